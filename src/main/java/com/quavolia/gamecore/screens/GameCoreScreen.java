package com.quavolia.gamecore.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quavolia.gamecore.actors.Refreshable;

/**
 * A screen that is its own stage, and takes the input while it is shown.
 */
public abstract class GameCoreScreen extends Stage implements Screen, Refreshable {

	public GameCoreScreen(Viewport viewport) {
		super(viewport);
	}

	public abstract GameCoreScreenContent getScreenContent();

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render(float delta) {
		ScreenUtils.clear(0, 0, 0, 1);
		getViewport().apply();
		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		getViewport().update(width, height, true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	/**
	 * Called on back when the content has no previous screen; does nothing here.
	 */
	public void onBackNoPreviousScreen() {

	}
}
