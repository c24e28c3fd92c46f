/*
 * A wide bar in the alert colour, parked below its parent's origin, that slides up to show a
 * validation error. Each `show` call snaps the bar back down, swaps the text, raises it over 0.5s,
 * holds for 2s, then lowers it over 0.5s.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class ValidationErrorActor extends GameCoreActorGroup {

	private Label text;

	public ValidationErrorActor(Assets assets) {
		super(2000f, 150f, assets.getSprite(TextureEnum.SQUARE));
		setColor(Assets.ALERT_COLOR);

		text = new Label("TEST", assets.getSkin());
		addActor(text);

		// The bar starts fully hidden at y = -height.
		setY(-getHeight());
	}

	public void show(final ValidationException e) {
		RunnableAction setText = new RunnableAction();
		setText.setRunnable(new Runnable() {
			@Override
			public void run() {
				// The body follows the title after a space, and only when it is non-null.
				text.setText(e.getTitle() + (e.getBody() != null?" "+e.getBody(): ""));
				text.setWidth(text.getPrefWidth());
				text.setPosition(getWidth()/2, getHeight()/2, Align.center);
			}
		});
		// The target x is captured when `show` is called; this instant hide lets a repeated call
		// restart from hidden, so the text changes while the bar is hidden.
		Action hide = Actions.moveTo(getX(), -getHeight());
		Action slowHide = Actions.moveTo(getX(), -getHeight(), 0.5f);
		Action show = Actions.moveTo(getX(), 0, 0.5f);
		addAction(Actions.sequence(hide, setText, show, Actions.delay(2f), slowHide));
	}
}
