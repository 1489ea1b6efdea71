package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ConstraintLayout library: a FrameLayout, since solving constraints would
 * outgrow its callers.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Its layout params. */
    public static class a_2 extends FrameLayout.LayoutParams {
        public a_2(int width, int height) {
            super(width, height);
        }
    }
}
