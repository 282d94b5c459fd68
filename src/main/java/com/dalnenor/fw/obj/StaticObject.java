package com.dalnenor.fw.obj;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

/**
 * An object at a position with bounds centred on it. outWidth and outHeight are the drawn size,
 * which may differ from the bounds; outZoom scales it and a is its alpha.
 */
public class StaticObject {
	public final Vector2 position;
	public final Rectangle bounds;
	public float outWidth;
	public float outHeight;
	public float outZoom = 1;
	public float a = 1;

	public StaticObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.outWidth = width;
		this.outHeight = height;
	}
}
