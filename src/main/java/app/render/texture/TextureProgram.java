/*
 * Shader pair for textured quads. The vertex stage transforms each corner by u_Matrix and passes
 * its texture coordinate through; the fragment stage samples u_Texture and multiplies the sampled
 * alpha by u_Alpha, leaving the colour as sampled.
 */
package app.render.texture;

import app.core.render.ShaderProgram;

/**
 * Draws textured quads, faded by an alpha uniform.
 */
public class TextureProgram extends ShaderProgram {

    public TextureProgram() {
        // These attribute and uniform names must match the ones TextureSprite and
        // ShaderProgram.setTransform look up by name.
        super("uniform mat4 u_Matrix;"
                        + "attribute vec2 a_Position;"
                        + "attribute vec2 a_TexCoord;"
                        + "varying vec2 v_TexCoord;"
                        + "void main() {"
                        + "  v_TexCoord = a_TexCoord;"
                        + "  gl_Position = u_Matrix * vec4(a_Position, 0.0, 1.0);"
                        + "}",
                "precision mediump float;"
                        + "uniform sampler2D u_Texture;"
                        + "uniform float u_Alpha;"
                        + "varying vec2 v_TexCoord;"
                        + "void main() {"
                        + "  vec4 color = texture2D(u_Texture, v_TexCoord);"
                        + "  gl_FragColor = vec4(color.rgb, color.a * u_Alpha);"
                        + "}");
    }
}
