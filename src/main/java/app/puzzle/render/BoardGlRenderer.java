/*
 * Renders the puzzle with OpenGL in two phases. While loading, each frame uploads textures, builds
 * the scene once per surface size and waits for the splash screen; while running, each frame
 * advances the game and draws every layer. onSurfaceCreated resets state and sets a size of -1 so
 * the first onSurfaceChanged always starts a new load, and onSurfaceChanged creates GameTextures
 * and clears the phase flags. The same BoardBackgroundFactory goes to GameTextures and to the game
 * layout, and buildScene reads its markerRect.
 */
package app.puzzle.render;

import com.torvetro.woodblockpuzzle.activities.MainActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.effects.GameController;
import app.effects.ProgressCounter;
import app.effects.ScorePopupManager.PopupKind;
import app.core.render.BaseRenderer;
import app.core.render.BoardView;
import app.core.render.Texture;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

public class BoardGlRenderer extends BaseRenderer {
	
	private MainActivity activity;
	private GameController game;
	/**
	 * True once textures are loaded, the scene is built and the splash screen is hidden; until
	 * then onDrawFrame only polls loading.
	 */
	private boolean initialized;
	private boolean layoutBuilt; //set once the scene has been built for the current surface
	private boolean dialogShown; //makes sure the load failure is reported only once
	/**
	 * Shared with GameTextures and the game layout; buildScene reads its markerRect to place the
	 * scores.
	 */
	private BoardBackgroundFactory background;
	/**
	 * Recreated on each surface size change, so loading starts again for the new size.
	 */
	private GameTextures gameTextures;
	private GridCellPainter gridDrawer;
	private PieceRenderer pieceRenderer;
	private TouchHighlighter touchHighlighter;
	private ScorePainter scorePainter;
	private RectPainter rectPainter;
	private PairAnimator animator;
	private BadgeDrawer badgeDrawer;
	private TextureProgram textureProgram;
	private long lastFrameTime; //ms timestamp of the previous rendered frame, used to feed the game simulation
	private int surfaceWidth; //last surface size applied to the renderer, used to detect real size changes
	private int surfaceHeight;
	
	public BoardGlRenderer(MainActivity context, GameController game){
		super(context);
		activity = context;
		this.game = game;
		this.drawDefaultBackground = false;
	}
	
	/**
	 * Runs once per surface size, from onDrawFrame after textures load. It gives the game a view
	 * that maps the renderer's world bounds onto the screen viewport and adds the full-screen
	 * background sprite at layer 0. It also creates every painter, and each one must exist before
	 * the running phase draws.
	 */
	private void buildScene(int screenWidth, int screenHeight){
		BoardView view = new BoardView();
		view.setWorldBounds(getLeft(), getTop(), getRight(), getBottom());
		view.setViewport(0, 0, screenWidth, screenHeight);
		game.setBoardView(view);
		game.setLayout(background);
		game.applyLayout();
		TextureSprite sprite = new TextureSprite(textureProgram);
		sprite.setTexture(gameTextures.backgroundTexture);
		sprite.setTexCoords(0, 0, 1, 1);
		sprite.anchor = TextureSprite.Anchor.CENTRO;
		sprite.y = 0;
		sprite.x = 0;
		sprite.setSize(getWidth(), getHeight());
		addSprite(sprite, 0);
		gridDrawer = new GridCellPainter(game.getBoard(), textureProgram, gameTextures.shadowTexture, gameTextures.blockRect);
		// Tray pieces are drawn at half the board's cell size and gap; touch highlights at 85% of
		// the cell size.
		float size = game.getBoard().getCellSize() * 0.5f;
		float gap = game.getBoard().getGap() * 0.5f;
		pieceRenderer = new PieceRenderer(game.getTray(), size, gap, textureProgram, gameTextures.shadowTexture, gameTextures.blockRect, gameTextures.shadowRect);
		size = game.getBoard().getCellSize() * 0.85f;
		touchHighlighter = new TouchHighlighter(game.getBoard(), size, textureProgram, gameTextures.shadowTexture, gameTextures.blockRect);
		scorePainter = new ScorePainter(view, background.markerRect, textureProgram, gameTextures.shadowTexture, gameTextures.digitRects, gameTextures.digitScales);
		rectPainter = new RectPainter();
		animator = new PairAnimator(gameTextures.shadowTexture, textureProgram, gameTextures.shadowTexture, textureProgram, gameTextures.cupRect, gameTextures.cupGlowRect, gameTextures.cupScale, gameTextures.cupGlowScale);
		Texture[] textures = new Texture[BadgeDrawer.ITEM_COUNT];
		TextureProgram[] programs = new TextureProgram[BadgeDrawer.ITEM_COUNT];
		float[][] texCoords = new float[BadgeDrawer.ITEM_COUNT][4];
		float[] imageScales = new float[BadgeDrawer.ITEM_COUNT];
		// NUEVO_RECORD uses the record texture and every other kind the combo texture. Regions and
		// ratios are then set per kind by ordinal, the same index BadgeDrawer uses.
		for (int index = 0; index < BadgeDrawer.ITEM_COUNT; index++) {
			textures[index] = index == PopupKind.NUEVO_RECORD.ordinal() ? gameTextures.recordTexture : gameTextures.comboTexture;
			programs[index] = textureProgram;
		}
		texCoords[PopupKind.NUEVO_RECORD.ordinal()] = gameTextures.recordRect;
		texCoords[PopupKind.COMBO.ordinal()] = gameTextures.comboRect;
		texCoords[PopupKind.X2.ordinal()] = gameTextures.x2Rect;
		texCoords[PopupKind.X3.ordinal()] = gameTextures.x3Rect;
		texCoords[PopupKind.X4.ordinal()] = gameTextures.x4Rect;
		texCoords[PopupKind.X5.ordinal()] = gameTextures.x5Rect;
		imageScales[PopupKind.NUEVO_RECORD.ordinal()] = gameTextures.recordScale;
		imageScales[PopupKind.COMBO.ordinal()] = gameTextures.comboScale;
		imageScales[PopupKind.X2.ordinal()] = gameTextures.x2Scale;
		imageScales[PopupKind.X3.ordinal()] = gameTextures.x3Scale;
		imageScales[PopupKind.X4.ordinal()] = gameTextures.x4Scale;
		imageScales[PopupKind.X5.ordinal()] = gameTextures.x5Scale;
		badgeDrawer = new BadgeDrawer(textures, programs, texCoords, imageScales);
	}
	
	@Override
	public void onDrawFrame(GL10 gl){
		if(!initialized){
			if (gameTextures.hasFailed()) {
				// report the failure only once
				if (!dialogShown) {
					dialogShown = true;
					activity.showLoadError();
				}
				return;
			}
			gameTextures.uploadTextures(); //making sure that textures were uploaded
			if(gameTextures.isLoaded()){
				if (!layoutBuilt) {
					buildScene(surfaceWidth, surfaceHeight);
					layoutBuilt = true;
				}
				if(activity.isPresentationHidden()){ //splash screen ended? 
					initialized = true;
				} else if (System.currentTimeMillis() - lastFrameTime >= 1500) {
					activity.hidePresentation();
				}
			}
		} else {
			long now = System.currentTimeMillis();
			long elapsed = now - lastFrameTime;
			lastFrameTime = now;
			super.onDrawFrame(gl);
			// Holds the renderer's lock so the update and all draws form one step for other code
			// locking this object. Later draws stack above earlier ones: grid, tray pieces, touch
			// highlights, confetti (which reuses the grid sprite), scores, the falling overlay,
			// popups and then the record animation.
			synchronized(this){
				game.update(elapsed); //advance the game by the time since the previous frame
				float[] viewProjection = camera.getViewMatrix();
				gridDrawer.draw(0.85f, mvpMatrix, viewProjection);
				pieceRenderer.drawAll(game.getBoard(), mvpMatrix, viewProjection);
				touchHighlighter.highlight(game.getValidCells(), mvpMatrix, viewProjection);
				ConfettiPainter.drawPoints(game.getConfetti(), gridDrawer.getSprite(), mvpMatrix, viewProjection);
				ProgressCounter score = game.getScore();
				scorePainter.draw(score.getMax(), score.getValue(), mvpMatrix, viewProjection);
				rectPainter.draw(game.getFallingAnimation(), mvpMatrix, viewProjection, textureProgram);
				badgeDrawer.draw(mvpMatrix, viewProjection, game.getPopups());
				animator.animate(mvpMatrix, viewProjection, game.getRecordAnimation());
			}
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// only rebuild when the size actually changes
		if (width == surfaceWidth && height == surfaceHeight) {
			return;
		}
		// Clearing the flags sends onDrawFrame back to the loading phase. dialogShown is reset so
		// that a failure of the new textures is reported again.
		surfaceWidth = width;
		surfaceHeight = height;
		initialized = false; 
		layoutBuilt = false; //the scene is built again for the new size
		gameTextures = new GameTextures(getContext(), width, height, background);
		dialogShown = false;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		super.onSurfaceCreated(gl, config);
		// Also the starting point of the 1500 ms splash wait in onDrawFrame.
		lastFrameTime = System.currentTimeMillis();
		surfaceWidth = -1; //force a layout build during the first Surface Changed
		surfaceHeight = -1;
		// The new surface gets a fresh factory and TextureProgram, and the flags are cleared so
		// the loading phase runs again.
		background = new BoardBackgroundFactory();
		textureProgram = new TextureProgram();
		initialized = false;
		layoutBuilt = false;
		dialogShown = false;
	}

}
