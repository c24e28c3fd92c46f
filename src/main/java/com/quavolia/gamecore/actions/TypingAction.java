package com.quavolia.gamecore.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Types a text into a label, one character after another.
 */
public class TypingAction extends TemporalAction {

	private final Label label;
	private final String text;

	/**
	 * Types at 50 characters a second.
	 */
	public TypingAction(Label label, String text) {
		this(label, text, text.length() / 50f);
	}

	public TypingAction(Label label, String text, float duration) {
		super(duration);
		this.label = label;
		this.text = text;
	}

	@Override
	protected void update(float percent) {
		label.setText(text.substring(0, Math.round(text.length() * percent)));
	}
}
