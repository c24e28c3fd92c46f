package com.quavolia.gamecore.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.quavolia.gamecore.GameCoreGame;
import com.quavolia.gamecore.actors.GameCoreGroup;

/**
 * Container for content screens
 * 
 */
public class GameCoreScreenContent extends Group {

	private GameCoreGroup currentContent;

	public GameCoreScreenContent() {
		setTransform(false);
		currentContent = null;
	}

	/**
	 * Sets content for screen (adds this content to screen and refreshes) also
	 * removes previous content if exists
	 * 
	 * @param content
	 * @param rightDirection
	 *            true - content will appear flying from the right, false -
	 *            content will appear flying from the left
	 */
	public void setContent(GameCoreGroup content, boolean rightDirection) {
		boolean hasPreviousContent = false;

		// Setting the same content again skips the slide-out, so it stays on screen.
		if (currentContent != null && !(content.equals(currentContent))) {
			currentContent.setX(0);
			// Old content slides 3000 units away over 0.4 seconds, then leaves the group.
			currentContent.addAction(Actions.sequence(
					Actions.moveTo((rightDirection ? -1 : 1) * 3000, 0, 0.4f),
					Actions.removeActor()));
			hasPreviousContent = true;
		}

		currentContent = content;

		this.addActor(currentContent);

		if (hasPreviousContent) {
			// New content enters from the opposite side: with rightDirection true it starts at x =
			// 3000 and moves to 0 over 0.4 seconds.
			currentContent.setX(0);
			currentContent.addAction(Actions.sequence(
					Actions.moveTo((rightDirection ? -1 : 1) * -3000, 0),
					Actions.moveTo(0, 0, 0.4f)));
		}
		GameCoreGame.getAnalytics().logScreen(content.getClass().getSimpleName());
		// currentContent is non-null here, so this refresh cannot fail on null.
		this.refresh();

	}

	/**
	 * Sets content for screen (adds this content to screen and refreshes) also
	 * removes previous content if exists
	 * 
	 * @param content
	 */
	public void setContent(GameCoreGroup content) {
		setContent(content, true);
	}

	public void setContent(GameCoreGroup newContent, GameCoreGroup fromPreviousContent) {
		newContent.setPreviousScreen(fromPreviousContent);
		setContent(newContent);
	}

	public void setContent(GameCoreGroup newContent, GameCoreScreen fromScreen) {
		newContent.setPreviousScreen(fromScreen.getScreenContent().getCurrentContent());
		setContent(newContent);
	}

	public void refresh() {
		// Throws NullPointerException before any content has been set.
		currentContent.refresh();
	}

	public GameCoreGroup getCurrentContent() {
		return currentContent;
	}
}
