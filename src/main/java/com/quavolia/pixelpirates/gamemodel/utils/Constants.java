package com.quavolia.pixelpirates.gamemodel.utils;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.player.ShipType;

import java.util.List;

/**
 * Build switches and tuning values. TestConstants pins the release value of most of them, so
 * leaving a debug flag on fails that test.
 */
public class Constants {

	/** If enabled we skip all game intros **/
	public static final boolean SKIP_INTROS = false;
	
	/** Shows the game setup screen **/
	public static final boolean SHOW_GAME_SETUP = false;
	/** Plays the tutorial at the start even when the story has been skipped **/
	public static final boolean SHOW_TUTORIAL_AT_START_WHEN_STORY_SKIPPED = false;
	/** Show the asset deal result popup at the start **/
	public static final boolean SHOW_RANDOM_ASSET_DEAL_RESULT_POPUP_AT_START = false;
	/** Show a city info dialog at the start **/
	public static final boolean SHOW_RANDOM_CITY_INFO_AT_START = false;
	/**
	 * TestConstants requires this flag to be false, like the other unlabelled debug flags.
	 */
	public static final boolean SHOW_CITY_SHIPYARD = false;

	
	public static final boolean CHEAT_QUEST_BUTTON = false;
	/** Game speed factor **/
	public static final int GAME_SPEED = 4;

	/** start with a battle **/
	public static final boolean START_WITH_BATTLE = false;
	/** start with a 'kill x pirates' quest **/
	public static final boolean START_WITH_KILL_QUEST = false;
	/** start with an asset quest **/
	public static final boolean START_WITH_ASSET_QUEST = false;
	/** players are always unlocked **/
	public static final boolean ALWAYS_UNLOCK_PLAYER = false;
	/** start a new game without the intro screens **/
	public static final boolean QUICK_START_NEW_GAME = false;
	/** reset purchases on start **/
	public static final boolean RESET_PURCHASE_ON_START = false;
	/** Show the detailed player info **/
	public static final boolean SHOW_PLAYER_INFO = false;
	/** Shows 'buy all upgrades' button **/
	public static final boolean CHEAT_UPGRADES = false;
	

	/** Cumulative upper bounds of the quest frequencies, the last one ends at 1. **/
	public static final float CUM_UPPER_BOUND_PIRATE_QUEST = 0.3f;
	/**
	 * Each quest type owns the slice above the previous bound: pirate 0 to 0.3 (30%), treasure 0.3
	 * to 0.6 (30%), asset 0.6 to 1.0 (40%). The bounds must keep increasing.
	 */
	public static final float CUM_UPPER_BOUND_TREASURE_QUEST = 0.6f;
	/**
	 * Must stay exactly 1.0 so the slices cover the whole range. TestConstants checks both the
	 * order and this value.
	 */
	public static final float CUM_UPPER_BOUND_ASSET_QUEST = 1.0f;
	
	public static final int UPGRADE_PRICE_FACTOR = 1;


	
	/** starting ship **/
	public static final ShipType START_SHIP = ShipType.ROWING_BOAT;
	/** players that are unlocked at the start **/
	public static final List<PlayerType> START_UNLOCKED_PLAYERS = Lists.newArrayList(PlayerType.BOB);
	
	public static final int CHANCE_OF_SUCCESS_POLICE_POPUP = 10;
	
	public static final boolean  SPRITE_SHEET = false;
	
	/** enables battles **/
	public static final boolean BATTLES = true;
	
	/** draw tile coordinates **/
	public static final boolean TILE_COORDINATES = false;
	
	/** save game and preferences **/
	public static final boolean CLEAR_PREFS = false;
	/**
	 * SAVE_GAME, MONEY_VALIDATION and MAP_VALIDATION must stay true, or TestConstants fails.
	 */
	public static final boolean SAVE_GAME = true;
	public static final boolean FAKE_PURCHASE = false;
	
	public static final boolean MONEY_VALIDATION = true;
	public static final boolean MAP_VALIDATION = true;
	

	/** Game starts at turn 0 **/
	public static final int START_GAME_STATE = 0;
	/** game length in turns **/
	public static final int BASE_GAME_LENGTH_TURNS = 7300;
	/**
	 * These multipliers must stay at 1 and SHORT_TREASURE_QUESTS false. TestConstants checks them,
	 * so a scaled-down map or quest set cannot ship.
	 */
	public static final int MAP_SIZE_MULTIPLER = 1;
	public static final float TREASURE_ROUTE_SIZE_MULTIPLIER = 1.0f;
	public static final boolean SHORT_TREASURE_QUESTS = false;
	/** scales generated quests **/
	public static final int QUEST_MULTIPLIER = 1;
	
	public static final boolean LOW_TARGET_OVERRRIDE = false;
	
	/** price is random between these factors **/
	public static final float PRICE_LOW_FACTOR = 0.6125f;
	/**
	 * Example: a base of 100 gives a price between 61.25 and 175.
	 */
	public static final float PRICE_HIGH_FACTOR = 1.75f;
	
	/** MOVEMENT **/
	public static final float PLAYER_MOVE_TIME = 0.25f;
	/** limit on the distance searched when looking for a route **/
	public static final int ROUTE_FINDING_ITERATION_LIMIT = 40;
	public static final boolean PARTICLES = false;
	
	/** How much ships cost as a factor **/
	public static final float SHIP_PRICE_FACTOR = 5000;
	/** how many tiles can be seen **/
	public static final int TILE_VISIBILITY = 17;
	
	public static final int REDRAW_MAP_DELTA_TRIGGER = 50;
	
	public static String improvements = "- treasure & gang tweaks";
	public static String versionAndImprovements;
	
	public static final int REDRAW_OFFSET_EDGE = 50;

	
	
	/** for trailer we sometimes like to hide stuff **/
	public static final boolean TRAILER_HIDE_HUD = false;
	/**
	 * Like TRAILER_HIDE_HUD, each trailer flag must stay false. TestConstants checks every one.
	 */
	public static final boolean TRAILER_HIDE_CITY_TILE_ACTORS = false;
	public static final boolean TRAILER_AI_NOT_STOP = false;
	public static final boolean TRAILER_MOVE_CAMERA_TO_PLAYER = false;
	

	public static final boolean SPAWN_NOTES = false;
	/** fixed result of a player battle turn, null for random **/
	public static final Boolean PLAYER_BATTLE_TURN_SUCCESS = null;
	/** fixed result of a pirate battle turn, null for random **/
	public static final Boolean PIRATE_BATTLE_TURN_SUCCESS = null;
	
	/** ALWAYS DEAL SUCCESSFUL **/
	public static final boolean DEAL_ALWAYS_SUCCESSFUL = false;
	/** ALWAYS DEAL failure **/
	public static final boolean DEAL_ALWAYS_FAILURE = false;
	
	public static final int DRUG_PRICE_FACTOR = 100;
	
	public static final boolean CITYDRUGTYPE_LABELS = false;

}
