package com.quavolia.gamecore.util;

/**
 * A plain pair of coordinates.
 */
public class Point {

	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
