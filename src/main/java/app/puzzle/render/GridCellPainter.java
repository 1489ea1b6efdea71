/*
 * Draws the board cells with one shared texture sprite. Occupied cells are drawn at full size and
 * opacity, and pending cells at a given scale and half opacity. Occupied cells that are also
 * filled get a translucent untextured overlay. getSprite hands this sprite to confetti drawing, so
 * its angle, scale and alpha are set here before each use.
 */
package app.puzzle.render;

import android.graphics.RectF;

import app.effects.BoardGrid;
import app.core.render.Texture;
import app.render.sprite.Sprite;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class GridCellPainter {

	private TextureSprite sprite;
	private Sprite overlay;
	private BoardGrid board;

	GridCellPainter(BoardGrid board, TextureProgram program, Texture texture, float[] texCoords){
		this.board = board;
		final float side = board.getCellSize();
		sprite = new TextureSprite(program);
		sprite.setTexture(texture);
		sprite.setSize(side, side);
		sprite.setTexCoords(texCoords[0], texCoords[1], texCoords[2], texCoords[3]);
		sprite.anchor = TextureSprite.Anchor.CENTRO;
		
		overlay = new Sprite();
		overlay.geometry.setColor(0x40FFFFFF);
		overlay.width = side;
		overlay.height = side;
		overlay.anchor = Sprite.Origin.CENTRO;
	}
	
	void draw(float pendingScale, float[] mvpMatrix, float[] viewProjection){
		RectF[][] rects = board.getCellRects();
		boolean[][] occupied = board.getOccupied();
		boolean[][] pendingCells = board.getPending();
		boolean[][] filledCells = board.getFilled();
		float shift = board.getGap();
		RectF rf;
		// Confetti drawing rotates this shared sprite, so the angle is reset before each pass.
		sprite.angle = 0;
		for(int y = 0; y < BoardGrid.ROWS; y++){
			for(int x = 0; x < BoardGrid.COLUMNS; x++){
				rf = rects[y][x];
				// Occupied takes priority over pending for the same cell; scale and alpha are
				// reset because pending cells change them.
				if(occupied[y][x]){
					// Each cell is shifted right by one gap from its rect and sits above the
					// rect bottom.
					sprite.x = rf.left + shift + sprite.getWidth()/2f;
					sprite.y = rf.bottom + sprite.getHeight() / 2f;
					sprite.scaleY = 1;
					sprite.scaleX = 1;
					sprite.alpha = 1;
					sprite.draw(mvpMatrix, viewProjection);
					if(filledCells[y][x]){
						overlay.x = sprite.x;
						overlay.y = sprite.y;
						// The overlay uses its own program, so the texture program is ended around
						// it and restarted for the next cell.
						sprite.getProgram().end();
						overlay.begin();
						overlay.draw(mvpMatrix, viewProjection);
						overlay.end();
						sprite.getProgram().begin();
					}
				} else if(pendingCells[y][x]){
					sprite.x = rf.left + shift + sprite.getWidth()/2f;
					sprite.y = rf.bottom + sprite.getHeight() / 2f;
					sprite.scaleY = pendingScale;
					sprite.scaleX = pendingScale;
					sprite.alpha = 0.5f;
					sprite.draw(mvpMatrix, viewProjection);
				}
			}
		}
	}
	
	TextureSprite getSprite(){
		return sprite;
	}
}
