/*
 * Draws a translucent untextured rectangle over each cell of an active falling animation, pausing
 * the caller's texture program around it.
 */
package app.puzzle.render;

import android.graphics.RectF;

import app.effects.FallingCellAnimation;
import app.core.render.ShaderProgram;
import app.render.sprite.Sprite;

import java.util.ArrayList;

class RectPainter {
	
	private Sprite overlay;
	private ArrayList<RectF> rects;
	
	RectPainter(){
		overlay = new Sprite();
		overlay.geometry.setColor(0x50000099);
		overlay.anchor = Sprite.Origin.CENTRO;
		rects = new ArrayList<RectF>();
	}
	
	void draw(FallingCellAnimation fallAnimation, float[] mvpMatrix, float[] viewProjection, ShaderProgram batch){
		if(!fallAnimation.isActive()){
			return;
		}
		batch.end();
		overlay.begin();
		fallAnimation.copyCells(rects);
		for(RectF rect : rects){
			overlay.width = rect.width();
			// World rects have their top above their bottom, so height() is negative. Negating it
			// and measuring down from top centres the overlay: top 10 and bottom 4 give height 6
			// and y 7.
			overlay.height = -rect.height();
			overlay.x = rect.left + overlay.width / 2f;
			overlay.y = rect.top - overlay.height / 2f;
			overlay.draw(mvpMatrix, viewProjection);
		}
		overlay.end();
		batch.begin();
	}

}
