package com.dalnenor.fw.gl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that can hand over the next frame it draws as a Bitmap.
 */
public class CaptureView extends GLSurfaceView {

	public interface OnCaptureListener {
		/**
		 * Called on the render thread.
		 */
		void onCapture(Bitmap bitmap);
	}

	OnCaptureListener onCaptureListener;
	volatile boolean isCaptureRequested;
	int surfaceWidth;
	int surfaceHeight;

	public CaptureView(Context context) {
		super(context);
	}

	public void setOnCaptureListener(OnCaptureListener listener) {
		this.onCaptureListener = listener;
	}

	/**
	 * The next frame drawn is read back and handed to the listener.
	 */
	public void requestCapture() {
		isCaptureRequested = true;
	}

	@Override
	public void setRenderer(final Renderer renderer) {
		super.setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				renderer.onSurfaceCreated(gl, config);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				surfaceWidth = width;
				surfaceHeight = height;
				renderer.onSurfaceChanged(gl, width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				renderer.onDrawFrame(gl);
				if (isCaptureRequested && onCaptureListener != null) {
					isCaptureRequested = false;
					onCaptureListener.onCapture(capture(gl));
				}
			}
		});
	}

	/**
	 * GL rows run from the bottom and hold RGBA bytes; Bitmap rows run from the top and hold ARGB.
	 */
	Bitmap capture(GL10 gl) {
		int w = surfaceWidth;
		int h = surfaceHeight;
		ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = (y * w + x) * 4;
				int r = buffer.get(i) & 0xff;
				int g = buffer.get(i + 1) & 0xff;
				int b = buffer.get(i + 2) & 0xff;
				int a = buffer.get(i + 3) & 0xff;
				pixels[(h - 1 - y) * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
