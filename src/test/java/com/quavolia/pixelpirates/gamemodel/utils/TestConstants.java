/*
 * Guards the debug, cheat and trailer switches in Constants so that a build keeps its release
 * values. It checks that multipliers stay at 1, that every test-only flag is false, that saving,
 * validation and battles are on, that the rowing boat is the starting ship and that only BOB is
 * unlocked. Each check reads the compile-time constant directly, so changing a value in Constants
 * makes this test fail until the value is set back.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.player.ShipType;

import org.junit.Assert;
import org.junit.Test;

public class TestConstants {

/**
 * Check that a load of basic constants are unchanged. These should be false otherwise a build might go out with these
 * set.
 */
@Test
public void testConstants() {

	// multipliers
	Assert.assertTrue(Constants.MAP_SIZE_MULTIPLER == 1);
	// Exact float comparison works here because 1.0f is represented exactly.
	Assert.assertTrue(Constants.TREASURE_ROUTE_SIZE_MULTIPLIER == 1.0f);
	Assert.assertTrue(Constants.QUEST_MULTIPLIER == 1);
	Assert.assertTrue(Constants.START_GAME_STATE == 0);

	// disabled
	Assert.assertFalse(Constants.START_WITH_ASSET_QUEST);
	Assert.assertFalse(Constants.START_WITH_KILL_QUEST);
	Assert.assertFalse(Constants.PARTICLES);
	Assert.assertFalse(Constants.CHEAT_QUEST_BUTTON);
	Assert.assertFalse(Constants.START_WITH_BATTLE);
	Assert.assertFalse(Constants.SPRITE_SHEET);
	Assert.assertFalse(Constants.QUICK_START_NEW_GAME);
	Assert.assertFalse(Constants.TRAILER_HIDE_CITY_TILE_ACTORS);
	Assert.assertFalse(Constants.TRAILER_HIDE_HUD);
	Assert.assertFalse(Constants.SPAWN_NOTES);
	Assert.assertFalse(Constants.LOW_TARGET_OVERRRIDE);
	Assert.assertFalse(Constants.TRAILER_AI_NOT_STOP);
	Assert.assertFalse(Constants.TRAILER_MOVE_CAMERA_TO_PLAYER);
	Assert.assertFalse(Constants.FAKE_PURCHASE);
	Assert.assertFalse(Constants.RESET_PURCHASE_ON_START);
	Assert.assertFalse(Constants.SHOW_RANDOM_ASSET_DEAL_RESULT_POPUP_AT_START);
	Assert.assertFalse(Constants.SHOW_RANDOM_CITY_INFO_AT_START);
	Assert.assertFalse(Constants.SHOW_CITY_SHIPYARD);
	Assert.assertFalse(Constants.SHOW_TUTORIAL_AT_START_WHEN_STORY_SKIPPED);
	Assert.assertFalse(Constants.CLEAR_PREFS);
	Assert.assertFalse(Constants.SHOW_PLAYER_INFO);
	Assert.assertFalse(Constants.SHOW_GAME_SETUP);
	Assert.assertFalse(Constants.CHEAT_UPGRADES);
	Assert.assertFalse(Constants.CITYDRUGTYPE_LABELS);
	Assert.assertFalse(Constants.SHORT_TREASURE_QUESTS);
	Assert.assertFalse(Constants.TILE_COORDINATES);
	Assert.assertFalse(Constants.DEAL_ALWAYS_SUCCESSFUL);
	Assert.assertFalse(Constants.DEAL_ALWAYS_FAILURE);
	
	// these should be true in final build
	Assert.assertTrue(Constants.SAVE_GAME == true);
	Assert.assertTrue(Constants.MAP_VALIDATION == true);
	
	// confirm ship start
	Assert.assertTrue(Constants.START_SHIP == ShipType.ROWING_BOAT);
	Assert.assertTrue(Constants.BATTLES == true);
	Assert.assertTrue(Constants.MONEY_VALIDATION == true);
	Assert.assertTrue(Constants.SHIP_PRICE_FACTOR > 0);
	
	// confirm unlocked players
	Assert.assertTrue(Constants.START_UNLOCKED_PLAYERS.equals(Lists.newArrayList(
			PlayerType.BOB)));
	Assert.assertTrue(Constants.SKIP_INTROS == false);
	Assert.assertTrue(Constants.ALWAYS_UNLOCK_PLAYER == false);
	
	// battle turns are random when null
	Assert.assertTrue(Constants.PLAYER_BATTLE_TURN_SUCCESS == null);
	Assert.assertTrue(Constants.PIRATE_BATTLE_TURN_SUCCESS == null);
	
	// Rejects a game speed factor of zero or below.
	Assert.assertTrue(Constants.GAME_SPEED > 0);

	// quest frequencies are cumulative and end at 1
	Assert.assertTrue(Constants.CUM_UPPER_BOUND_PIRATE_QUEST < Constants.CUM_UPPER_BOUND_TREASURE_QUEST);
	Assert.assertTrue(Constants.CUM_UPPER_BOUND_TREASURE_QUEST < Constants.CUM_UPPER_BOUND_ASSET_QUEST);
	Assert.assertTrue(Constants.CUM_UPPER_BOUND_ASSET_QUEST == 1.0f);

	Assert.assertTrue(Constants.FAKE_PURCHASE == false);

}


}
