package app.render.texture;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.core.render.ShaderProgram;
import app.core.render.Texture;

/**
 * A textured quad of a region of its texture, placed by its centre.
 */
public class TextureSprite {

    /** Where the position sits on the quad. */
    public enum Anchor {
        CENTRO
    }

    public float x;
    public float y;
    /** Degrees, counter-clockwise. */
    public float angle;
    public float alpha = 1f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public Anchor anchor = Anchor.CENTRO;

    private final TextureProgram program;
    /**
     * Not final, so one Texture can be shared by many sprites and swapped later.
     */
    private Texture texture;
    /**
     * Shows the whole texture, with v 0 on the top vertices so the bitmap's first row appears at
     * the top.
     */
    private final FloatBuffer texCoords = ShaderProgram.buffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
    private float width;
    private float height;

    public TextureSprite(TextureProgram program) {
        this.program = program;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    /**
     * Region of the texture, (u0, v0) its top left corner and (u1, v1) its bottom right.
     */
    public void setTexCoords(float u0, float v0, float u1, float v1) {
        // Same vertex order as QUAD. Example: (0, 0, 0.5, 0.5) shows the top left quarter.
        texCoords.put(new float[] {u0, v1, u1, v1, u0, v0, u1, v0}).position(0);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public TextureProgram getProgram() {
        return program;
    }

    public void draw(float[] mvpMatrix, float[] viewProjection) {
        program.begin();
        // Scale applies only to the drawn quad. getWidth and getHeight stay unscaled.
        program.setTransform(mvpMatrix, viewProjection, x, y, angle, width * scaleX, height * scaleY);
        // A texture must be set before the first draw.
        GLES20.glUniform1i(program.uniform("u_Texture"), texture.bind());
        GLES20.glUniform1f(program.uniform("u_Alpha"), alpha);
        program.setAttribute("a_Position", 2, ShaderProgram.QUAD);
        program.setAttribute("a_TexCoord", 2, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
