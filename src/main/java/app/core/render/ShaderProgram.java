package app.core.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A linked vertex and fragment shader pair; built on the GL thread.
 */
public class ShaderProgram {

    /** Unit quad as a triangle strip: bottom left, bottom right, top left, top right. */
    public static final FloatBuffer QUAD = buffer(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f);

    private final int program;
    /**
     * Scratch model matrix reused by every setTransform, so a program must be used from one thread
     * only.
     */
    private final float[] model = new float[16];

    public ShaderProgram(String vertexSource, String fragmentSource) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Returns -1 when the name is not an active attribute.
     */
    public int attribute(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    public int uniform(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * Loads the program's uniform 'u_Matrix' with the view-projection times a quad's model
     * transform: centred on (x, y), turned by angle degrees and scaled to width by height.
     */
    public void setTransform(float[] mvpMatrix, float[] viewProjection, float x, float y, float angle,
                             float width, float height) {
        // The operations apply to a vertex in reverse order: scale, then rotate, then translate.
        // The quad is therefore sized and turned about its own centre. Example: 100 by 50 at 90
        // degrees covers 50 wide and 100 tall.
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, x, y, 0f);
        Matrix.rotateM(model, 0, angle, 0f, 0f, 1f);
        Matrix.scaleM(model, 0, width, height, 1f);
        Matrix.multiplyMM(mvpMatrix, 0, viewProjection, 0, model, 0);
        // glUniform writes to the program in use, so begin() must come first.
        GLES20.glUniformMatrix4fv(uniform("u_Matrix"), 1, false, mvpMatrix, 0);
    }

    /**
     * Feeds the named attribute from the buffer, size floats a vertex.
     */
    public void setAttribute(String name, int size, FloatBuffer buffer) {
        int location = attribute(name);
        GLES20.glEnableVertexAttribArray(location);
        // Stride 0 means the values are tightly packed, size floats per vertex.
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
    }

    /**
     * A direct buffer holding the values, ready for GL to read.
     */
    public static FloatBuffer buffer(float... values) {
        // Four bytes per float, in native order as GL expects. Eight floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // put() advanced the position. GL reads from the position, so it is rewound to 0.
        buffer.put(values).position(0);
        return buffer;
    }

    public void begin() {
        GLES20.glUseProgram(program);
    }

    public void end() {
        GLES20.glUseProgram(0);
    }
}
