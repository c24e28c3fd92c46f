/*
 * Gives quest tiles their quest, so NotificationGroup can match it.
 */
package com.quavolia.pixelpirates.screens.map.hud.notifications;

import com.quavolia.pixelpirates.gamemodel.player.Quest;

public interface QuestNotification {
	public Quest getQuest();
}
