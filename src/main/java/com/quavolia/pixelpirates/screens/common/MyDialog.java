/*
 * Dialog with fixed padding. addLabelText adds a wrapped message 200 pixels narrower than the game
 * width and maps Enter to a true result. result plays the button sound only after addLabelText has
 * supplied the assets.
 */
package com.quavolia.pixelpirates.screens.common;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class MyDialog extends Dialog {

	private Assets assets;

	public MyDialog(String title, Skin skin) {
		super(title, skin);
		padTop(100);
		padLeft(25);
		padRight(25);
		padBottom(50);
	}

	public void addLabelText(Assets assets, String message) {
		this.assets = assets;
		Label label = new Label(message, assets.getSkin());
		label.setWrap(true);
		getContentTable().add(label).width(AssetsGame.getWidth() - 200);
		layout();
		key(Input.Keys.ENTER, true);
	}

	@Override
	public void result(Object obj) {
		if(this.assets != null)
			this.assets.playButton();
	}

}
