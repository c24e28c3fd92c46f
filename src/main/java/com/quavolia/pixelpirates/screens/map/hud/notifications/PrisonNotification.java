/*
 * Alert-coloured tile showing a fixed message about release from prison. Touching it opens a note
 * explaining that higher reputation lowers the chance of going to prison in high-security cities.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class PrisonNotification extends Notification {
	private MapScreen mapScreen;
	private GameCoreLabel label;

	public PrisonNotification(Assets assets, NotificationGroup group, final MapScreen mapScreen) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), group);
		this.mapScreen = mapScreen;
		setColor(Assets.ALERT_COLOR);

		label = new GameCoreLabel("Released\nfrom\nPrison", assets.getSkin());
		// Leaves an 8-pixel margin on each side, so the centred three-line text fits inside the
		// tile.
		label.setMaxWidth(getWidth() - 16);
		label.setTouchable(Touchable.disabled);
		label.setPositionAndResize(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(label);
	}

	@Override
	protected void notificationOnTouch() {
		mapScreen.showNoteDialog("You have been released from Prison", "The higher your Reputation the less likely you are to get caught and go to prison in high Security cities.\n\nClick your pirate at the top left of the screen to upgrade your Reputation.");
	}

}
