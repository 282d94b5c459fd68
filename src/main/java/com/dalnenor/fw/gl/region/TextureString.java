package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.obj.StaticObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renders text in one line, white on a transparent power-of-two texture. tr covers the text
 * only, tr_w by tr_h pixels.
 */
public class TextureString extends Texture
{
	public enum Align { Left, Center, Right }

	protected String text;
	protected int size;
	protected float tr_w;
	protected float tr_h;
	protected TextureRegion tr;

	protected TextureString()
	{
	}

	public TextureString(AbstractActivity activity, String text, int size)
	{
		this.glGraphics = activity.getGLGraphics();
		this.text = text;
		this.size = size;
		this.minFilter = GL10.GL_LINEAR;
		this.magFilter = GL10.GL_LINEAR;

		load();
	}

	private void load()
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(this.size);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);

		Paint.FontMetrics fm = paint.getFontMetrics();
		this.tr_w = paint.measureText(this.text);
		this.tr_h = -fm.top + fm.bottom;

		for (this.width = 2; this.tr_w > this.width; this.width *= 2){}
		for (this.height = 2; this.tr_h > this.height; this.height *= 2){}

		Bitmap bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		if (Info.isTextureStringDebug){
			canvas.drawARGB(0x80, 0xff, 0xff, 0xff);
		}
		// The baseline at -fm.top puts the top of the glyphs at y 0.
		canvas.drawText(this.text, 0, -fm.top, paint);

		GL10 gl = this.glGraphics.getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		this.textureId = textureIds[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		setFilters(this.minFilter, this.magFilter);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bmp.recycle();

		this.tr = new TextureRegion(this, 0f, 0f, tr_w, tr_h);
	}

	@Override
	public void reload()
	{
		load();
	}

	/**
	 * Draws the text h tall and at most w wide, centred on (x, y); a narrower text sits inside w
	 * by align. Turned by degZRot degrees about its centre.
	 */
	public void drawSprite(SpriteBatcher batcher,float x,float y,float w,float h,float degZRot,float r,float g,float b,float a,Align align){
		batcher.beginBatch(this);

		if (Info.isTextureStringDebug)
			batcher.drawSprite(x, y, w, h, r, g, b, a * 0.5f, tr);

		float length = this.tr_w * h / this.tr_h;
		if (!(length >= w))
		{
			switch (align)
			{
			case Left:
				x += (length - w) / 2;
				break;
			case Right:
				x -= (length - w) / 2;
				break;
			default:
				break;
			}
			w = length;
		}
		if (degZRot == 0){
			batcher.drawSprite(x, y, w, h, r, g, b, a, tr);
		}
		else{
			batcher.drawSpriteR(x, y, w, h, degZRot, r, g, b, a, tr);
		}

		batcher.endBatch();
	}

	public void drawSprite(SpriteBatcher batcher,float x,float y,float w,float h,float r,float g,float b,float a,Align align){
		drawSprite(batcher, x, y, w, h, 0, r, g, b, a, align);
	}

	/**
	 * The label of a button, centred on obj.position.x and at most as wide as obj. inside puts it
	 * in the lower quarter of the drawn image; otherwise it fills the strip of obj.bounds below the
	 * drawn image.
	 */
	public void drawSprite(SpriteBatcher batcher,StaticObject obj,boolean inside,float r,float g,float b,float a,Align align){
		float imageBottom = obj.position.y - obj.outHeight * obj.outZoom / 2;
		float h;
		if (inside) {
			h = obj.outHeight * obj.outZoom / 4;
		} else {
			h = imageBottom - obj.bounds.lowerLeft.y;
			imageBottom = obj.bounds.lowerLeft.y;
		}
		drawSprite(batcher, obj.position.x, imageBottom + h / 2, obj.bounds.width, h, r, g, b, a, align);
	}
}
