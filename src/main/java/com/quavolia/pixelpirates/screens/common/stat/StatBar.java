/*
 * Adds a maximum, fixed at construction, to StatValue; here it is only stored and returned by
 * getMaxValue.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class StatBar extends StatValue {
	private int maxValue;

	public StatBar(Assets assets, int size, int maxValue, TextureEnum iconTex) {
		super(assets, size, iconTex);
		this.maxValue = maxValue;
	}

	public int getMaxValue() {
		return maxValue;
	}
}
