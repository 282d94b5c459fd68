package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 2D camera whose world runs from (0, 0) at the lower left to (frustumWidth, frustumHeight) at
 * the upper right of the view.
 */
public class Camera2D {
	public final float frustumWidth;
	public final float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		setViewportAndMatrices(0, 0, frustumWidth, frustumHeight);
	}

	/**
	 * Draws only inside the world rectangle (x, y, width, height), where world coordinates stay
	 * the same as for the whole view.
	 */
	public void setViewportAndMatrices(float x, float y, float width, float height) {
		GL10 gl = glGraphics.getGL();
		float scaleX = glGraphics.getWidth() / frustumWidth;
		float scaleY = glGraphics.getHeight() / frustumHeight;
		gl.glViewport(Math.round(x * scaleX), Math.round(y * scaleY), Math.round(width * scaleX), Math.round(height * scaleY));
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(x, x + width, y, y + height, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns view pixels (origin at the top left) into world units (origin at the lower left).
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = touch.x / glGraphics.getWidth() * frustumWidth;
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
	}
}
