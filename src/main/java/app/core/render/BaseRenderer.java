/*
 * A GLSurfaceView renderer that keeps sprites in numbered layers and draws them all through one
 * orthographic camera. onSurfaceChanged sets the world bounds to the surface size centred on the
 * origin and passes them to the camera. onDrawFrame clears the screen and draws each layer's
 * sprites in the order they were added. onSurfaceCreated empties the layers, so sprites must be
 * added again after every new surface.
 */
package app.core.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.texture.TextureSprite;

/**
 * Renderer whose world is the surface in pixels, centred on (0, 0) with the y axis up; draws its
 * sprite layers each frame, lowest layer first.
 */
public class BaseRenderer implements GLSurfaceView.Renderer {

    private final Context context;
    /**
     * A TreeMap iterates in ascending key order, so lower layers draw first and lie underneath;
     * negative layers draw before layer 0.
     */
    private final Map<Integer, List<TextureSprite>> layers = new TreeMap<>();
    private float left, top, right, bottom;
    /** When set, each frame starts from a black screen. */
    protected boolean drawDefaultBackground = true;
    protected final Camera camera = new Camera();
    /** Scratch matrix the sprites fill when drawn. */
    protected final float[] mvpMatrix = new float[16];

    public BaseRenderer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return top - bottom;
    }

    public void addSprite(TextureSprite sprite, int layer) {
        // A layer's list is made on first use; adding the same sprite twice draws it twice each
        // frame.
        List<TextureSprite> sprites = layers.get(layer);
        if (sprites == null) {
            sprites = new ArrayList<>();
            layers.put(layer, sprites);
        }
        sprites.add(sprite);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Sprites hold GL objects of the old surface.
        layers.clear();
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending, so a sprite's alpha fades it over whatever lies below.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Example: a 1080 by 1920 surface gives left -540, right 540, top 960 and bottom -960, so
        // one world unit is one pixel.
        left = -width / 2f;
        right = width / 2f;
        top = height / 2f;
        bottom = -height / 2f;
        camera.setBounds(left, top, right, bottom);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // When unset, the clear colour stays whatever was last set, but the colour buffer is still
        // cleared.
        if (drawDefaultBackground) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        for (List<TextureSprite> sprites : layers.values()) {
            for (TextureSprite sprite : sprites) {
                sprite.draw(mvpMatrix, camera.getViewMatrix());
            }
        }
    }

    /**
     * Orthographic camera over the world bounds.
     */
    public static class Camera {
        private final float[] viewMatrix = new float[16];

        void setBounds(float left, float top, float right, float bottom) {
            // Near -1 and far 1 cover quads drawn at z 0.
            Matrix.orthoM(viewMatrix, 0, left, right, bottom, top, -1f, 1f);
        }

        /** The view-projection matrix. */
        public float[] getViewMatrix() {
            return viewMatrix;
        }
    }
}
