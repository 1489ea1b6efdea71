package app.puzzle.render;

import android.graphics.RectF;

import app.effects.FallingCellAnimation;
import app.core.render.ShaderProgram;
import app.render.sprite.Sprite;

import java.util.ArrayList;

/**
 * Draws the falling cells as translucent filled rectangles on top of the textured batch.
 */
class RectPainter {
	
	private Sprite style;
	private ArrayList<RectF> rects;
	
	RectPainter(){
		style = new Sprite();
		style.geometry.setColor(0x50000099);
		style.anchor = Sprite.Origin.CENTRO;
		rects = new ArrayList<RectF>();
	}
	
	void draw(FallingCellAnimation fallAnimation, float[] mvpMatrix, float[] resources, ShaderProgram batch){
		if(!fallAnimation.isActive()){
			return;
		}
		// The textured batch is closed before the plain-colour program starts and reopened
		// afterwards, so both programs are never active at once.
		batch.end();
		style.getProgram();
		style.begin();
		fallAnimation.copyCells(rects);
		for(RectF rect : rects){
			style.width = rect.width();
			// The height is negated because rect heights come out negative in this world space, so
			// x and y land on the rectangle centre.
			style.height = -rect.height();
			style.x = rect.left + style.width / 2f;
			style.y = rect.top - style.height / 2f;
			style.draw(mvpMatrix, resources);
		}
		style.getProgram();
		style.end();
		batch.begin();
	}

}
