/*
 * Speech-bubble button that sizes itself to its wrapped text on one layout pass, then empties the
 * label so the text can be typed back in. After a delay, show fades the bubble in from 200 pixels
 * below with a bounce and a pop sound, while a TypingAction writes the body. A touch cuts the
 * typing duration to zero, which needs the action that show creates.
 */
package com.quavolia.pixelpirates.screens.common;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreButton;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class SpeechBubble extends GameCoreButton {
	private float targetHeight;
	private TypingAction type;
	/**
	 * The constructor sets this false at its end, arming one sizing pass in the next layout, which
	 * sets it back to true.
	 */
	private boolean sizeChangedNotCalled = true;
	private Assets assets;
	private int direction;
	private String body;
	public static int BOTTOM = 0;
	public static int RIGHT = 1;

	public SpeechBubble(Assets assets, int direction, String body, float fontSize, float width) {
		super(body, assets.getSpeechBubbleStyle(assets, direction), 0, width);
		this.assets = assets;
		this.direction = direction;
		this.body = body;
		getLabel().setFontScale(fontSize);
		setWidth(width);
		getLabel().setWrap(true);
		getLabel().setAlignment(Align.topLeft);
		getLabelCell().padRight(direction == BOTTOM ? -180 : 0);
		getLabelCell().padTop(direction == BOTTOM ? 0 : -180);
		sizeChangedNotCalled = false;
	}

	public SpeechBubble(Assets assets, String body, float fontScale, float width) {
		this(assets, BOTTOM, body, fontScale, width);
	}

	@Override
	public void layout() {
		super.layout();
		// size the bubble to the wrapped text once, then clear it for the typing action
		if (!sizeChangedNotCalled) {
		sizeChangedNotCalled = true;
		targetHeight = getLabel().getPrefHeight();
		// Adds room for the bubble graphic: 100 when the direction is BOTTOM, otherwise 60.
		setHeight(targetHeight + (direction == BOTTOM ? 100 : 60));
		getLabel().setHeight(targetHeight);
		setText("");
		}
	}

	@Override
	public void onTouch() {
		super.onTouch();
		type.setDuration(0);
	}

	public void show(float delay)
	{
		RunnableAction pop = new RunnableAction();
		pop.setRunnable(new Runnable() {
			@Override
			public void run() {
				assets.playPop();
			}
		});

		type = new TypingAction(getLabel(), body);
		MoveByAction moveAction = Actions.moveBy(0, -200);
		MoveByAction moveAction2 = Actions.moveBy(0, 200, 0.5f, Interpolation.bounceOut);
		AlphaAction fadeAction = Actions.fadeIn(1);
		// fadeOut(0) hides the bubble at once so it stays invisible during the delay. The instant
		// 200-pixel drop is then undone by the bouncing 200-pixel rise, ending at the original
		// position.
		Action showBubble = sequence(fadeOut(0), Actions.delay(delay), moveAction, parallel(pop, moveAction2, fadeAction));

		// The typing waits for the same delay, so the text starts appearing as the bubble pops up.
		addAction(parallel(showBubble, sequence(Actions.delay(delay), type)));
	}
}
