/*
 * Decodes an image asset through FileIO into a Bitmap, uploads it to a newly generated GL texture
 * name with the stored filters, and keeps its pixel size. The constructor loads at once, so
 * glGraphics must already hold a GL10. reload repeats the same steps with the kept fileName and
 * filters, while bind and dispose act on textureId.
 */
package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.fw.io.file.FileIO;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image asset uploaded as a GL texture. After the GL context was lost, reload uploads it again.
 */
public class Texture {
	public GLGraphics glGraphics;
	public int textureId;
	public int minFilter;
	public int magFilter;
	/**
	 * width and height are the decoded bitmap's pixel size and are set again on each load.
	 */
	public int width;
	public int height;
	FileIO fileIO;
	String fileName;

	/**
	 * For subclasses that make their bitmap themselves; loads nothing.
	 */
	protected Texture() {
	}

	public Texture(AbstractActivity activity, String fileName) {
		this.glGraphics = activity.getGLGraphics();
		this.fileIO = activity.getFileIO();
		this.fileName = fileName;
		this.minFilter = GL10.GL_LINEAR;
		this.magFilter = GL10.GL_LINEAR;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		// glGenTextures fills the one-element array with a fresh name, so each load, reload
		// included, gets a new textureId rather than reusing the last one.
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = fileIO.readAsset(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// texImage2D and setFilters act on whatever texture is bound, so this one is bound
			// first and unbound again afterwards.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			setFilters(minFilter, magFilter);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels now live in GL, so the bitmap's memory is freed at once.
			bitmap.recycle();
		} catch (Exception e) {
			// Any failure, such as a missing asset or a stream that decodes to no bitmap and fails
			// at getWidth, becomes an unchecked exception that names the file.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			// An error while closing is ignored, so it cannot hide the result or the first
			// exception.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void reload() {
		load();
	}

	/**
	 * Applies to the texture bound now.
	 */
	public void setFilters(int minFilter, int magFilter) {
		// The filters are stored so that load and reload apply them again to each new upload.
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		GL10 gl = glGraphics.getGL();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
