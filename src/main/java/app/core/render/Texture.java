package app.core.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A bitmap uploaded to a texture unit; built on the GL thread.
 */
public class Texture {

    private final int unit;
    private final int id;

    /**
     * unit is a GL_TEXTUREn constant, not an index. bind() turns it into n.
     */
    public Texture(Bitmap bitmap, int unit, boolean mipmap, int wrapS, int wrapT, int minFilter, int magFilter) {
        this.unit = unit;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        // The parameters and image below go to whatever is bound on the active unit, so the
        // binding must come first.
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (mipmap) {
            // The extra levels are sampled only when minFilter is a mipmap filter.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
    }

    /**
     * Binds the texture to its unit and returns the unit's index for the sampler uniform.
     */
    public int bind() {
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        // Example: GL_TEXTURE2 gives 2, the value the sampler uniform takes.
        return unit - GLES20.GL_TEXTURE0;
    }
}
