/*
 * Draws a pulse animation as two textured sprites centred on the same point while it is active.
 * The top sprite is drawn first, so the bottom sprite lands over it.
 */
package app.puzzle.render;

import app.effects.PulseAnimation;
import app.core.render.Texture;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class PairAnimator {
	
	private TextureSprite topSprite;
	private TextureSprite bottomSprite;
	private float bottomScale;
	private float topScale;
	
	/**
	 * Bottom arguments come first; the renderer passes cupRect as bottomCoords and cupGlowRect as
	 * topCoords.
	 */
	PairAnimator(Texture bottomTexture, TextureProgram bottomProgram, 
			Texture topTexture, TextureProgram topProgram, 
			float[] bottomCoords, float[] topCoords, 
			float bottomScale, float topScale){
		topSprite = new TextureSprite(topProgram);
		topSprite.setTexture(topTexture);
		topSprite.setTexCoords(topCoords[0], topCoords[1], topCoords[2], topCoords[3]);
		topSprite.anchor = TextureSprite.Anchor.CENTRO;
		bottomSprite = new TextureSprite(bottomProgram);
		bottomSprite.setTexture(bottomTexture);
		bottomSprite.setTexCoords(bottomCoords[0], bottomCoords[1], bottomCoords[2], bottomCoords[3]);
		bottomSprite.anchor = TextureSprite.Anchor.CENTRO;
		this.bottomScale = bottomScale;
		this.topScale = topScale;
	}
	
	void animate(float[] mvpMatrix, float[] viewProjection, PulseAnimation pairAnimation){
		if(!pairAnimation.isActive()){
			return;
		}
		// The top width is the animation's scale and the bottom width its offset. Each height is
		// that width divided by the sprite's ratio, so 300 with ratio 1.5 gives 300 by 200.
		float size = pairAnimation.getScale();
		topSprite.x = pairAnimation.getCenterX();
		topSprite.y = pairAnimation.getCenterY();
		topSprite.setSize(size, size / this.topScale);
		topSprite.draw(mvpMatrix, viewProjection);
		float scale = pairAnimation.getOffset();
		bottomSprite.x = pairAnimation.getCenterX();
		bottomSprite.y = pairAnimation.getCenterY();
		bottomSprite.setSize(scale, scale / this.bottomScale);
		bottomSprite.draw(mvpMatrix, viewProjection);
	}
}
