/*
 * Wraps one shader program that samples a 2D texture and draws it over a four-vertex triangle
 * strip. initIfNeeded compiles and links the program once, on the thread that holds the GL
 * context, and keeps the attribute and uniform locations; until then onDraw does nothing. destroy
 * deletes the program and clears the flag, so a later initIfNeeded builds it again. Subclasses
 * pass their own shader sources and extend onInit, onDestroy and onOutputSizeChanged.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * One GL pass over a camera frame: its shader program is built on the GL thread the first time it is needed, and
 * each draw renders the input texture over the quad it is given. This one passes the frame through as it is.
 */
public class BaseFilter {
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    /**
     * Samples the bound texture at the interpolated coordinate, so each output pixel is the input
     * pixel.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    protected int programId;
    protected int positionAttribute;
    protected int textureCoordinateAttribute;
    protected int textureUniform;
    protected int outputWidth;
    protected int outputHeight;
    private boolean initialized;

    public BaseFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * The flag is set after onInit returns, so an onInit that throws is tried again on the next
     * call.
     */
    public final void initIfNeeded() {
        if (!initialized) {
            onInit();
            initialized = true;
        }
    }

    public void onInit() {
        programId = GLES20.glCreateProgram();
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);
        // Linked shaders can be flagged for deletion here; GL frees them when the program itself
        // is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // These names must match the shader variables; a name the program lacks gives -1.
        positionAttribute = GLES20.glGetAttribLocation(programId, "position");
        textureCoordinateAttribute = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        textureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture");
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Before a frame is drawn: a plain filter has nothing that waits for its time to run out. */
    public void onLockTimeExpiration() {
    }

    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureCoordinateBuffer) {
        if (!initialized) {
            return;
        }
        GLES20.glUseProgram(programId);
        // Rewinds each buffer because glVertexAttribPointer reads from its current position; two
        // floats per vertex, so the four vertices need eight floats.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        textureCoordinateBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureCoordinateBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        // Binds the texture to unit 0 and points the sampler uniform at that same unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The flag is cleared first, so onDraw skips drawing until initIfNeeded links a new program.
     */
    public final void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(programId);
        onDestroy();
    }

    public void onDestroy() {
    }
}
