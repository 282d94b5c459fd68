/*
 * Adds to StaticObject a velocity vector, made fresh for each object, and a float angle that
 * starts at 0.
 */
package com.dalnenor.fw.obj;

import com.dalnenor.fw.math.Vector2;

public class DynamicObject extends StaticObject {
	public final Vector2 velocity;
	public float angle;

	public DynamicObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		velocity = new Vector2();
	}
}
