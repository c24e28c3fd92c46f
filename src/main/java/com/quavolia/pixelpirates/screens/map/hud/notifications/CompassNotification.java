/*
 * Shows a notification whose black needle points from the player's tile toward a given city on the
 * map. refresh() reads both positions from the map screen's tile group, turns the difference into
 * an angle, and animates the needle to it. Touching the tile opens a dialog whose Delete button
 * removes the notification from its group.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.actors.GameMapTileActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class CompassNotification extends Notification {

	private MapScreen mapScreen;
	private City city;
	private GameCoreActor compass;

	/**
	 * The parameter order differs from the other notifications: the group comes before the screen.
	 */
	public CompassNotification(Assets assets, NotificationGroup noteGroup,  MapScreen mapScreen, City city) {
		super(assets, mapScreen, assets.getSprite(TextureEnum.HINT), noteGroup);

		setColor(Assets.ALERT_COLOR);
		this.mapScreen = mapScreen;

		this.city = city;

		GameCoreLabel title = new GameCoreLabel(city.getName().replace(" ", "\n"), assets.getSkin());
		title.setFontScale(0.5f);
		title.setMaxWidth(getWidth() - 16);
		title.setPositionAndResize(8, getHeight() - 8, Align.topLeft);
		addActor(title);

		// The radar overlay covers the whole tile and has touch disabled, so taps reach the
		// notification's own sprite.
		GameCoreActor radar = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.RADAR));
		radar.setTouchable(Touchable.disabled);
		addActor(radar);

		// The needle is an 8 by 32 black bar. Its origin is at its bottom centre, so it rotates
		// about its base at 108,64.
		compass = new GameCoreActor(8, 32, assets.getSprite(TextureEnum.SQUARE));
		compass.setPosition(108,64, Align.bottom);
		compass.setColor(Color.BLACK);
		compass.setOrigin(compass.getWidth() / 2,0);
		compass.setTouchable(Touchable.disabled);
		addActor(compass);

		refresh();
	}

	@Override
	public void notificationOnTouch() {

		MyDialog dialog = new MyDialog(city.getName(), assets.getWindowStyle(assets)){
			@Override
			public void result(Object data) {
				super.result(data);
				// Delete returns true and removes the notification. Close returns false and only
				// closes the dialog. Enter is bound to the same result as Delete.
				if(data == Boolean.TRUE) {
					group.removeNotification(CompassNotification.this);
				}
			}
		};
		dialog.addLabelText(assets,"The compass is pointing to " + city.getName() + ".");
		dialog.button("Delete", true);
		dialog.button("Close", false);
		dialog.key(Keys.ENTER, true);
		dialog.show(mapScreen);
	}

	@Override
	public void refresh() {

		GameMapTile cityTile = city.getTile();

		// The tile group's lookups take the row (y) before the column (x).
		float cityX = mapScreen.getGameMapGroup().getTileActorX(cityTile.getY(), cityTile.getX());
		float cityY = mapScreen.getGameMapGroup().getTileActorY(cityTile.getY(), cityTile.getX());

		GameMapTileActor playerTile = mapScreen.getGameMapGroup().getTileActor(AssetsGame.getGameModel().getPlayer().getTile());
		float playerX = playerTile.getX();
		float playerY = playerTile.getY();

		// Despite the names, these are the horizontal (dx) and vertical (dy) differences, passed
		// to atan2 as (dy, dx).
		float opposite = cityX - playerX;
		float adjacent = cityY - playerY;

		// atan2 gives the angle counter-clockwise from the positive x axis. For example, a city
		// straight above the player gives dx 0, dy > 0, which is 90°. A city to the right gives
		// 0°.
		float degrees = (float) Math.toDegrees(Math.atan2(adjacent, opposite));
		// Shifts atan2's -180 to 180 range into 0 to 360.
		if(degrees < 0) {
			degrees += 360;
		}
		else if(degrees >= 360) {
			degrees -= 360;
		}
		// The unrotated needle points up, so 90 is subtracted. For a city above the player, 90°
		// becomes rotation 0; for a city to the right, 0° becomes -90, which turns the needle
		// clockwise. A new half-second action is added on every refresh.
		compass.addAction(Actions.rotateTo(degrees - 90, 0.5f));
	}

}
