/*
 * Draws a square textured sprite at each given point. When the point falls on a filled board cell,
 * it also draws a translucent untextured overlay on top. Nothing is drawn for a null or empty
 * list.
 */
package app.puzzle.render;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import app.effects.BoardGrid;
import app.core.render.Texture;
import app.render.sprite.Sprite;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class TouchHighlighter {
	
	private TextureSprite sprite;
	private BoardGrid board;
	private Point point;
	private Sprite overlay;
	
	TouchHighlighter(BoardGrid board, float side, TextureProgram program, Texture texture, float[] texCoords){
		this.board = board;
		sprite = new TextureSprite(program);
		sprite.setTexture(texture);
		sprite.setSize(side, side);
		sprite.setTexCoords(texCoords[0], texCoords[1], texCoords[2], texCoords[3]);
		sprite.anchor = TextureSprite.Anchor.CENTRO;
		point = new Point();
		overlay = new Sprite();
		overlay.geometry.setColor(0x40FFFFFF);
		overlay.width = side;
		overlay.height = side;
		overlay.anchor = Sprite.Origin.CENTRO;
	}
	
	void highlight(ArrayList<PointF> touches, float[] mvpMatrix, float[] viewProjection){
		if(touches == null || touches.isEmpty()){
			return;
		}
		boolean[][] filled = board.getFilled();
		float x, y;
		for(PointF touch : touches){
			x = touch.x;
			y = touch.y;
			sprite.x = x;
			sprite.y = y;
			sprite.draw(mvpMatrix, viewProjection);
			// toCell writes the cell into the reused point. The check skips negative coordinates
			// before indexing filled by row, then column.
			board.toCell(x, y, point);
			if(point.x >= 0 && point.y >= 0 && filled[point.y][point.x]){
				overlay.x = sprite.x;
				overlay.y = sprite.y;
				// The overlay has its own program, so the texture program is ended and restarted
				// around it.
				sprite.getProgram().end();
				overlay.begin();
				overlay.draw(mvpMatrix, viewProjection);
				overlay.end();
				sprite.getProgram().begin();
			}
		}
	}

}
