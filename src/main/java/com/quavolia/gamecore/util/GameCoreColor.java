package com.quavolia.gamecore.util;

import com.badlogic.gdx.graphics.Color;

import java.io.Serializable;

/**
 * A colour that can be saved with the game model; libGDX's Color is not Serializable.
 */
public class GameCoreColor implements Serializable {

	private static final long serialVersionUID = 1L;

	private final float r, g, b, a;

	public GameCoreColor(Color color) {
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
	}

	public Color toColor() {
		return new Color(r, g, b, a);
	}
}
