/*
 * Each test starts a fresh one-player Blitz game on the headless backend and gets its map screen
 * with the opening popup closed, then drives one screen behaviour and checks the resulting state.
 * The tests cover popup order, closing a battle, the map glide, dropping a quest and a trade
 * card's price display. Saved games are deleted first, so every test builds its model from
 * scratch.
 */
package com.quavolia.pixelpirates.screens.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.HeadlessGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.FixedTradeable;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.QuestRandomUtils;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.city.TradeableAssetSummaryMiniActor;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Random;

/**
 * A new Blitz game on the map screen, under the headless backend.
 */
public class MapScreenTest {

	private AssetsGame game;
	private GameModel gameModel;
	private MapScreen screen;

	@Before
	public void start() {
		// Removes saves left by an earlier run, so the generated game does not depend on them.
		new FileHandle("savegames").deleteDirectory();
		game = HeadlessGame.create();
		gameModel = game.generateGameModel(1, GameSetup.getBlitz(), null, true);
		game.setGameScreen(gameModel);
		screen = (MapScreen) game.getScreen();
		// Closes whatever popup the new game shows, so each test starts with no popup content.
		screen.closePopupContent(true);
	}

	@Test
	public void aPopupThatCannotBeDismissedStaysInFront() {
		screen.showPrisonPopup();
		// The info popup comes second; the prison popup must still be the one shown.
		screen.showInfoPopup();

		assertTrue(screen.getPopupContent() instanceof PrisonPopup);
	}

	@Test
	public void closingABattleSendsThePlayerBackWhileThePirateSailsOn() throws Exception {
		Player player = gameModel.getPlayer();
		GameMap map = gameModel.getGameMap();
		GameMapTile start = player.getTile();
		// Moves the player one tile off its start, so the test can check that closing the battle
		// routes the player back to this tile.
		player.setRouteTo(map, map.getFirstAdjacentTravelTile(start));
		player.eachTurn();
		Pirate pirate = gameModel.getPirates().get(0);
		pirate.setRouteTo(map, map.getFirstAdjacentTravelTile(pirate.getTile()));
		// Makes the player and the pirate meet, so player.getBattle() has a battle for the popup.
		player.setOverlapping(gameModel, pirate);
		screen.showBattlePopup(player.getBattle());

		screen.closePopupContent(true);

		List<GameMapTile> route = player.getRoute();
		assertEquals(start, route.get(route.size() - 1));
	}

	@Test
	public void theMapGlidesOnceWhileNotFollowingThePlayer() {
		screen.stickToPlayer(false);
		// Twenty frames of 0.01 s give 0.2 s of rendering without following the player.
		for (int frame = 0; frame < 20; frame++) {
			screen.render(0.01f);
		}

		int glides = 0;
		for (Action action : screen.getGameMapGroup().getActions()) {
			// delay, jump, glide back, follow again
			if (action instanceof SequenceAction && ((SequenceAction) action).getActions().size == 4) {
				glides++;
			}
		}
		// Exactly one glide sequence after twenty frames means it is not queued again on each
		// frame.
		assertEquals(1, glides);
	}

	@Test
	public void aHeldPirateQuestCanBeDropped() throws Exception {
		Player player = gameModel.getPlayer();
		GameMapTile tile = null;
		for (GameMapTile travelTile : gameModel.getGameMap().getAllGameMapTravelTiles()) {
			// The tile == null check keeps the first travel tile with neither a quest nor a city.
			if (tile == null && travelTile.getQuest() == null && travelTile.getCity() == null) {
				tile = travelTile;
			}
		}
		// Seed 1 makes the quest's random values the same on every run.
		PirateQuest quest = new PirateQuest(gameModel.getPirates().get(0), tile, gameModel.getCities().get(0), player,
				new QuestRandomUtils(new Random(1)));
		// Adds exactly the quest deposit to the player's money before the quest is held.
		player.addMoney(quest.getDeposit());
		player.setQuest(quest);
		screen.showQuestPopup(quest);

		// Index 1 is the reject button, which must be enabled for a held quest.
		GameTextButton reject = screen.getPopupContent().getButtons().get(1);
		assertFalse(reject.isDisabled());
		reject.onTouch();

		assertNull(player.getQuest());
	}

	@Test
	public void aTradeCardShowsItsPriceAgainOnceItHasOne() {
		// A one-element array lets the anonymous getPrice read a price set after the card is
		// built; it starts at 0, so the card is first built with no price.
		final float[] price = {0};
		FixedTradeable tradeable = new FixedTradeable(AssetType.GOLD, null, 3) {
			@Override
			public float getPrice(GameModel gameModel) {
				return price[0];
			}
		};
		TradeableAssetSummaryMiniActor card = new TradeableAssetSummaryMiniActor(game.getAssets(), null, false, 380f, tradeable);

		// Setting the price to 500 and refreshing must make each cash value visible again.
		price[0] = 500;
		card.refresh();

		for (Actor actor : card.getChildren()) {
			if (actor instanceof StatActorGroup.CashStatValue) {
				assertTrue(actor.isVisible());
			}
		}
	}
}
