/*
 * Text button that flips a boolean on each touch and shows it by appending " On" or " Off" to its
 * base title. setOn stores the state and refreshes the label. For that reason, each constructor
 * saves the title before calling setOn.
 */
package com.quavolia.pixelpirates.screens.common;

import com.quavolia.pixelpirates.ui.assets.Assets;

public class GameButtonOnOff extends GameTextButton {

	private boolean on;
	private String title;

	public GameButtonOnOff(Assets assets, String title, boolean state) {
		super(assets, title);
		this.title = title;
		setOn(state);
	}

	public GameButtonOnOff(Assets assets, String title, int width, int height, boolean state) {
		super(assets, title, width, height);
		this.title = title;
		setOn(state);
	}

	@Override
	public void onTouch()
	{
		super.onTouch();
		setOn(!isOn());
	}

	@Override
	public void refresh() {
		super.refresh();
		if (on)
			setText(title + " On");
		else
			setText(title + " Off");

	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
		refresh();
	}
}
