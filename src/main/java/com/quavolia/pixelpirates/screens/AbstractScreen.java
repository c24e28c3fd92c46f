/*
 * Base class for game screens that holds the shared AssetsGame and turns key releases into
 * navigation. Back and backspace return to the current content's previous screen. If there is no
 * previous screen, they fall back to onBackNoPreviousScreen instead. Left and right arrows are
 * passed on to the current content, and refresh is delegated to the screen content.
 */
package com.quavolia.pixelpirates.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.screens.GameCoreScreen;
import com.quavolia.pixelpirates.AssetsGame;

/**
 * Every screen extends this AbstractScreen so a common interface can be used.
 * Also deals with back and arrow key events.
 */

public abstract class AbstractScreen extends GameCoreScreen {
	private AssetsGame assetsGame;

	public AbstractScreen(AssetsGame assetsGame, Viewport viewport) {
		super(viewport);
		this.assetsGame = assetsGame;

	}

	public AssetsGame getAssetsGame() {
		return assetsGame;
	}

	@Override
	public void refresh() {
		getScreenContent().refresh();
	}

	@Override
	public boolean keyUp(int keyCode) {
		boolean handled = true;
		switch (keyCode) {
			case Input.Keys.BACK:
			case Input.Keys.BACKSPACE:
				back();
				break;
			case Input.Keys.LEFT:
			case Input.Keys.RIGHT:
				GameCoreGroup currentContent = getScreenContent().getCurrentContent();
				// The arrow's release is forwarded to the content as a keyDown call, so the
				// content reacts to the release here rather than to the press.
				currentContent.keyDown(keyCode);
				break;
			default:
				handled = false;
		}
		return handled;
	}

	public void back() {
		Gdx.app.log(this.getClass().getName(), "keyDown() BACK");

		GameCoreGroup previousScreen = getScreenContent().getCurrentContent().getPreviousScreen();
		if (previousScreen != null) {
			getScreenContent().setContent(previousScreen, false);
		} else {
			onBackNoPreviousScreen();
		}
	}
}
