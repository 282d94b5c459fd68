/*
 * Renders a string in white into an OpenGL texture, breaking it into two lines when one line would
 * be much wider than the target box's aspect ratio. The constructor measures the text, picks a
 * break by characters for th/ko/zh/ja and by words otherwise, then calls load. load draws the
 * lines onto a power-of-two bitmap, uploads it as a texture and builds a TextureRegion covering
 * only the drawn area. drawSprite sizes the sprite from a per-line height and keeps the text's
 * aspect ratio.
 */
package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.dalnenor.fw.Info;
import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.gl.render.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class TextureStringTwoline extends TextureString
{

	String[] str;

	public TextureStringTwoline(AbstractActivity activity,
			String text ,int size,float targetWidth,float targetHeight)
	{
		this.glGraphics = activity.getGLGraphics();

		//bitmapにFontの大きさに丁度良いサイズの描画し、テクスチャ生成
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
		paint.setARGB(0xff, 0xff, 0xff,0xff);

		Paint.FontMetrics fm = paint.getFontMetrics();

		//文字列の文字数、分割すべきか
		float strWidth = paint.measureText(text);
		float strHeight = -fm.top + fm.bottom;
		float targetRaito = targetWidth / targetHeight;
		float strRaito = strWidth / strHeight;

		//分割しないで1行で表示したほうが良いか判定
		if(strRaito / (targetRaito * 1.3f) <= 1){
			this.str = new String[1];
			this.str[0] = text;
		}
		else{//2行のほうが綺麗に場合は下記の処理を実施
			try {
				//2行分の配列生成
				this.str = new String[2];

				//初期化
				float minGap;
				int breakPoint,i,charLearch;

				breakPoint = 0;
				charLearch = 0;
				minGap = 9999;
				// A break is accepted once the first line is at least strHeight * breakRaito wide.
				float breakRaito = targetRaito; //1以上に設定可能

				//空白で単語を区切らない言語は文字単位で分割する
				if(Info.lang.equals("th") ||Info.lang.equals("ko") || Info.lang.equals("zh") || Info.lang.equals("ja") ){

					//分割しない文字数を手動で求める
					do{
						// Each pass tries one more character on line one; it stops once line one
						// reaches the threshold and line two fits or is shorter, and it steps back
						// one character if the length gap has grown since the previous pass.
						charLearch++;
						String str1,str2;
						str1 = text.substring(0,charLearch);
						str2 = text.substring(charLearch);
						float len1,len2,gap;

						len1 = paint.measureText(str1);
						len2 = paint.measureText(str2);

						gap = Math.abs(len1 - len2);

						if(len1 >= strHeight * breakRaito &&  (len2 <= strHeight * breakRaito || len1 >= len2)){
							if(gap > minGap){
								charLearch--;
								str1 = text.substring(0,charLearch);
								str2 = text.substring(charLearch);
							}
							breakPoint = charLearch;
							break;
						}
						// The search also stops when only three characters remain for line two.
						if(str2.length() == 3){
							breakPoint = charLearch;
							break;
						}
						minGap = gap;
					}while(true);

					// 句読点で2行目が始まらないようにする
					if(text.substring(breakPoint).charAt(0) == '、'||text.substring(breakPoint).charAt(0) =='。'||text.substring(breakPoint).charAt(0) == '，'){
						// Moves the break past the mark so line two does not begin with that
						// punctuation.
						breakPoint++;
					}

					//文字列を入れる
					this.str[0] = text.substring(0,breakPoint);
					this.str[1] = text.substring(breakPoint);
				}
				else{
					// 分割しない文字列を求める
					String[] strs = text.split(" ");

					// The word version runs the same search over word counts; minGap starts at
					// 9999, so the first pass never steps back.
					do
					{
						breakPoint++;
						String strLearch1 = "";
						String strLearch2 = "";
						//分割の文字数を求める strLearch1 strLearch2にString生成
						for(i=0; i < breakPoint; i++)
						{
							strLearch1 += strs[i] + " ";
						}
						for(;i < strs.length; i++)
						{
							strLearch2 += strs[i] + " ";
						}

						//分割前と長さを比較
						strLearch1 = strLearch1.substring(0,strLearch1.length()-1);
						strLearch2 = strLearch2.substring(0,strLearch2.length()-1);
						float strLearch1Size = paint.measureText(strLearch1);
						float strLearch2Size = paint.measureText(strLearch2);

						//分割後の左右の差が一番短いものを求める
						float gap = Math.abs(strLearch1Size - strLearch2Size);
						if((strLearch1Size >= strHeight * breakRaito)
								&& (
										(strLearch2Size <= strHeight * breakRaito)||(strLearch1Size >= strLearch2Size)
								))
						{
							if(gap > minGap)
							{
								breakPoint--;
							}
							break;
						}
						// The search stops when only the last word remains for line two.
						if(breakPoint == strs.length - 1)
						{
							break;
						}
						minGap = gap;
					}while(true);

					this.str[0] = "";this.str[1] = "";

					//文字列を入れる
					for(i=0; i < breakPoint; i++)
					{
						this.str[0] += strs[i] + " ";
					}
					for(;i < strs.length; i++)
					{
						this.str[1] += strs[i] + " ";
					}
					this.str[0] = this.str[0].substring(0,this.str[0].length()-1);
					this.str[1] = this.str[1].substring(0,this.str[1].length()-1);
				}
			} catch (Exception e)
			{
				// Any exception thrown by the split search, such as an out-of-range substring or
				// index, falls back to a single line.
				this.str = new String[1];
				this.str[0] = text;
			}
		}

		this.size = size;
		this.minFilter = GL10.GL_LINEAR;
		this.magFilter = GL10.GL_LINEAR;

		load();
	}

	private void load()
	{
	    Bitmap bmp=null;

		//bitmapにFontの大きさに丁度良いサイズの描画し、テクスチャ生成
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(this.size);
		paint.setARGB(0xff, 0xff, 0xff,0xff);

		Paint.FontMetrics fm = paint.getFontMetrics();

		//第２テクスチャの描画サイズを指定
		if (this.str.length == 1)
		{
			this.tr_w = paint.measureText(this.str[0]);
			this.tr_h = -fm.top + fm.bottom;
		}
		else
		{
			if (paint.measureText(this.str[0]) > paint.measureText(this.str[1]))
				this.tr_w = paint.measureText(this.str[0]);
			else
				this.tr_w = paint.measureText(this.str[1]);
			// Two lines need twice the line height.
			this.tr_h = (-fm.top + fm.bottom) * 2;
		}

		//テクスチャの描画サイズ(2次元)を指定
		for (this.width = 2; this.tr_w > this.width; this.width *= 2){}
		for (this.height = 2; this.tr_h > this.height; this.height *= 2){}

		//Bitmap生成
		bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);

		//bmp(with transparent background) to Canvas, text draw
		Canvas canvas = new Canvas(bmp);
		if (Info.isTextureStringDebug){
			canvas.drawARGB(0x80, 0xff, 0xff, 0xff);	//test
		}
		// The baseline sits at -fm.top so the ascent fits at the top; the second line is one line
		// height lower.
		canvas.drawText(this.str[0], 0, -fm.top, paint);

		if (this.str.length == 2)
		{
			//Draw text to Texture2
			canvas.drawText(this.str[1], 0, -fm.top + (-fm.top + fm.bottom), paint);
		}

		//上記で生成したBitmapをtextureIDにバインドする
		GL10 gl = this.glGraphics.getGL();
	    int[] textureIds = new int[1];
	    gl.glGenTextures(1, textureIds, 0);
	    this.textureId = textureIds[0];

	    //テクスチャバインドとcanvasをテクスチャ登録
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

	    //テクスチャのフィルタ・モード(リニア)を指定
	    setFilters(this.minFilter, this.magFilter);

	    //set no bind
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	    // The pixels are already uploaded, so the bitmap is freed.
	    bmp.recycle();

	    // The region covers only the drawn part, e.g. u2 = tr_w / width.
	    this.tr = new TextureRegion(this, 0f, 0f,tr_w,tr_h);
	}
	@Override
	public void reload()
	{
		load();
	}

	/**
	 * SpriteBatcherで描画
	 * @param batcher SpriteBatcher
	 * @param x 描画する場所のx座標(-Infから+Infの範囲まで指定可能)
	 * @param y 描画する場所のy座標(-Infから+Infの範囲まで指定可能)
	 * @param w 描画する最大の幅(いくらでも指定可能だが、この幅を最大とみなし、設定したサイズにダウンスケールされる)。hを元に大きさは自動調整される
	 * @param h 描画する高さ(これを基準にテクスチャ高さが設定される)
	 * @param degZRot Z軸回転角度(0なら無回転)
	 * @param r 各色成分の割合(赤:0〜1)
	 * @param g 各色成分の割合(緑:0〜1)
	 * @param b 各色成分の割合(青:0〜1)
	 * @param a 各色成分の割合(アルファ:0〜1)
	 * @param align 幅が余る場合の寄せ方
	 */
	@Override
	public void drawSprite(SpriteBatcher batcher,float x,float y,float w,float h,float degZRot,float r,float g,float b,float a,Align align){

		batcher.beginBatch(this);

		//test
		if (Info.isTextureStringDebug)
			batcher.drawSprite(x, y, w, h,r, g, b,a * 0.5f ,tr);
		/* end */

		// 長さの調整
		float length = this.tr_w * h / (tr_h / this.str.length);
		// length is the text width at h per line: for example, tr_w 256, two lines totalling 64
		// high (32 each) and h 16 give 256*16/32 = 128. If that is narrower than w, the sprite
		// shrinks to it and x moves by half the unused width for Left or Right.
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
		if(degZRot == 0){
			// The height is multiplied by the line count because h is the height of one line.
			batcher.drawSprite(x, y, w, h * this.str.length, r, g, b, a, tr);
		}
		else{
			batcher.drawSpriteR(x, y, w, h * this.str.length, degZRot, r, g, b, a, tr);
		}

		batcher.endBatch();
	}
	@Override
	public void drawSprite(SpriteBatcher batcher,float x,float y,float w,float h,float r,float g,float b,float a,Align align){
		// Delegates with a rotation of 0, which takes the unrotated draw path.
		drawSprite(batcher,x,y,w,h,0
				,r,g,b,a,align);
	}
}
