/*
 * Scene2d text button used across the game UI that plays the button sound on touch, can flash, and
 * can show a lock icon or switch into a buyable mode. A listener on every instance turns each
 * touch release into one of two things. A buyable button with a platform set starts a full-game
 * purchase; otherwise onTouch is called. setBuyable swaps the button style, then reapplies the
 * checked-state settings.
 */
package com.quavolia.pixelpirates.screens.common;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.Refreshable;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class GameTextButton extends TextButton {
	private Assets assets;
	private boolean isCheckable;
	private Drawable checked;
	private Color checkedFontColor;
	private boolean locked;
	private Actor lockedActor;
	private GameCoreActor buyActor;
	private boolean buyable;
	private PlatformUtils platform;
	private Refreshable refreshable;

	/**
	 * Every public constructor delegates here. The lock and buy icons are sized to two thirds of
	 * the button height, so the size must be set before they are built.
	 */
	private GameTextButton(Assets assets, String text, TextButtonStyle style, float width, float height) {
		super(text, style);
		this.assets = assets;
		addListener(new InputListener() {
			private float touchDownX;

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(getClass().getName(), GameTextButton.this.getText().toString() + " touchUp()" + (GameTextButton.this.isChecked() ? " checked" : ""));


				// A buyable button with no platform falls through to the normal onTouch.
				if(isBuyable() && platform != null)
				{
					platform.purchaseFullGame(refreshable);
				}
				else
				{
					onTouch();
				}

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log(getClass().getName(), GameTextButton.this.getText().toString() + " touchDown()" + (GameTextButton.this.isChecked() ? " checked" : ""));
				touchDownX = x;
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			};

		});
		setWidth(width);
		setHeight(height);
		getLabel().setSize(getLabel().getPrefWidth(), getLabel().getPrefHeight());
		getLabel().setPosition(getWidth() / 2, getHeight() / 2, Align.top);

		lockedActor = new GameCoreActor(getHeight() / 1.5f, getHeight() / 1.5f, assets.getSprite(TextureEnum.LOCK));
		lockedActor.setPosition(getWidth() - lockedActor.getWidth(), 0);
		buyActor = new GameCoreActor(getHeight() / 1.5f, getHeight() / 1.5f, assets.getSprite(TextureEnum.BUY));
		buyActor.setPosition(getWidth() - 16 + 60, getHeight()/2, Align.right);

		// Starting unbuyable applies the default style and runs refreshCheckStyle once, which
		// saves that style's checked drawable and font colour.
		setLocked(false);
		setBuyable(false, null, null);

	}

	public GameTextButton(Assets assets, String text) {
		this(assets, text, assets.getButtonStyle(assets), 400, 150);
	}

	public GameTextButton(Assets assets, TextButtonStyle style, String text, float width, float height) {
		this(assets, text, style, width, height);
	}

	public GameTextButton(Assets assets, String text, float width, float height) {
		this(assets, text, assets.getButtonStyle(assets), width, height);
	}

	public void enableCheckable() {
		isCheckable = true;
		refreshCheckStyle();
	}

	/**
	 * In non-checkable mode, the current style's checked drawable and font colour are saved into
	 * fields and cleared from the style. enableCheckable later writes the saved values back.
	 */
	public void refreshCheckStyle() {
		if (isCheckable) {
			getStyle().checked = checked;
			getStyle().checkedFontColor = checkedFontColor;
		} else {
			checked = getStyle().checked;
			checkedFontColor = getStyle().checkedFontColor;
			getStyle().checked = null;
			getStyle().checkedFontColor = null;
		}
	}

	public void refresh() {
	}

	private boolean soundOn = true;

	public void onTouch() {
		// A touch stops any running action, such as the endless colour cycle from setFlashing.
		if (getActions().size > 0) {
			clearActions();
		}

		if (soundOn)
			assets.playButton();

	}

	public void setSound(boolean soundOn) {
		this.soundOn = soundOn;
	}

	protected boolean isSoundOn() {
		return soundOn;
	}

	public boolean showButton() {
		return true;
	}

	public void setFlashing() {
		float duration = 0.5f;
		// Alternates yellow and white, half a second each, until the actions are cleared.
		addAction(forever(sequence(color(Color.YELLOW, duration), sequence(color(Color.WHITE, duration)))));
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		if (locked) {
			addActor(lockedActor);
		} else {
			removeActor(lockedActor);
		}
	}

	/**
	 * The platform and refreshable are kept for the purchase call in the touch listener. onBuyable
	 * lets subclasses react before the style and buy icon change.
	 */
	public void setBuyable(boolean buyable, PlatformUtils platform, Refreshable groupToRefresh) {
		this.buyable = buyable;
		this.platform = platform;
		this.refreshable = groupToRefresh;

		onBuyable(buyable);

		if (buyable) {
			setStyle(assets.getBuyableButtonStyle(assets));
			refreshCheckStyle();
			addActor(buyActor);
		} else {
			setStyle(assets.getButtonStyle(assets));
			refreshCheckStyle();
			removeActor(buyActor);
		}
	}

	protected void onBuyable(boolean buyable) {

	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isBuyable() {
		return buyable;
	}

}
