/*
 * Draws a non-negative integer as a row of digit sprites centred on a point, starting from the
 * last digit and moving left. setScale must run before drawing, because it turns each digit's
 * width per unit height into a width at the chosen height.
 */
package app.puzzle.render;

import app.core.render.Texture;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class DigitPainter {
	
	private TextureSprite sprite;
	private float[] digitWidths;
	private float[][] digitUvs;
	private float[] scaledWidths;
	private float scale;
	private float spacing;
	
	DigitPainter(TextureProgram program, Texture numbers, float[][] uvs, float[] widths){
		sprite = new TextureSprite(program);
		sprite.setTexture(numbers);
		sprite.anchor = TextureSprite.Anchor.CENTRO;
		digitUvs = uvs;
		digitWidths = widths;
		scaledWidths = new float[10];
	}
	
	void setScale(float height){
		scale = height;
		for(int digit = 0; digit < scaledWidths.length && digit < digitWidths.length; digit++){
			scaledWidths[digit] = digitWidths[digit] * scale;
		}
	}
	
	void setSpacing(float gap){
		spacing = gap;
	}
	
	/**
	 * number must be zero or more, because number % 10 indexes the arrays. Drawing starts at the
	 * right edge and steps left: with scale 10, spacing 0.2 and digit widths of 6, the number 12
	 * measures 6+2+6 = 14, so around centre 0 the 2 sits at 4 and the 1 at -4.
	 */
	void drawNumber(int number, float[] mvpMatrix, float[] viewProjection, float centerX, float y){
		float current = centerX + measure(number) / 2f;
		int digitCount = digitCount(number);
		int component;
		for(int index = 0; index < digitCount; index++){
			component = number % 10;
			number = number / 10;
			sprite.setSize(scaledWidths[component], scale);
			sprite.x = current - scaledWidths[component] / 2f;
			sprite.y = y;
			sprite.setTexCoords(digitUvs[component][0], digitUvs[component][1], digitUvs[component][2], digitUvs[component][3]);
			sprite.draw(mvpMatrix, viewProjection);
			current -= scaledWidths[component] + scale * spacing;
		}
	}
	
	private float measure(int number){
		int digitCount = digitCount(number);
		float result = 0;
		int component;
		for(int index = 0; index < digitCount; index++){
			component = number % 10;
			number = number / 10;
			result += scaledWidths[component];
			if(index < digitCount - 1){
				result += scale * spacing;
			}
		}
		return result;
	}
	
	/**
	 * Counts the decimal digits of the absolute value, at most 10 for an int; zero counts as one
	 * digit, so it is still drawn.
	 */
	private int digitCount(int number){
		if(number < 0){
			number = -number;
		}
		if(number < 100000){
			if(number < 100){
				if(number < 10){
					return 1;		
				} else {
					return 2;
				}
			} else if(number < 1000){
				return 3;
			} else if(number < 10000){
				return 4;
			} else {
				return 5;
			}
		} else if(number < 10000000) {
			if(number < 1000000){
				return 6;
			} else {
				return 7;
			}
		} else if(number < 100000000){
			return 8;
		} else if(number < 1000000000){
			return 9;
		} else {
			return 10;
		}
	}

}
