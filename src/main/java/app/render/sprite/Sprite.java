/*
 * Draws a flat-coloured quad through its own ShaderProgram. draw() makes the program current,
 * loads the transform for (x, y) and width by height with no rotation, sets the colour from
 * Geometry and draws the shared unit quad. The program is built when the Sprite is constructed, so
 * construction needs a current GL context.
 */
package app.render.sprite;

import android.graphics.Color;
import android.opengl.GLES20;

import app.core.render.ShaderProgram;

/**
 * A quad of one plain colour, placed by its centre; built on the GL thread.
 */
public class Sprite {

    /** Where the position sits on the quad. */
    public enum Origin {
        CENTRO
    }

    public float x;
    public float y;
    public float width;
    public float height;
    public Origin anchor = Origin.CENTRO;
    public final Geometry geometry = new Geometry();

    private final ShaderProgram program = new ShaderProgram(
            "uniform mat4 u_Matrix;"
                    + "attribute vec2 a_Position;"
                    + "void main() {"
                    + "  gl_Position = u_Matrix * vec4(a_Position, 0.0, 1.0);"
                    + "}",
            "precision mediump float;"
                    + "uniform vec4 u_Color;"
                    + "void main() {"
                    + "  gl_FragColor = u_Color;"
                    + "}");

    public ShaderProgram getProgram() {
        return program;
    }

    public void begin() {
        program.begin();
    }

    public void end() {
        program.end();
    }

    public void draw(float[] mvpMatrix, float[] viewProjection) {
        program.begin();
        program.setTransform(mvpMatrix, viewProjection, x, y, 0f, width, height);
        // setColor stores each component in the range 0 to 1; before any setColor call all four
        // are 0, so the quad is transparent black.
        GLES20.glUniform4f(program.uniform("u_Color"), geometry.red, geometry.green, geometry.blue, geometry.alpha);
        program.setAttribute("a_Position", 2, ShaderProgram.QUAD);
        // The four strip vertices form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** The quad's colour. */
    public static class Geometry {
        private float red, green, blue, alpha;

        public void setColor(int argb) {
            // Example: 0x80FF0000 gives alpha 128/255, about 0.50, red 1, green 0 and blue 0.
            alpha = Color.alpha(argb) / 255f;
            red = Color.red(argb) / 255f;
            green = Color.green(argb) / 255f;
            blue = Color.blue(argb) / 255f;
        }
    }
}
