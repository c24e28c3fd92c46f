/*
 * Text button that logs each press and release, noting whether it is checked, and calls onTouch on
 * every release wherever the finger ends. The public constructor only reorders its arguments into
 * the protected one, which builds the button, attaches the listener and then applies the given
 * width and height.
 */
package com.quavolia.gamecore.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class GameCoreButton extends TextButton {

	public GameCoreButton(TextButtonStyle textButtonStyle, String txt, float width, float height) {
		this(txt, textButtonStyle, width, height);
	}

	protected GameCoreButton(String txt, TextButtonStyle textButtonStyle, float width, float height) {

		super(txt, textButtonStyle);

		addListener(new InputListener() {
			private float touchDownX;

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				Gdx.app.log(getClass().getName(), getText().toString() + " touchUp()" + (isChecked() ? " checked" : ""));
				onTouch();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(getClass().getName(), getText().toString() + " touchDown()" + (isChecked() ? " checked" : ""));
				touchDownX = x;
				return true;
			}
		});
		setWidth(width);
		setHeight(height);

	}

	public void onTouch() {

	}
}
