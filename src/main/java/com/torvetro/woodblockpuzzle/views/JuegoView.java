package com.torvetro.woodblockpuzzle.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The game's GL surface; keeps where the finger is for the frame loop to read.
 */
public class JuegoView extends GLSurfaceView {

    /**
     * Both coordinates change under this array's lock, so a reader never gets x from one event and
     * y from another.
     */
    private final float[] touch = {-1f, -1f};
    /**
     * Volatile because it is set from the UI thread and read on the frame loop's thread.
     */
    private volatile boolean touchable;

    public JuegoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Asks for an OpenGL ES 2.0 context; this has to be set before a renderer is attached.
        setEGLContextClientVersion(2);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Writes the finger's position in view pixels, or (-1, -1) when no finger is down or touch is
     * off.
     */
    public void readTouch(float[] out) {
        synchronized (touch) {
            out[0] = touchable ? touch[0] : -1f;
            out[1] = touchable ? touch[1] : -1f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (touch) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    touch[0] = event.getX();
                    touch[1] = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touch[0] = -1f;
                    touch[1] = -1f;
                    break;
                default:
                    break;
            }
        }
        // Consuming every event keeps MOVE and UP arriving after DOWN.
        return true;
    }
}
