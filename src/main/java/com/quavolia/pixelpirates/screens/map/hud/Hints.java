/*
 * Builds the fixed set of tutorial hints for the map HUD. Each nested subclass passes an id, a
 * note title, a popup title and body, and optionally an icon to Hint. It then decides from the
 * current GameModel when the hint should appear and when it should go. Together they step through
 * early play: the intro hint on turn 0, the buy hint on turn 1 until any asset is held, the sell
 * hint while stock is held and nothing has been sold, and the reputation hint once money far
 * exceeds the stealth upgrade price.
 */
package com.quavolia.pixelpirates.screens.map.hud;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.hud.notifications.Hint;
import com.quavolia.pixelpirates.screens.map.hud.notifications.NotificationGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class Hints {

	
	/**
	 * Each call creates new instances of all four hints, sharing the same assets, screen, group
	 * and model, and the list keeps the order of the adds below.
	 */
	public static List<Hint> createAllHints(final Assets assets, final MapScreen mapScreen, final NotificationGroup noteGroup, GameModel gameModel) {
		List<Hint> hints = Lists.newArrayList();
		hints.add(new GameIntroHint(assets, mapScreen, noteGroup,gameModel));
		hints.add(new GameVisitCityHint(assets, mapScreen, noteGroup,gameModel));
		hints.add(new GameSellHint(assets, mapScreen, noteGroup,gameModel));
		hints.add(new GameReputationHint(assets, mapScreen, noteGroup,gameModel));
		return hints;
	}
	
	public static class GameIntroHint extends Hint {
		public GameIntroHint(Assets assets, MapScreen mapScreen,
				NotificationGroup noteGroup,GameModel gameModel) {
			super(assets, mapScreen, noteGroup, gameModel, "H1", "Tap me!", "Welcome to Pixel Pirates", 
					"You just opened a hint!  They are here to help you and guide you through the game, you can turn off this particular type of hint by pressing \"Never Show Again\" below.\n\nClose the hint by pressing \"Ok\" or dragging the hint to the bottom of the screen from the Map view.");
		}
		
		@Override
		protected boolean shouldAddHint() {
			// This is true only while the turn counter is exactly 0, so from turn 1 on the hint is
			// no longer offered.
			return getGameModel().getTurn() == 0;
		}
		
		@Override
		protected boolean shouldDeleteHint() {
			return false; //This Hint will only be deleted if the player stops showing hints.
		}

	}
	
	public static class GameVisitCityHint extends Hint {
		public GameVisitCityHint(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, GameModel gameModel) {
			super(assets, mapScreen, noteGroup, gameModel, "H2", "Buy\nin a City", "Time to make money!", 
					"You need to spend money to make money!  Visit a low security City where you will find it easier to buy cheap products like Bicycles and DVDs.\n\nExplore your surrondings and tap a city to visit it and buy something cheap!");
		}
		
		@Override
		protected boolean shouldAddHint() {
			// Offered only on turn 1. Holding any asset removes it, even if that happens within
			// the same turn.
			return getGameModel().getTurn() == 1;
		}
		
		@Override
		protected boolean shouldDeleteHint() {
			// This uses the total amount across the whole inventory. Buying a single unit of
			// anything makes it 1, which is greater than 0, so the hint is removed.
			return getGameModel().getPlayer().getAssetInventory().getTotalAssetsAmount() > 0;
		}

	}
	
	
	public static class GameSellHint extends Hint {
		
		public GameSellHint(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, GameModel gameModel) {
			super(assets, mapScreen, noteGroup, gameModel, "H3", "Sell\nin a City", "Sell sell sell!", 
					"Great, you have some products, now you need to find a place to sell them.  Every city will have different prices so make sure to shop around.\n\n" +
					"Look out for cities with high security - as you don't want to end up in prison!");
		}
		
		@Override
		protected boolean shouldAddHint() {
			// Both parts must hold: nothing sold yet and some stock on hand. That is the state
			// GameVisitCityHint's removal leaves behind, so the sell hint takes over from it.
			return getGameModel().getPlayer().getDrugsSold() == 0 && getGameModel().getPlayer().getAssetInventory().getTotalAssetsAmount() > 0;
		}
		
		@Override
		protected boolean shouldDeleteHint() {
			// Reads the protected field directly; it is the same model that getGameModel()
			// returns. The first sale makes the count positive and removes the hint.
			return gameModel.getPlayer().getDrugsSold() > 0;
		}
	}
	
	
	public static class GameReputationHint extends Hint {
		public GameReputationHint(Assets assets, MapScreen mapScreen, NotificationGroup noteGroup, GameModel gameModel) {
			// The only hint that passes a texture, so Hint draws the stealth icon in place of the
			// "?" label.
			super(assets, mapScreen, noteGroup, gameModel, "H4", "Upgrade\nReputation", "Upgrade Reputation", 
					"You have a lot of money saved up.  You can upgrade your reputation making it easier to trade in heavily policed Cities.  Click your pirate in the top left of the screen.",
					TextureEnum.STEALTH_ICON);
		}
		
		@Override
		protected boolean shouldAddHint() {
			// The comparison is strict. For example, with an upgrade price of 100 the hint appears
			// only when money is above 300, so exactly 300 does not show it.
			return gameModel.getPlayer().getMoney() > gameModel.getPlayer().getStealthUpgradePrice() * 3;
		}
		
		@Override
		protected boolean shouldDeleteHint() {
			// Removed once stealth rises above the starting stealth of the player's type.
			return gameModel.getPlayer().getStealth() > gameModel.getPlayer().getPlayerType().getStealthStart();
		}
	}


}
