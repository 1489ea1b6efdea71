package app.core.render;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Maps screen pixels of a viewport to world coordinates within the given world bounds.
 */
public class BoardView {

    private float left, top, right, bottom;
    private int viewportX, viewportY, viewportWidth, viewportHeight;

    public void setWorldBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    /**
     * Screen y grows downward while world y runs from top to bottom. Example: viewport (0, 0,
     * 1000, 2000) and world left -500, right 500, top 1000, bottom -1000 map (250, 500) to (-250,
     * 500). A zero viewport size divides by zero.
     */
    public void screenToWorld(int screenX, int screenY, PointF out) {
        out.x = left + (screenX - viewportX) * (right - left) / viewportWidth;
        out.y = top + (screenY - viewportY) * (bottom - top) / viewportHeight;
    }

    /**
     * Converts a screen rect to world coordinates; with the world's y axis up, its height comes out
     * negative.
     */
    public void toRectF(Rect source, RectF out) {
        // A new PointF is allocated on every call.
        PointF corner = new PointF();
        screenToWorld(source.left, source.top, corner);
        out.left = corner.x;
        out.top = corner.y;
        screenToWorld(source.right, source.bottom, corner);
        out.right = corner.x;
        out.bottom = corner.y;
    }
}
