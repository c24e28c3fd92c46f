/*
 * Contract for the in-game screen, adding to MessageProvider the popups for chests, pirates,
 * cities and quests, plus game-over display, per-frame act and refresh hooks, and display of
 * validation errors.
 */
package com.quavolia.pixelpirates.screens.common;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.menu.MessageProvider;

public interface GameScreen extends MessageProvider {
	Object getPopupContent();
	void showChestPopup(TreasureChest gangTreasureChest);
	void showPiratePopup(Pirate pirate);
	boolean isPopupContentOpen();
	boolean closePopupContent();
	void act();
	void showCityPopup(City city);
	void screenRefresh();

	void showGameOver(GameModel model);
	boolean showDetail();
	void showQuestPopup(Quest quest);
	/**
	 * Receives game-rule exceptions, whose separate title and body are available for display.
	 */
	void showValidationError(ValidationException validationException);
}
