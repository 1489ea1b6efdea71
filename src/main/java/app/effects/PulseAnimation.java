/*
 * Drives a scale that overshoots its target by 25 percent and settles back over 750 time units,
 * for a rectangle measured by computeLayout. computeLayout has to run before start, because start
 * and update use the offsets it derives from the rectangle's height. update only changes scale.
 * offset stays at the startOffset set by start.
 */
package app.effects;

import android.graphics.Rect;
import android.graphics.RectF;

import app.core.render.BoardView;

public class PulseAnimation {

	private final static long DURATION = 750;
	private final static long GROW_TIME = 150;
	/**
	 * 600 units of settling follow 150 units of growth.
	 */
	private final static long SHRINK_TIME = DURATION - GROW_TIME;
	private final static float MAX_SCALE = 1.25f;
	
	private float offset;
	private float scale;
	private float centerX;
	private float centerY;
	private float startOffset;
	private float endOffset;
	private long elapsed;
	private boolean active;

	public float getScale() {
		return scale;
	}
	public float getOffset() {
		return offset;
	}
	public float getCenterX() {
		return centerX;
	}
	public float getCenterY() {
		return centerY;
	}
	
	void start() {
		elapsed = 0;
		active = true;
		offset = startOffset;
		scale = 0;
	}
	
	public boolean isActive() {
		return active;
	}
	
	void stop() {
		elapsed = 0;
		active = false;
	}
	
	void update(long delta) {
		if (active == false || elapsed >= DURATION) return;
		elapsed += delta;
		if (elapsed >= DURATION) {
			elapsed = DURATION;
			// The final scale is exactly endOffset.
			scale = 1.0f * endOffset;
		} else if (elapsed <= GROW_TIME) {
			// Grow past the final size first, then settle back
			float alpha = ((float)elapsed / GROW_TIME);
			scale = MAX_SCALE * endOffset * alpha;
		} else {
			// With end value E at elapsed 450, alpha is 300/600, which is 0.5, so scale is
			// 1.25E+(E-1.25E)*0.5, which is 1.125E.
			float alpha = ((float)(elapsed - GROW_TIME) / SHRINK_TIME);
			scale = endOffset * MAX_SCALE + ((endOffset - MAX_SCALE * endOffset) * alpha);
		}
	}
	
	/**
	 * Converts the rectangle to board float coordinates. Both offsets are negative multiples of
	 * its height, and endOffset is exactly twice startOffset.
	 */
	void computeLayout(BoardView boardView, Rect pulseRect) {
		RectF pulse = new RectF();
		boardView.toRectF(pulseRect, pulse);
		centerX = pulse.left + pulse.width() / 2f;
		centerY = pulse.top + pulse.height() * 0.43923867f;
		endOffset = -pulse.height() * 1.0248902f;
		startOffset = -pulse.height() * 0.5124451f;
	}
	
}
