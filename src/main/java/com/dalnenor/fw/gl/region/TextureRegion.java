package com.dalnenor.fw.gl.region;

/**
 * u/v are texture coordinates from 0 to 1. The d* copies keep the original region so setPart and
 * reset can always work from it.
 */
public class TextureRegion
{
	// Texture Region
	public float u1, v1, u2, v2;

	// Texture Region Backup
	public final float du1, dv1, du2, dv2;

	/**
	* Constructor of TextureRegion.
	* テクスチャ上のx,y～x+width,y+heightの絵をTextureRegionとして使う
	* @param tex
	*/
	public TextureRegion(Texture tex, float x, float y, float width, float height) {
		// 左上
		this.u1 = du1 = x / tex.width;
		// Example: x 64 and width 32 on a 256-wide texture give u1 0.25 and u2 0.375.
		this.v1 = dv1 = y / tex.height;
		// 右下
		this.u2 = du2 = this.u1 + width / tex.width;
		this.v2 = dv2 = this.v1 + height/ tex.height;
	}
	/**
	 * Constructor of TextureRegion.
	 * 元画像上のx,y～x+width,y+heightの絵をTextureRegionとして使う
	 * @param texWidth Texture Width
	 * @param texHeight Texture Height
	 * @param x 切り出すテクスチャの左上のx座標
	 * @param y 切り出すテクスチャの左上のy座標
	 * @param width 切り出すテクスチャの幅
	 * @param height 切り出すテクスチャの高さ
	 */
	public TextureRegion(int texWidth, int texHeight, float x, float y, float width, float height)
	{
		// 左上
		this.u1 = du1 = x / texWidth;
		this.v1 = dv1 = y / texHeight;
		// 右下
		this.u2 = du2 = this.u1 + (width / texWidth);
		this.v2 = dv2 = this.v1 + (height/ texHeight);
	}

	/**
	 * 今のTextureRegionを元に修正
	 * @return 修正済みのTextureRegion(to Chain)
	 */
	public TextureRegion reset(){
		this.u1 = du1;this.v1 = dv1;
		this.u2 = du2;this.v2 = dv2;
		return this;
	}

	/**
	 * 元のTextureRegionの領域を基準に、その一部分のみを描画するよう領域を変更する。
	 * @param fromu 始めのu座標(0〜1)
	 * @param fromv 始めのv座標
	 * @param tou　tou*usize+u1の領域を描画対象とする。
	 * @param tov
	 * @return 変更したTextureRegion(to Chain)
	 */
	public TextureRegion setPart(float fromu,float fromv,float tou,float tov){
		// Fractions are relative to the original region, and tou/tov are lengths, not end points.
		// Example: region 0.25..0.375 with fromu 0.5 and tou 0.5 gives 0.3125..0.375.
		this.u1 = du1 + (du2 - du1) * fromu;
		this.v1 = dv1 + (dv2 - dv1) * fromv;
		this.u2 = this.u1 + (du2 - du1) * tou;
		this.v2 = this.v1 + (dv2 - dv1) * tov;
		return this;
	}

}
