/*
 * Creates and draws with OpenGL ES 2.0 objects that put a video frame texture on screen:
 * createTexture makes a texture object wrapped in Texture, createShader compiles and links a
 * program and looks up its attribute and uniform locations into a Shader, and Shader.draw renders
 * one Texture as a full-viewport quad. GL steps go through the check overloads, which run the
 * calls, drain glGetError and, on failure, hand the half-built value to a destructor and return
 * the error instead of throwing. All calls need a thread with a current GL context, and Texture
 * and Shader free their GL names through release.
 */
package com.amazonaws.ivs.player;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

class GLManager {

    /**
     * Holds a GL texture name, the target it was made for and the 4x4 matrix that draw passes to
     * uTexMatrix; the matrix starts as all zeros, which maps every fragment to coordinate (0,0),
     * so it needs real values before drawing.
     */
    static class Texture implements Releasable {
        long presentationTimestamp = 0;
        int id;
        float[] transform;
        final int targetType;

        static final int textureExternalTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        static final int texture2DTarget = GLES20.GL_TEXTURE_2D;

        private Texture(int id, int targetType) {
            this.id = id;
            this.targetType = targetType;
            this.transform = new float[16];
        }

        void setPresentationTimestamp(long pts) {
            presentationTimestamp = pts;
        }

        /**
         * Deletes the GL texture once and sets id to -1, so a second call, including one from
         * createTexture's error path, does nothing more.
         */
        public void release() {
            if (id >= 0) {
                GLES20.glDeleteTextures(1, new int[] {id}, 0);
                id = -1;
            }
        }
    }

    /**
     * Holds a linked program and the four locations that draw feeds; it is built only through
     * GLManager.createShader, which rejects any negative location.
     */
    static class Shader implements Releasable {
        private final int mProgramHandle;
        private final int mPositionLocation;
        private final int mTexCoordLocation;
        private final int mMVPMatrixLocation;
        private final int mTexMatrixLocation;

        private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;" +
                "uniform mat4 uTexMatrix;" +
                "attribute vec4 aPosition;" +
                "attribute vec4 aTextureCoord;" +
                "varying vec2 vTextureCoord;" +
                "void main() {" +
                "gl_Position = uMVPMatrix * aPosition;" +
                "vTextureCoord = (uTexMatrix * aTextureCoord).xy;" +
                "}";

        private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;" +
                "varying vec2 vTextureCoord;" +
                "uniform samplerExternalOES sTexture;" +
                "void main() {" +
                "gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;" +
                "}";

        /**
         * Used as the MVP matrix because the quad positions are already in clip space from -1 to
         * 1, so no projection is applied.
         */
        private static final float[] IDENTITY_MATRIX;

        static {
            IDENTITY_MATRIX = new float[16];
            Matrix.setIdentityM(IDENTITY_MATRIX, 0);

        }

        static class Drawable {
            static final int VERTEX_COUNT = 4;
            /**
             * 8 bytes per vertex: two 4-byte floats, x and y, packed with no gap between vertices.
             */
            static final int POSITION_STRIDE = 8;
            static final int TEXCOORD_STRIDE = 8;

            /**
             * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right), so
             * the strip triangles (0,1,2) and (1,2,3) cover the whole viewport.
             */
            private static final float[] POSITIONS = new float[]{
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f
            };

            /**
             * One texture coordinate per corner in the same order as POSITIONS, so (0,0) lands
             * bottom-left before uTexMatrix is applied.
             */
            private static final float[] TEXCOORDS = new float[]{
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f
            };

            private static final int[] INDICES = new int[] {0, 2, 3, 1, 0, 3};

            static final FloatBuffer POSITION_BUF = createFloatBuffer(POSITIONS);
            static final FloatBuffer TEXCOORD_BUF = createFloatBuffer(TEXCOORDS);
            static final IntBuffer INDEX_BUF = createIntBuffer(INDICES);

            public static FloatBuffer createFloatBuffer(float[] coords) {
                // Direct buffer in native byte order because GL reads this memory outside the Java
                // heap; 4 bytes per float, e.g. 8 floats take 32 bytes.
                ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
                bb.order(ByteOrder.nativeOrder());
                FloatBuffer fb = bb.asFloatBuffer();
                // After put the position sits at the end, and the rewind below moves it back to 0
                // so GL reads from the first value.
                fb.put(coords);
                ((Buffer) fb).rewind();
                return fb;
            }

            public static IntBuffer createIntBuffer(int[] ar) {
                ByteBuffer bb = ByteBuffer.allocateDirect(ar.length*4);
                bb.order(ByteOrder.nativeOrder());
                IntBuffer ib = bb.asIntBuffer();
                ib.put(ar);
                ((Buffer) ib).rewind();
                return ib;
            }
        }

        private Shader(int programHandle, int positionLocation, int texCoordLocation, int MVPMatrixLocation, int texMatrixLocation) {
            mProgramHandle = programHandle;
            mPositionLocation = positionLocation;
            mTexCoordLocation = texCoordLocation;
            mMVPMatrixLocation = MVPMatrixLocation;
            mTexMatrixLocation = texMatrixLocation;
        }

        /**
         * glGetAttribLocation returns -1 when the name is not an active attribute of the program,
         * so the post condition turns that into an error; no destructor is given because a
         * location owns no GL object.
         */
        private static Result<GLException, Integer> assignAttribLocation(int handle, String name) {
            return check("Assign attribute " + name, () -> GLES20.glGetAttribLocation(handle, name), null, location -> location >= 0);
        }

        private static Result<GLException, Integer> assignUniformLocation(int handle, String name) {
            return check("Assign uniform " + name, () -> GLES20.glGetUniformLocation(handle, name), null, location -> location >= 0);
        }

        /**
         * Returns null on success or the collected GL errors; the program, texture binding and
         * attribute arrays are reset at the end so later GL code sees no state left from this
         * draw.
         */
        GLException draw(Texture texture) {

            return check("Draw", () -> {
                GLES20.glUseProgram(mProgramHandle);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                // The sTexture sampler uniform is never set and so keeps its default of unit 0,
                // which is why the texture is bound on GL_TEXTURE0.
                GLES20.glBindTexture(texture.targetType, texture.id);
                GLES20.glUniformMatrix4fv(mMVPMatrixLocation, 1, false, IDENTITY_MATRIX, 0);
                GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texture.transform, 0);
                GLES20.glEnableVertexAttribArray(mPositionLocation);
                GLES20.glVertexAttribPointer(mPositionLocation, 2, GLES20.GL_FLOAT, false, Drawable.POSITION_STRIDE, Drawable.POSITION_BUF);
                GLES20.glEnableVertexAttribArray(mTexCoordLocation);
                GLES20.glVertexAttribPointer(mTexCoordLocation, 2, GLES20.GL_FLOAT, false, Drawable.TEXCOORD_STRIDE, Drawable.TEXCOORD_BUF);
                // Four vertices drawn as a triangle strip form two triangles covering the
                // viewport.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, Drawable.VERTEX_COUNT);
                GLES20.glDisableVertexAttribArray(mPositionLocation);
                GLES20.glDisableVertexAttribArray(mTexCoordLocation);
                GLES20.glBindTexture(texture.targetType, 0);
                GLES20.glUseProgram(0);
            });
        }

        public void release() {
            GLES20.glDeleteProgram(mProgramHandle);
        }

        /**
         * Attaches both shaders to a new program and links it; the program is deleted if GL
         * reports an error, if glCreateProgram returned 0, or if the link status is 0.
         */
        private static Result<GLException, Integer> createShaderProgram(int vertexShaderHandle, int fragmentShaderHandle) {
            return check("Create Shader Program",
                () -> {
                    int programHandle = GLES20.glCreateProgram();
                    GLES20.glAttachShader(programHandle, vertexShaderHandle);
                    GLES20.glAttachShader(programHandle, fragmentShaderHandle);
                    GLES20.glLinkProgram(programHandle);
                    return programHandle;
                },
                GLES20::glDeleteProgram,
                (programHandle) -> {
                    if (programHandle == 0) {
                        return false;
                    }
                    final int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    return linkStatus[0] != 0;
                });
        }

        /**
         * Compiles one shader of the given type; the handle is deleted when GL reports an error or
         * the compile status is 0, e.g. for source that does not compile.
         */
        private static Result<GLException, Integer> createShader(int type, String source) {
            return check("Create Vertex Shader",
                () -> {
                    int handle = GLES20.glCreateShader(type);
                    GLES20.glShaderSource(handle, source);
                    GLES20.glCompileShader(handle);
                    return handle;
                },
                GLES20::glDeleteShader,
                (shaderHandle) -> {
                    final int[] compileStatus = new int[1];
                    GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
                    return compileStatus[0] != 0;
                });
        }
    }

    /**
     * GL can hold several error flags and glGetError returns and clears one per call, so the loop
     * reads until GL_NO_ERROR and appends every code to one GLError; flags left by earlier calls
     * are reported under this message too, and null means none were pending.
     */
    private static GLException checkInternal(String message) {
        GLError error = null;
        while (true) {
            int err = GLES20.glGetError();
            if (err == GLES20.GL_NO_ERROR) {
                break;
            }
            if (error == null) {
                error = new GLError(message);
            }
            error.appendErrorCode(err);
        }
        if (error != null) {
            return new GLException(error);
        }
        return null;
    }

    /**
     * Runs the GL calls and reports any errors they raised; nothing is undone because no value is
     * produced.
     */
    static GLException check(String message, Runnable something) {
        something.run();

        return checkInternal(message);
    }

    /**
     * Builds the value, then on any GL error passes it to the destructor, when one is given, and
     * returns the error; the value itself is not inspected.
     */
    static<V> Result<GLException, V> check(String message, Supplier<V> supplier, Consumer<V> destructor) {
        V value = supplier.get();
        GLException glEx = checkInternal(message);
        if (glEx != null) {
            if (destructor != null) {
                destructor.accept(value);
            }
            return Result.error(glEx);
        }
        return Result.value(value);
    }

    /**
     * Works like the overload above and also rejects a value that passes the GL error check but
     * fails postCondition, destroying it and returning a GLError whose message ends in post
     * condition failed; postCondition must be non-null.
     */
    static<V> Result<GLException, V> check(String message, Supplier<V> supplier, Consumer<V> destructor, Predicate<V> postCondition) {
        V value = supplier.get();
        GLException glEx = checkInternal(message);
        if (glEx != null) {
            if (destructor != null) {
                destructor.accept(value);
            }
            return Result.error(glEx);
        }

        if (!postCondition.test(value)) {
            if (destructor != null) {
                destructor.accept(value);
            }
            glEx = new GLException(new GLError(message + " post condition failed"));
            return Result.error(glEx);
        }

        return Result.value(value);
    }

    /**
     * Generates one texture name, sets its filtering and wrapping on the given target and unbinds
     * it again, leaving that target bound to 0; if GL reports an error the new Texture is
     * released.
     */
    static Result<GLException, GLManager.Texture> createTexture(int targetType) {
        int[] out = new int[1];
        return check("Create Texture", () -> {
            GLES20.glGenTextures(1, out, 0);
            GLES20.glBindTexture(targetType, out[0]);
            GLES20.glTexParameterf(targetType, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(targetType, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge is the only wrap mode external OES textures accept, and the same
            // settings are applied to 2D textures.
            GLES20.glTexParameterf(targetType, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(targetType, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindTexture(targetType, 0);

            return new GLManager.Texture(out[0], targetType);
        }, GLManager.Texture::release);
    }

    /**
     * Compiles both stages before checking either, so errors from both are gathered in one
     * GLException; the fragment source is the external-sampler shader only for the external OES
     * target and an empty string otherwise.
     */
    static Result<GLException, Shader> createShader(int targetType)
    {
        String fragmentShaderSrc = targetType == Texture.textureExternalTarget ?
            Shader.FRAGMENT_SHADER_EXT : "";

        GLException exceptions = new GLException();
        Result<GLException, Integer> vertexShader =
            Shader.createShader(
                GLES20.GL_VERTEX_SHADER,
                Shader.VERTEX_SHADER)
                .ifError(exceptions::appendErrors);

        Result<GLException, Integer> fragmentShader =
            Shader.createShader(
                GLES20.GL_FRAGMENT_SHADER,
                    fragmentShaderSrc
            ).ifError(exceptions::appendErrors);

        // Deletes whichever stage did compile before returning the combined errors, so a failed
        // build leaves no shader objects behind.
        if (!exceptions.errors.isEmpty()) {
            if (!vertexShader.isError()) {
                GLES20.glDeleteShader(vertexShader.getValue());
            }
            if (!fragmentShader.isError()) {
                GLES20.glDeleteShader(fragmentShader.getValue());
            }
            return Result.error(exceptions);
        }

        Result<GLException, Integer> shaderProgram =
            Shader.createShaderProgram(vertexShader.getValue(), fragmentShader.getValue());
        // Attached shaders stay alive until the program is deleted, so they can be flagged now.
        GLES20.glDeleteShader(vertexShader.getValue());
        GLES20.glDeleteShader(fragmentShader.getValue());

        if (shaderProgram.isError()) {
            return Result.error(shaderProgram.getError());
        }

        int shaderProgramValue = shaderProgram.getValue();

        // All four lookups run before the check below, so every missing name is reported together;
        // exceptions is still empty here because any earlier error already returned.
        Result<GLException, Integer> positionLocation =
            Shader.assignAttribLocation(shaderProgramValue, "aPosition")
                .ifError(exceptions::appendErrors);

        Result<GLException, Integer> textureLocation =
            Shader.assignAttribLocation(shaderProgramValue, "aTextureCoord")
                .ifError(exceptions::appendErrors);

        Result<GLException, Integer> mvpMatrixLocation =
            Shader.assignUniformLocation(shaderProgramValue, "uMVPMatrix")
                .ifError(exceptions::appendErrors);

        Result<GLException, Integer> texMatrixLocation =
            Shader.assignUniformLocation(shaderProgramValue, "uTexMatrix")
                .ifError(exceptions::appendErrors);

        if (!exceptions.errors.isEmpty()) {
            return Result.error(exceptions);
        }

        // Every Result holds a value at this point, since an error in any of them would have been
        // appended and returned above.
        return Result.value(
            new Shader(shaderProgramValue,
                positionLocation.getValue(),
                textureLocation.getValue(),
                mvpMatrixLocation.getValue(),
                texMatrixLocation.getValue()));
    }
}
