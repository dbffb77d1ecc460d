/*
 * A GLSurfaceView that is its own renderer and draws only when asked. setSourceBitmap clears
 * initialized, so the next onDrawFrame on the GL thread calls init. init creates the effect
 * context, shader program and two textures once, then uploads the bitmap into textures[0]. Each
 * frame either applies the chosen effect from textures[0] into textures[1] and draws that, or
 * draws textures[0] as it is. saveBitmap sets a one-shot callback that receives the read-back
 * frame on the main thread.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws sourceBitmap with filterType applied by android.media.effect, on the GL thread. A new
 * bitmap is uploaded on the next frame after initialized is cleared.
 */
public class FilterView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Passes each vertex position through unchanged and hands its texture coordinate to the
     * fragment shader, which samples the bound texture with no colour change.
     */
    public static final String VERTEX_SHADER = "attribute vec4 a_position;\n"
            + "attribute vec2 a_texcoord;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "  gl_Position = a_position;\n"
            + "  v_texcoord = a_texcoord;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D tex_sampler;\n"
            + "varying vec2 v_texcoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
            + "}\n";

    public FilterType filterType = FilterType.NONE;
    /** When set, drawn in place of filterType. */
    public FilterEffect customEffect;
    public Bitmap sourceBitmap;
    /**
     * Cleared by setSourceBitmap and set by init; while it is false, textures[0] does not yet hold
     * the current bitmap.
     */
    public boolean initialized;
    public GlTextureRenderer renderer = new GlTextureRenderer();
    public EffectContext effectContext;
    /**
     * textures[0] holds the uploaded source and textures[1] receives the effect's output; init
     * creates both names with one glGenTextures call.
     */
    public int[] textures = new int[2];
    /**
     * Set by saveBitmap; the next frame is read back and handed to it on the main thread.
     */
    public BitmapCallback saveCallback;

    public FilterView(Context context) {
        super(context);
        // Asks for an OpenGL ES 2.0 context, which the GLES20 calls and the shaders need; this has
        // to happen before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // In this mode a frame is drawn only on requestRender or a surface change, which is why
        // saveBitmap calls requestRender itself.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        initialized = false;
    }

    /**
     * Reads the next frame back as a bitmap for callback.
     */
    public void saveBitmap(BitmapCallback callback) {
        saveCallback = callback;
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.viewWidth = width;
        renderer.viewHeight = height;
        // Before init there is no texture size to fit, so the aspect update is left to init, which
        // runs it after setting textureWidth and textureHeight.
        if (initialized) {
            renderer.updateTextureAspect();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // With no source bitmap the frame returns early, and a pending saveCallback stays set
        // until a later frame can draw.
        if (!initialized) {
            if (sourceBitmap == null) {
                return;
            }
            init();
        }
        if (customEffect != null || filterType != FilterType.NONE) {
            // An Effect is created and released on every frame, so a change to filterType or
            // customEffect shows on the next render.
            Effect effect = createEffect(effectContext.getFactory());
            // Reads textures[0] at the source bitmap's size and writes the result into
            // textures[1].
            effect.apply(textures[0], renderer.textureWidth, renderer.textureHeight, textures[1]);
            effect.release();
            renderer.draw(textures[1]);
        } else {
            renderer.draw(textures[0]);
        }
        if (saveCallback != null) {
            // The field is copied and cleared before the read-back, so each saveBitmap call is
            // answered once.
            final BitmapCallback callback = saveCallback;
            saveCallback = null;
            final Bitmap frame = readFrame();
            // post runs the callback on the view's main thread, since onDrawFrame runs on the GL
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onBitmapReady(frame);
                }
            });
        }
    }

    public void init() {
        // The effect context, program, handles, vertex buffers and texture names are built only on
        // the first call; later calls just upload the new bitmap.
        if (effectContext == null) {
            effectContext = EffectContext.createWithCurrentGlContext();
            renderer.program = createProgram();
            renderer.positionHandle = GLES20.glGetAttribLocation(renderer.program, "a_position");
            renderer.texCoordHandle = GLES20.glGetAttribLocation(renderer.program, "a_texcoord");
            renderer.textureHandle = GLES20.glGetUniformLocation(renderer.program, "tex_sampler");
            renderer.vertexBuffer = floatBuffer(GlTextureRenderer.VERTEX_COORDS);
            renderer.textureBuffer = floatBuffer(GlTextureRenderer.TEXTURE_COORDS);
            GLES20.glGenTextures(2, textures, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Allocates textures[0] at the bitmap's own size, so a new bitmap of any size replaces the
        // old one.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sourceBitmap, 0);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Clamped wrapping with no mipmaps is what OpenGL ES 2.0 needs to sample a texture whose
        // sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        renderer.textureWidth = sourceBitmap.getWidth();
        renderer.textureHeight = sourceBitmap.getHeight();
        renderer.updateTextureAspect();
        initialized = true;
    }

    public Effect createEffect(EffectFactory factory) {
        // customEffect takes priority over filterType; its parameters are applied in HashMap
        // iteration order, which is not defined.
        if (customEffect != null) {
            Effect effect = factory.createEffect(customEffect.name);
            for (Map.Entry<String, Object> parameter : customEffect.parameters.entrySet()) {
                effect.setParameter(parameter.getKey(), parameter.getValue());
            }
            return effect;
        }
        switch (filterType) {
            case AUTO_FIX:
                return factory.createEffect(EffectFactory.EFFECT_AUTOFIX);
            case BLACK_WHITE:
                return factory.createEffect(EffectFactory.EFFECT_BLACKWHITE);
            case BRIGHTNESS:
                return factory.createEffect(EffectFactory.EFFECT_BRIGHTNESS);
            case CONTRAST:
                return factory.createEffect(EffectFactory.EFFECT_CONTRAST);
            case CROSS_PROCESS:
                return factory.createEffect(EffectFactory.EFFECT_CROSSPROCESS);
            case DOCUMENTARY:
                return factory.createEffect(EffectFactory.EFFECT_DOCUMENTARY);
            case DUE_TONE:
                return factory.createEffect(EffectFactory.EFFECT_DUOTONE);
            case FILL_LIGHT:
                return factory.createEffect(EffectFactory.EFFECT_FILLLIGHT);
            case FISH_EYE:
                return factory.createEffect(EffectFactory.EFFECT_FISHEYE);
            case FLIP_VERTICAL: {
                Effect effect = factory.createEffect(EffectFactory.EFFECT_FLIP);
                effect.setParameter("vertical", true);
                return effect;
            }
            case FLIP_HORIZONTAL: {
                Effect effect = factory.createEffect(EffectFactory.EFFECT_FLIP);
                effect.setParameter("horizontal", true);
                return effect;
            }
            case GRAIN:
                return factory.createEffect(EffectFactory.EFFECT_GRAIN);
            case GRAY_SCALE:
                return factory.createEffect(EffectFactory.EFFECT_GRAYSCALE);
            case LOMISH:
                return factory.createEffect(EffectFactory.EFFECT_LOMOISH);
            case NEGATIVE:
                return factory.createEffect(EffectFactory.EFFECT_NEGATIVE);
            case POSTERIZE:
                return factory.createEffect(EffectFactory.EFFECT_POSTERIZE);
            case ROTATE: {
                Effect effect = factory.createEffect(EffectFactory.EFFECT_ROTATE);
                // The rotate effect always turns the image by 180 degrees.
                effect.setParameter("angle", 180);
                return effect;
            }
            case SATURATE:
                return factory.createEffect(EffectFactory.EFFECT_SATURATE);
            case SEPIA:
                return factory.createEffect(EffectFactory.EFFECT_SEPIA);
            case SHARPEN:
                return factory.createEffect(EffectFactory.EFFECT_SHARPEN);
            case TEMPERATURE:
                return factory.createEffect(EffectFactory.EFFECT_TEMPERATURE);
            case TINT:
                return factory.createEffect(EffectFactory.EFFECT_TINT);
            // Any filterType with no case of its own gets the vignette effect; NONE does not reach
            // here, because onDrawFrame draws the source directly for it.
            default:
                return factory.createEffect(EffectFactory.EFFECT_VIGNETTE);
        }
    }

    /**
     * The frame in the view's size; GL rows run bottom-up and bytes RGBA, so rows are flipped and
     * red and blue swapped.
     */
    public Bitmap readFrame() {
        int width = renderer.viewWidth;
        int height = renderer.viewHeight;
        IntBuffer buffer = IntBuffer.allocate(width * height);
        // Reads the framebuffer just drawn, starting at its bottom-left corner, so the result has
        // the view's size and not the bitmap's.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int[] rgba = buffer.array();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = rgba[y * width + x];
                // Each int holds the bytes R, G, B, A, read little-endian as 0xAABBGGRR. Keeping
                // alpha and green and swapping the low and high bytes gives 0xAARRGGBB, so opaque
                // red 0xFF0000FF becomes 0xFFFF0000. GL row y is written to bitmap row height - 1
                // - y.
                argb[(height - 1 - y) * width + x] = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16) | ((pixel >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // Vertex arrays need a direct buffer in native byte order; the position is reset to 0
        // after filling so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(values)).position(0);
        return buffer;
    }

    public static int createProgram() {
        // Links the vertex and fragment shaders above into the program that init stores on
        // renderer.
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    public static int loadShader(int type, String source) {
        // Creates, sources and compiles one shader of the given type, then returns its name to
        // createProgram.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
