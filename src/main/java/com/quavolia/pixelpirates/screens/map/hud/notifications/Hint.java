/*
 * Serves as the base for tutorial hints shown as notification tiles. Subclasses say when their
 * hint applies through shouldAddHint and shouldDeleteHint. This class combines those with a
 * per-hint on/off preference stored in Assets and with a local deleted flag. Touching the tile
 * asks the map screen to show a hint dialog built from the popup title and body. onNeverShowAgain
 * stores a false preference, after which shouldAdd turns false and shouldDelete turns true.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public abstract class Hint extends Notification {

	/**
	 * Set by onDelete. Once it is true, this instance never again reports shouldAdd. The class
	 * itself keeps it only in memory.
	 */
	private boolean deleted;
	private MapScreen mapScreen;
	private String id;
	private final String noteTitle;
	private final String popupTitle;
	private final String popupBody;
	protected GameModel gameModel;
	private GameCoreLabel hintLabel;

	public Hint(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, GameModel gameModel, String id, 
			String noteTitle, String popupTitle, String popupBody) {
		// A null texture makes the tile show a "?" label instead of an icon.
		this(assets,mapScreen,noteGroup,gameModel,id,noteTitle,popupTitle,popupBody, null);
	}

	public Hint(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, GameModel gameModel, String id, 
			String noteTitle, String popupTitle, String popupBody, TextureEnum texture) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), noteGroup);

		setColor(Assets.GAME_BUTTON_COLOR);
		this.mapScreen = mapScreen;
		this.id = id;
		this.noteTitle = noteTitle;
		this.popupTitle = popupTitle;
		this.popupBody = popupBody;
		this.gameModel = gameModel;

		// Either the "?" label or an 80 by 80 icon is drawn, each aligned top-centre 10 below the
		// tile's top.
		if(texture == null) {
			GameCoreLabel hint = new GameCoreLabel("?", assets.getSkin());
			hint.setTouchable(Touchable.disabled);
			hint.setPosition(getWidth() / 2, getHeight() - 10,Align.top);
			addActor(hint);
		}
		else {
			GameCoreActor actor = new GameCoreActor(80,80,assets.getSprite(texture));
			actor.setPosition(getWidth() / 2, getHeight() - 10,Align.top);
			addActor(actor);
		}

		this.hintLabel = new GameCoreLabel(noteTitle, assets.getSkin());
		hintLabel.setTouchable(Touchable.disabled);
		hintLabel.setFontScale(0.7f);
		hintLabel.setMaxWidth(getWidth() - 16);
		// The title starts 90 below the top, leaving room for the icon or "?" above it.
		hintLabel.setPositionAndResize(8, getHeight() - 90, Align.topLeft);
		addActor(hintLabel);

		refresh();
	}

	public GameModel getGameModel() {
		return gameModel;
	}

	public String getId() {
		return id;
	}

	@Override
	public void onDelete() {
		deleted = true;

	}

	public boolean shouldAdd() {
		// All three must hold. For example, with the preference on and not deleted, the result is
		// exactly whatever the subclass returns.
		return isHintOn() && !deleted && shouldAddHint();
	}

	private boolean isHintOn() {
		// The hint object itself is passed to Assets for the lookup, not its id.
		return assets.getHintPreference(this);
	}

	protected abstract boolean shouldAddHint();
	protected abstract boolean shouldDeleteHint();

	public void onNeverShowAgain() {
		assets.putHintPreference(this, false);
	}

	@Override
	protected void notificationOnTouch() {
		mapScreen.showHintDialog(this);
	}

	@Override
	public boolean shouldDelete() {
		// A preference that is off forces deletion whatever the subclass says; otherwise the
		// subclass decides.
		return !isHintOn() || shouldDeleteHint();
	}

	public String getNoteTitle() {
		return noteTitle;
	}


	public String getPopupTitle() {
		return popupTitle;
	}


	public String getPopupBody() {
		return popupBody;
	}


}
