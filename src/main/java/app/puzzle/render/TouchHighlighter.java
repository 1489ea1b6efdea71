package app.puzzle.render;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import app.effects.BoardGrid;
import app.core.render.Texture;
import app.render.sprite.Sprite;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

/**
 * Marks each touch point with a sprite, adding a white overlay when the touch is over a filled
 * board cell.
 */
class TouchHighlighter {
	
	private TextureSprite sprite;
	private BoardGrid board;
	private Point point;
	private Sprite style;
	
	/**
	 * The array holds the four texture coordinates of the marker image.
	 */
	TouchHighlighter(BoardGrid lattice, float side, TextureProgram program, Texture texture, float[] resources){
		board = lattice;
		sprite = new TextureSprite(program);
		sprite.setListener(texture);
		sprite.setSize(side, side);
		sprite.setTexCoords(resources[0], resources[1], resources[2], resources[3]);
		sprite.anchor = TextureSprite.Anchor.CENTRO;
		point = new Point();
		style = new Sprite();
		style.geometry.setColor(0x40FFFFFF);
		style.width = side;
		style.height = side;
		style.anchor = Sprite.Origin.CENTRO;
	}
	
	void highlight(ArrayList<PointF> touches, float[] mvpMatrix, float[] resources){
		if(touches == null || touches.isEmpty()){
			return;
		}
		boolean[][] data = board.getFilled();
		float x, y;
		for(PointF touch : touches){
			x = touch.x;
			y = touch.y;
			sprite.x = x;
			sprite.y = y;
			sprite.draw(mvpMatrix, resources);
			board.toCell(x, y, point);
			// Negative cell indices mean the point is off the board, so no lookup happens.
			if(point.x >= 0 && point.y >= 0 && data[point.y][point.x]){
				style.x = sprite.x;
				style.y = sprite.y;
				// Switches from the texture program to the plain-colour program for the overlay
				// and back, so the batch continues afterward.
				sprite.getProgram().end();
				style.begin();
				style.draw(mvpMatrix, resources);
				style.end();
				sprite.getProgram().begin();
			}
		}
	}

}
