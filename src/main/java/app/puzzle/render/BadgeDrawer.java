/*
 * Draws score popups as textured badges with one reusable sprite per popup kind, indexed by the
 * kind's ordinal. The constructor fixes each sprite's texture and region, and draw moves and
 * resizes that sprite for each popup that is not holding. Popups of the same kind are therefore
 * drawn one after another with the same sprite.
 */
package app.puzzle.render;

import app.effects.ScorePopupManager;
import app.effects.ScorePopupManager.PopupKind;
import app.core.render.Texture;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class BadgeDrawer {
	
	public static final int ITEM_COUNT = PopupKind.values().length;
	private TextureSprite[] sprites;
	private float[] scales;
	
	BadgeDrawer(Texture[] textures, TextureProgram[] programs, float[][] imageCoords, float[] imageScales){
		sprites = new TextureSprite[textures.length];
		scales = new float[sprites.length];
		TextureSprite sprite;
		for(int index = 0; index < ITEM_COUNT; index++){
			sprite = new TextureSprite(programs[index]);
			sprite.setTexture(textures[index]);
			sprite.setTexCoords(imageCoords[index][0], imageCoords[index][1], imageCoords[index][2], imageCoords[index][3]);
			sprite.anchor = TextureSprite.Anchor.CENTRO;
			sprites[index] = sprite;
			scales[index] = imageScales[index];
		}
	}
	
	void draw(float[] mvpMatrix, float[] viewProjection, ScorePopupManager popupManager){
		int ordinal;
		float scale;
		for(ScorePopupManager.Popup popup : popupManager.popups){
			if(!popup.isHolding()){
				ordinal = popup.getKind().ordinal();
				sprites[ordinal].x = popup.getCenterX();
				sprites[ordinal].y = popup.getY();
				scale = popup.getScale();
				// Width is the popup scale and height is that width divided by the kind's ratio,
				// so scale 200 with ratio 4 gives 200 by 50.
				sprites[ordinal].setSize(scale, scale / scales[ordinal]);
				sprites[ordinal].alpha = popup.getAlpha();
				sprites[ordinal].draw(mvpMatrix, viewProjection);
			}
		}
	}

}
