/*
 * Compiles GLSL sources and links them into GL programs. A failed step is logged with the GL info
 * log, its object is deleted and 0 is returned, so a broken program draws nothing instead of being
 * rebuilt on every frame.
 */
package com.allarix.wp.lib.gl;

import android.opengl.GLES20;

public class ShaderHelper {

	private static final String TAG = "ShaderHelper";

	/**
	 * @param type GL_VERTEX_SHADER or GL_FRAGMENT_SHADER
	 * @return the shader handle, or 0 when it does not compile
	 */
	public static int compileShader(int type, String src) {
		int shader = GLES20.glCreateShader(type);
		if (shader == 0) {
			Logger.e(TAG, "Could not create shader of type " + type);
			return 0;
		}
		GLES20.glShaderSource(shader, src);
		GLES20.glCompileShader(shader);

		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Logger.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

	/**
	 * Links the two shaders, binding attrs[i] to attribute location firstLocation + i before the
	 * link. The shaders are flagged for deletion afterwards, so they go away with the program.
	 *
	 * @return the program handle, or 0 when it does not link
	 */
	public static int createAndLinkProgram(int vertexShader, int fragmentShader, String[] attrs, int firstLocation) {
		int program = GLES20.glCreateProgram();
		if (program == 0) {
			Logger.e(TAG, "Could not create program");
			return 0;
		}
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		if (attrs != null) {
			for (int i = 0; i < attrs.length; i++) {
				GLES20.glBindAttribLocation(program, firstLocation + i, attrs[i]);
			}
		}
		GLES20.glLinkProgram(program);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);

		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Logger.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}
}
