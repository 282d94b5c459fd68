package com.dalnenor.fw.gl.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface and the GL10 of its render thread, set in onSurfaceCreated.
 */
public class GLGraphics {
	final GLSurfaceView glView;
	GL10 gl;

	public GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	public void setGL(GL10 gl) {
		this.gl = gl;
	}

	public int getWidth() {
		return glView.getWidth();
	}

	public int getHeight() {
		return glView.getHeight();
	}

	/**
	 * Asks the view for a new layout, as when a banner has been added over it.
	 */
	public void requestLayout() {
		glView.requestLayout();
	}
}
