package com.dalnenor.fw.util;

import com.dalnenor.fw.math.Rectangle;
import com.dalnenor.fw.math.Vector2;

public class OverlapTester {
	/**
	 * Points on the edges count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.lowerLeft.x <= p.x && p.x <= r.lowerLeft.x + r.width
				&& r.lowerLeft.y <= p.y && p.y <= r.lowerLeft.y + r.height;
	}
}
