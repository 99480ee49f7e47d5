/*
 * Static OpenGL ES helpers that load shader text from the class path and log any pending GL error.
 */
package com.lanvitec.render.util;

import android.opengl.GLES20;
import android.util.Log;

import java.util.Scanner;

public class GlUtils {

	/**
	 * Reads a class-path resource such as /res/raw/shader_frag_normal.frag into a string.
	 */
	public static String readResource(String path) {
		Scanner scanner = new Scanner(GlUtils.class.getResourceAsStream(path), "UTF-8");
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token.
		String text = scanner.useDelimiter("\\A").next();
		scanner.close();
		return text;
	}

	public static void checkGlError(String op) {
		// glGetError returns and clears one error flag per call; the error is only logged.
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Log.e("GlUtils", op + ": glError " + error);
		}
	}
}
