/*
 * Provides the base draggable tile shown in the notification group, a square of SIZE pixels.
 * Dragging moves the tile under the pointer. Dropping it below -DELETE_Y removes it from the
 * group, and any other drop lets the group lay its tiles out again. A tap only counts if the tile
 * sits within a quarter of its size of where the last drag started. Subclasses react by overriding
 * notificationOnTouch, refresh, onDelete and shouldDelete.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class Notification extends GameCoreActorGroup {

	public static final int SIZE = 220;
	public static final float DELETE_Y = 800;
	protected Assets assets;
	protected NotificationGroup group;
	protected MapScreen mapScreen;
	/**
	 * These record where the last drag started. onTouch compares against them to tell a tap from a
	 * drag.
	 */
	private float startX;
	private float startY;

	public Notification(final Assets assets, final MapScreen mapScreen, Sprite sprite, final NotificationGroup group) {
		super(SIZE,SIZE,sprite);
		this.assets = assets;
		this.group = group;
		this.mapScreen = mapScreen;
		getSprite().setCanTouch(true);
		getSprite().addListener(new DragListener() {

			@Override
			public void dragStart(InputEvent event, float x, float y,
					int pointer) {
				refreshRecordedPosition();
			}

			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				// x and y are relative to the sprite, so moving by their offset from the centre
				// keeps the tile's centre under the pointer.
				moveBy(x - getWidth() / 2,y  - getHeight() / 2);

			}

			@Override
			public void dragStop(InputEvent event, float x, float y,
					int pointer) {

				// For example, a tile dropped at y -850 is removed, while one dropped at -700 goes
				// back into the group's layout.
				if(getY() < -DELETE_Y) {
					group.removeNotification(Notification.this);
				}
				else {
					onDragFinished();
				}
			}
		});

	}

	public void refreshRecordedPosition() {
		startX = getX();
		startY = getY();
	}

	@Override
	public void refresh() {

	}

	@Override
	public final void onTouch() {
		// With SIZE 220 the limit is 55 on each axis: a tile moved 40 pixels still counts as a
		// tap, while one moved 60 does not.
		if(Math.abs(getX() - startX ) < getWidth() / 4 && Math.abs(getY() - startY ) < getHeight() / 4) {
			notificationOnTouch();
		}
	}

	protected void notificationOnTouch() {

	}

	protected void onDelete() {

	}

	protected void onDragFinished() {
		group.refreshPositions();
	}


	public boolean shouldDelete() {
		return false;
	}

}
