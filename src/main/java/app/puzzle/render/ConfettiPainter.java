package app.puzzle.render;

import android.graphics.PointF;

import app.effects.ConfettiEffect;
import app.render.texture.TextureSprite;

/**
 * Static helper that keeps no state.
 */
public class ConfettiPainter {
	
	/**
	 * Draws one copy of the shared sprite per confetti particle, moving and rotating it each time;
	 * nothing is drawn once the effect has finished.
	 */
	public static void drawPoints(ConfettiEffect effect, TextureSprite sprite, float[] mvpMatrix, float[] viewProjection){
		if(effect.isFinished()){
			return;
		}
		PointF[] positions = effect.getPositions();
		float[] angles = effect.getAngles();
		int count = effect.getCount();
		// Alpha and scale are reset because the sprite is shared with the board cell painter, which
		// changes them.
		sprite.alpha = 1f;
		sprite.scaleX = 1f;
		sprite.scaleY = 1f;
		PointF position;
		float angle;
		// getCount sets the bound, so the arrays must hold at least that many entries.
		for(int index = 0; index < count; index++){
			position = positions[index];
			angle = angles[index];
			sprite.x = position.x;
			sprite.y = position.y;
			sprite.angle = angle;
			// Each draw rebuilds the matrix from the sprite's fields. Afterwards the sprite keeps
			// the last particle's position and angle.
			sprite.draw(mvpMatrix, viewProjection);
		}
	}

}
