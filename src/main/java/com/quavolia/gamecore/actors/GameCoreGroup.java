/*
 * Base for content groups shown inside a screen. Each remembers the group it was opened from, so
 * navigation can return to it. It may handle key presses and must implement refresh.
 */
package com.quavolia.gamecore.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.quavolia.gamecore.screens.GameCoreScreen;

public abstract class GameCoreGroup extends Group implements Refreshable{
	private GameCoreGroup previousScreen;

	public GameCoreGroup() {
		setTransform(false);
	}

	public void setPreviousScreen(GameCoreGroup previousScreen) {
		this.previousScreen = previousScreen;
	}
	
	public void setPreviousScreen(GameCoreScreen gameScreen) {
		previousScreen = gameScreen.getScreenContent().getCurrentContent();
	}

	public GameCoreGroup getPreviousScreen() {
		return previousScreen;
	}

	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public abstract void refresh();
}
