/*
 * Callers begin a batch with a texture, queue quads through drawSprite, drawSpriteR or
 * drawSpriteObj, and end the batch to draw them, all textured by that one bound texture. Each quad
 * writes four vertices of eight floats into verticesBuffer. endBatch copies the queued floats into
 * a direct FloatBuffer and draws them with the fixed index buffer built in the constructor. When
 * maxSprites quads are queued, addQuad flushes early and carries on, so one batch may take several
 * draw calls.
 */
package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.obj.StaticObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Queues textured quads of one texture and draws them with one glDrawElements. Colours are
 * premultiplied by alpha for the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend, and their rgb is scaled by
 * defaultRgb, which the screens' fades set.
 */
public class SpriteBatcher {
	/** x, y, r, g, b, a, u, v */
	static final int VERTEX_SIZE = 8;

	/**
	 * Scales each quad's rgb on top of its alpha: 0 draws black at the quad's alpha, and 1 leaves
	 * colours unchanged.
	 */
	public float defaultRgb = 1;

	final GLGraphics glGraphics;
	/**
	 * Staging array of maxSprites × 4 vertices × 8 floats. bufferIndex is its next free slot and
	 * numSprites the count of queued quads.
	 */
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	final int maxSprites;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];
		// Direct buffer in native byte order, 4 bytes per float, as GL10 client arrays need.
		this.vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six 2-byte shorts per quad.
		this.indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();

		// Quad k uses vertices 4k to 4k+3 as the triangles (0,1,2) and (2,3,0); for example, quad
		// 1 gets 4, 5, 6, 6, 7, 4.
		short[] quadIndices = new short[maxSprites * 6];
		for (int i = 0, j = 0; i < quadIndices.length; i += 6, j += 4) {
			quadIndices[i] = (short) j;
			quadIndices[i + 1] = (short) (j + 1);
			quadIndices[i + 2] = (short) (j + 2);
			quadIndices[i + 3] = (short) (j + 2);
			quadIndices[i + 4] = (short) (j + 3);
			quadIndices[i + 5] = (short) j;
		}
		// flip sets the limit to the indices written and rewinds, ready for glDrawElements.
		indices.put(quadIndices).flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		// Resets the queue, so quads queued before this call without an endBatch are dropped.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		if (numSprites > 0) {
			GL10 gl = glGraphics.getGL();
			// Only the first bufferIndex floats, the ones queued, are copied into the direct
			// buffer.
			vertices.clear();
			vertices.put(verticesBuffer, 0, bufferIndex).flip();
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// The three pointers share one buffer with a stride of 32 bytes: positions start at
			// float 0, colours at 2 and texture coordinates at 6. Each pointer call takes the
			// buffer's position at that moment, so the position is moved before each one.
			vertices.position(0);
			gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
			vertices.position(6);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertices);
			indices.position(0);
			// numSprites × 6 indices, two triangles per quad.
			gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
		// Reset even when nothing was drawn, so the next quads start a fresh batch on the same
		// bound texture.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 1, 1, 1, 1, region);
	}

	/**
	 * A quad centred on (x, y); a negative width mirrors the image.
	 */
	public void drawSprite(float x, float y, float width, float height, float r, float g, float b, float a, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		addQuad(x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
				x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight, r, g, b, a, region);
	}

	public void drawSpriteR(float x, float y, float width, float height, float angle, TextureRegion region) {
		drawSpriteR(x, y, width, height, angle, 1, 1, 1, 1, region);
	}

	/**
	 * As drawSprite, turned by angle degrees about its centre.
	 */
	public void drawSpriteR(float x, float y, float width, float height, float angle, float r, float g, float b, float a, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float rad = (float) Math.toRadians(angle);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);

		// The lower-left and lower-right corners, (-w/2, -h/2) and (w/2, -h/2), rotated by angle;
		// for example, angle 90 on a 2 × 1 quad gives (0.5, -1) and (0.5, 1).
		float x1 = -halfWidth * cos + halfHeight * sin;
		float y1 = -halfWidth * sin - halfHeight * cos;
		float x2 = halfWidth * cos + halfHeight * sin;
		float y2 = halfWidth * sin - halfHeight * cos;

		// The top corners are the bottom ones mirrored through the centre.
		addQuad(x + x1, y + y1, x + x2, y + y2, x - x1, y - y1, x - x2, y - y2, r, g, b, a, region);
	}

	/**
	 * The object at its position, outWidth × outZoom by outHeight × outZoom, with its alpha.
	 */
	public void drawSpriteObj(StaticObject obj, TextureRegion region) {
		drawSpriteObj(obj, region, 1, 1, 1, 1, 1);
	}

	public void drawSpriteObj(StaticObject obj, TextureRegion region, float zoom, float r, float g, float b, float a) {
		// Width and height are scaled by outZoom and the extra zoom, and the alpha is multiplied
		// by the object's a.
		drawSprite(obj.position.x, obj.position.y, obj.outWidth * obj.outZoom * zoom, obj.outHeight * obj.outZoom * zoom,
				r, g, b, a * obj.a, region);
	}

	/**
	 * Corners in the order lower left, lower right, upper right, upper left of the image.
	 */
	void addQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
			float r, float g, float b, float a, TextureRegion region) {
		// A full buffer is drawn and emptied before this quad is added, with the texture still
		// bound.
		if (numSprites == maxSprites) {
			endBatch();
		}
		// Premultiplies: r 1, a 0.5 and defaultRgb 0.8 store r 0.4 with alpha 0.5.
		float rgb = a * defaultRgb;
		r *= rgb;
		g *= rgb;
		b *= rgb;
		// The lower corners take v2 and the upper corners take v1; u1 goes to the left corners and
		// u2 to the right.
		addVertex(x1, y1, r, g, b, a, region.u1, region.v2);
		addVertex(x2, y2, r, g, b, a, region.u2, region.v2);
		addVertex(x3, y3, r, g, b, a, region.u2, region.v1);
		addVertex(x4, y4, r, g, b, a, region.u1, region.v1);
		numSprites++;
	}

	/**
	 * Writes one vertex in the x, y, r, g, b, a, u, v layout that the pointer offsets in endBatch
	 * expect.
	 */
	private void addVertex(float x, float y, float r, float g, float b, float a, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = r;
		verticesBuffer[bufferIndex++] = g;
		verticesBuffer[bufferIndex++] = b;
		verticesBuffer[bufferIndex++] = a;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
