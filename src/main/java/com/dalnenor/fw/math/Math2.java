package com.dalnenor.fw.math;

public class Math2 {
	/**
	 * A pulse that repeats every period seconds: offset + amplitude * |sin(pi * (time - phase) / period)|.
	 * For example, period 1 with amplitude 0.8 and offset 0.2 runs 0.2 → 1.0 → 0.2 each second.
	 */
	public static float getAlpha(float phase, float period, float amplitude, float offset, float time) {
		return offset + amplitude * Math.abs((float) Math.sin(Math.PI * (time - phase) / period));
	}
}
