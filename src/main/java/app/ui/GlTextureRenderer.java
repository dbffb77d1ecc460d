/*
 * Draws one 2D texture to the default framebuffer as a quad scaled to keep the texture's aspect
 * ratio. The caller fills in the program, the handles, both coordinate buffers and the view and
 * texture sizes. updateTextureAspect rewrites the vertex buffer from those sizes and must run
 * again whenever one changes. draw clears to opaque black first, so any space the quad leaves
 * uncovered shows as black bars.
 */
package app.ui;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import media.image.util.GraphicsUtils;

public class GlTextureRenderer {

    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public int program;
    public int textureHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int viewWidth;
    public int viewHeight;
    public int textureWidth;
    public int textureHeight;
    public static final float[] VERTEX_COORDS = new float[] { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };
    /**
     * t runs opposite to vertex y, so texture row t=0 lands at the top of the quad.
     */
    public static final float[] TEXTURE_COORDS = new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

    public final void updateTextureAspect() {
        if (vertexBuffer != null) {
            float scaleX = 1.0f;
            float scaleY = 1.0f;

            float textureAspect = (float) textureWidth / textureHeight;
            float viewAspect = (float) viewWidth / viewHeight;
            // Example: a 1000x500 texture (2.0) in a 1080x1920 view (0.5625) gives 0.28125, so
            // scaleY = 0.28125 and the quad spans the full width but 28% of the height; a 500x1000
            // texture in a 1000x1000 view gives 2.0, so scaleX = 0.5.
            float aspectRatio = viewAspect / textureAspect;

            if (aspectRatio > 1) {
                scaleX = 1 / aspectRatio;
            } else {
                scaleY = aspectRatio;
            }

            float[] scaledVertexCoords = new float[] { -scaleX, -scaleY, scaleX, -scaleY, -scaleX, scaleY, scaleX, scaleY };
            ((Buffer) vertexBuffer.put(scaledVertexCoords)).position(0);
        }
    }

    public void draw(int textureId) {
        // Ensure that render to framebuffer ends.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Set the default shader.
        GLES20.glUseProgram(program);
        GraphicsUtils.checkGlError("glUseProgram");

        // Sets the viewport.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GraphicsUtils.checkGlError("glViewport");

        GLES20.glDisable(GLES20.GL_BLEND);

        // Update the vertex data.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        GraphicsUtils.checkGlError("vertex attribute setup");

        // Connect texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GraphicsUtils.checkGlError("glActiveTexture");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GraphicsUtils.checkGlError("glBindTexture");
        // Unit 0 matches the GL_TEXTURE0 activated above.
        GLES20.glUniform1i(textureHandle, 0);

        // Draw the rect.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
    
}
