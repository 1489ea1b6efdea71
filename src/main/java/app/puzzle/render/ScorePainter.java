/*
 * Places two numbers on the marker strip, the maximum on the left and the current score on the
 * right. It does this by converting the marker's bitmap rectangle into world coordinates.
 */
package app.puzzle.render;

import android.graphics.Rect;
import android.graphics.RectF;

import app.core.render.BoardView;
import app.core.render.Texture;
import app.render.texture.TextureProgram;

class ScorePainter {
	
	private float recordX, recordY, scoreX, scoreY;
	private DigitPainter digitPainter;

	ScorePainter(BoardView view, Rect source, TextureProgram program, Texture texture, float[][] digitRects, float[] scales){
		RectF rect = new RectF();
		view.toRectF(source, rect);
		float width = rect.width();
		// Negated because the world rect's top lies above its bottom.
		float height = -rect.height();
		recordX = rect.left + width * 0.29166666f; //875 out of 3000
		recordY = rect.top - height * 0.43923867f; //300 out of 683
		scoreX = rect.left + width * 0.7083333f; //2125 out of 3000
		scoreY =  rect.top - height * 0.43923867f; //300 out of 683
		digitPainter = new DigitPainter(program, texture, digitRects, scales);
		// Digit height is 55% of 0.439 of the marker height, so a marker 200 high gives about
		// 48.3; gaps between digits are 0.2 of that height.
		digitPainter.setScale(height * 0.43923867f * 0.55f);
		digitPainter.setSpacing(0.2f);
	}
	
	void draw(int maxScore, int currentScore, float[] mvpMatrix, float[] viewProjection){
		digitPainter.drawNumber(maxScore, mvpMatrix, viewProjection, recordX, recordY);
		digitPainter.drawNumber(currentScore, mvpMatrix, viewProjection, scoreX, scoreY);
	}

}
