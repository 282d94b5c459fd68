package com.dalnenor.fw.gl.region;

import com.dalnenor.fw.gl.render.SpriteBatcher;

/**
 * A bitmap font cut from a texture: glyphsPerRow × rows cells, row by row from (offsetX, offsetY)
 * with gap pixels between cells, holding the characters from firstChar on. The draw methods queue
 * sprites into the batch the caller has begun; characters outside the cells are skipped.
 */
public class Font {
	final char firstChar;
	final TextureRegion[] glyphs;

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int rows, int glyphWidth, int glyphHeight, char firstChar, int gap) {
		this.firstChar = firstChar;
		this.glyphs = new TextureRegion[glyphsPerRow * rows];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < glyphsPerRow; col++) {
				glyphs[row * glyphsPerRow + col] = new TextureRegion(texture,
						offsetX + col * (glyphWidth + gap), offsetY + row * (glyphHeight + gap), glyphWidth, glyphHeight);
			}
		}
	}

	/**
	 * The advance of a character as a share of the glyph width.
	 */
	protected float getGlyphsW(int key) {
		return 1;
	}

	/**
	 * The cell a character is drawn from.
	 */
	protected int replaceGlyph(int key) {
		return key;
	}

	/**
	 * The text's width in glyph widths.
	 */
	float getTextW(String text) {
		float len = 0;
		for (int i = 0; i < text.length(); i++) {
			int key = replaceGlyph(text.charAt(i));
			if (getGlyph(key) != null) {
				len += getGlyphsW(key);
			}
		}
		return len;
	}

	TextureRegion getGlyph(int key) {
		int index = key - firstChar;
		return index < 0 || index >= glyphs.length ? null : glyphs[index];
	}

	/**
	 * Draws the text from x towards larger x, each glyph w × h, turned by angle degrees about its
	 * own centre; reversed draws the last character first.
	 */
	void drawText(SpriteBatcher batcher, String text, float x, float y, float w, float h, float angle, boolean reversed, float r, float g, float b, float a) {
		for (int i = 0; i < text.length(); i++) {
			int key = replaceGlyph(text.charAt(reversed ? text.length() - 1 - i : i));
			TextureRegion glyph = getGlyph(key);
			if (glyph == null) {
				continue;
			}
			float advance = w * getGlyphsW(key);
			batcher.drawSpriteR(x + advance / 2, y, w, h, angle, r, g, b, a, glyph);
			x += advance;
		}
	}

	/**
	 * The text ends at x.
	 */
	public void drawTextR(SpriteBatcher batcher, String text, float x, float y, float w, float h) {
		drawTextR(batcher, text, x, y, w, h, 1, 1, 1, 1);
	}

	public void drawTextR(SpriteBatcher batcher, String text, float x, float y, float w, float h, float r, float g, float b, float a) {
		drawText(batcher, text, x - getTextW(text) * w, y, w, h, 0, false, r, g, b, a);
	}

	/**
	 * The text is centred on x.
	 */
	public void drawTextC(SpriteBatcher batcher, String text, float x, float y, float w, float h, float r, float g, float b, float a) {
		drawText(batcher, text, x - getTextW(text) * w / 2, y, w, h, 0, false, r, g, b, a);
	}

	/**
	 * The text is centred on x and exactly width wide.
	 */
	public void drawTextW(SpriteBatcher batcher, String text, float x, float y, float width, float h, float r, float g, float b, float a) {
		float textW = getTextW(text);
		if (textW > 0) {
			drawTextC(batcher, text, x, y, width / textW, h, r, g, b, a);
		}
	}

	/**
	 * The text turned 180°, for a reader at the top edge: it runs from x towards larger x with its
	 * last character nearest x, mirroring drawTextR.
	 */
	public void drawTextL180(SpriteBatcher batcher, String text, float x, float y, float w, float h, float r, float g, float b, float a) {
		drawText(batcher, text, x, y, w, h, 180, true, r, g, b, a);
	}
}
