/*
 * Maps each named texture to the relative path of its PNG image, set once per constant through the
 * constructor. getShortPath derives the same path without its file extension, so callers can use
 * either form of the name.
 */
package com.quavolia.pixelpirates.ui.assets;

public enum TextureEnum
{

	/**
	 * Each constant passes one path string, a folder and file name relative to a shared root,
	 * which the constructor stores in path.
	 */
	DEFAULT("fonts/default.png"), HEX("map/hex.png"), PLAYER("map/player.png"), SQUARE("square.png"), STAR(
			"common/star.png"),

	HEX_TREE1("map/tree1.png"),

	CITY1("map/city1.png"),

	BOTTLE("map/bottle.png"),

	BEACH1("map/beach1.png"), BEACH2("map/beach2.png"), BEACH3("map/beach3.png"), BEACH4(
			"map/beach4.png"), BEACH5("map/beach5.png"), BEACH6("map/beach6.png"),

	BAR_UNDER("bar/barunder.png"), BAR_OVER("bar/barover.png"), STAT_BACK("bar/statback.png"),

	WEALTH_ICON("bar/wealth.png"), SECURITY_ICON("bar/security.png"), CAPACITY_ICON(
			"bar/capacity.png"), STEALTH_ICON("bar/reputation.png"), STRENGTH_ICON(
			"bar/strength.png"), WEAPONS_ICON("bar/weapons.png"), PUNISHMENT_ICON(
			"bar/punishment.png"), CALENDER("bar/calender.png"),

	ROWING_BOAT("boats/rowingboat.png"), SPEED_BOAT("boats/speedboat.png"), SAIL_BOAT(
			"boats/sailboat.png"), LARGE_FREIGHTER("boats/largefreighter.png"), LARGE_WARSHIP(
			"boats/largewarship.png"),

	FOAM1("boats/foam1.png"), FOAM2("boats/foam2.png"), FOAM3("boats/foam3.png"), FOAM4(
			"boats/foam4.png"),

	PLAYER1("players/player1.png"), PLAYER2("players/player2.png"), PLAYER3("players/player3.png"), PLAYER4(
			"players/player4.png"), PLAYER5("players/player5.png"), PLAYER6("players/player6.png"),

	TRAINERS("coms/trainers.png"), PHONE("coms/phone.png"), KNIFE("coms/knife.png"), GUN(
			"coms/gun.png"), BIKE("coms/bike.png"), ORGAN("coms/organ.png"), SILVER("coms/silver.png"), GOLD(
			"coms/gold.png"),

	HUDBACK("ui/hudback.png"),

	UIBACKSTRETCH("ui/uibackstretch.png"), UIBACKSTRETCH_DOWN("ui/uibackstretchdown.png"), UIBACKSTRETCH_CHECKED(
			"ui/uibackstretchchecked.png"),

	POPUP_BACK("ui/popupback.png"), POPUP_BACK_HEADER("ui/popupbackheader.png"), CITY_BACK(
			"ui/cityback.png"), CITY_BACK_HEADER("ui/citybackheader.png"), HOTEL("map/hotel.png"), FACTORY(
			"map/factory.png"), GOLD_MINE("map/goldmine.png"), SILVER_MINE("map/silvermine.png"), CRIME(
			"map/crime.png"), HOSPITAL("map/hospital.png"),

	LOGO("media/logo.png"),

	SPIKE("ui/spike.png"),

	MEDICINE("coms/medicine.png"),

	TOURIST("coms/tourist.png"),

	GAMEOVERTIME("ui/gameovertime.png"), GAMEOVERMONEY("ui/gameovermoney.png"), GAMEOVERDEAD(
			"ui/gameoverdead.png"), LOCK("ui/lock.png"),

	HINT("notes/hint.png"), SEABLOCK("ui/seablock.png"), BUY("ui/buy.png"),

	SPEECH_BUBBLE("ui/speechbubble.png"), SPEECH_BUBBLE_RIGHT("ui/speechbubbleright.png"), POLICE(
			"players/police.png"), PRISON("ui/prison.png"), DELETE("ui/delete.png"), MAYOR(
			"players/mayor.png"),

	SHARK1("players/shark1.png"), SHARK2("players/shark2.png"), SHARK3("players/shark3.png"), SHARK4(
			"players/shark4.png"),

	FB("fb.png"),

	RADAR("notes/radar.png");;

	/**
	 * Full path as given to the constructor, extension included.
	 */
	public String path;

	TextureEnum(String path)
	{
		this.path = path;
	}

	/**
	 * Returns the path up to but not including its last dot, for example "map/hex.png" gives
	 * "map/hex" and "boats/foam1.png" gives "boats/foam1".
	 */
	public String getShortPath()
	{
		// Only the last dot counts, so a name like "a.b.png" would keep "a.b"; without any dot
		// lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException, though every
		// path listed here ends in ".png" and folder names hold no dots.
		return path.substring(0, path.lastIndexOf('.'));
	}
}
