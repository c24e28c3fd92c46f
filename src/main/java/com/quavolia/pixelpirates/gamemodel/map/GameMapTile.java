/*
 * Holds the state of one map cell: its fixed x and y and owning map, the country and height set
 * together, an optional city, icon flags with the popup text they bring, a danger/safe overlay, a
 * route flag, and an optional quest and treasure chest. Each icon setter raises its flag and
 * overwrites popupTitle and popupBody, so the popup shows whichever icon was set last. setDanger
 * and setSafe also queue the tile on its map for refresh; the other setters do not.
 */
package com.quavolia.pixelpirates.gamemodel.map;

import com.badlogic.gdx.graphics.Color;
import com.quavolia.gamecore.util.GameCoreColor;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Quest;

import java.io.Serializable;

public class GameMapTile implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private final int x, y;
	private final GameMap gameMap;
	
	private Country country;
	private City city;
	
	private float height;
	
	/**
	 * Shared by every icon setter, so only one popup exists per tile; null until an icon is set or
	 * after clear().
	 */
	private String popupTitle;
	private String popupBody;
	
	// Map icons
	private boolean tree;
	
	private boolean goldMine;
	private boolean silverMine;

	private boolean hotel;
	private boolean factory;
	
	private boolean danger;
	private boolean safe;
	private boolean crime;
	private boolean hospital;
	
	/**
	 * Kept as a GameCoreColor rather than a Color; getDangerColor builds a Color from it on each
	 * call and returns null before any setDanger.
	 */
	private GameCoreColor dangerColor;
	
	private boolean coastalSeaTile;
	
	/**
	 * Holds the result of the last onRouteChange call only; editing the route does not update it
	 * by itself.
	 */
	private boolean onRoute;
	
	private Quest quest;
	
	private TreasureChest chest;
	
	public GameMapTile(final GameMap gameMap, final int x, final int y) {
		this.gameMap = gameMap;
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return this.x;
	}
	
	public int getY() {
		return this.y;
	}
	
	/**
	 * Third coordinate chosen so that x + y + z is always 0; tile (6, 4) gives z = -10.
	 */
	public int getZ() {
		return -(this.x+this.y);
	}
	
	public void setCountry(final Country country, final float height) {
		this.country = country;
		this.height = height;
	}
	
	public Country getCountry() {
		return country;
	}
	
	public float getHeight() {
		return height;
	}
	
	public City getCity() {
		return city;
	}
	
	public void setCity(final City newCity) {
		this.city = newCity;
	}
	
	public GameMap getGameMap() {
		return gameMap;
	}
	
	/**
	 * Must be called again after the player's route changes. contains() relies on equals, which
	 * this class does not override, so the route must hold this same tile object.
	 */
	public void onRouteChange(final Player player) {
		if ( player.getRoute().contains(this)) {
			onRoute = true;
		} else {
			onRoute = false;
		}
	}

	public String toString() {
		return getX()+", "+getY();
	}

	public boolean hasTree() {
		return tree;
	}
	
	public void setTree() {
		tree = true;
		popupTitle = "Tree";
		popupBody = "It's a tree - what did you expect?";
	}

	public void setCoastalSeaTile() {
		this.coastalSeaTile = true;
	}
	
	public boolean isCoastalSeaTile() {
		return coastalSeaTile;
	}
	
	/**
	 * One character per tile for text dumps: X when a country is assigned, - otherwise.
	 */
	public String toStringPretty() {
		return this.getCountry()!=null?"X":"-";
	}
	
	/**
	 * Resets ownership, popup text and the flags assigned below; height, quest, chest and the
	 * coastal and route flags keep their values.
	 */
	public void clear() {
		country=null;
		city=null;
		popupTitle=null;
		popupBody=null;
		tree=false;
		goldMine=false;
		hotel=false;
		factory=false;
		danger=false;
		safe=false;
		crime=false;
		hospital=false;
	}

	/**
	 * True only when none of these six flags is set; the danger and safe overlay does not count.
	 */
	public boolean isIconClear() {
		return !tree && !goldMine && !hotel && !factory && !crime && !hospital;
	}

	public Quest getQuest() {
		return quest;
	}

	public void setQuest(Quest quest) {
		this.quest = quest;
	}

	public void setTreasureChest(TreasureChest chest) {
		this.chest = chest;
	}
	
	public void setGoldMine() {
		goldMine=true;
		popupTitle = "Gold Mine";
		popupBody = "Cities near Gold Mines tend to have a good supply of Gold, and will often be prepared to sell at lower than average prices.";
	}

	public boolean hasGoldMine() {
		return goldMine;
	}
	
	public void setSilverMine() {
		silverMine=true;
		popupTitle = "Silver Mine";
		popupBody = "Cities near Silver Mines tend to have a good supply of Silver, and will often be prepared to sell at lower than average prices.";
	}

	public boolean hasSilverMine() {
		return silverMine;
	}
	
	public void setHotel() {
		hotel=true;
		popupTitle = "Hotels";
		popupBody = "Cities near Hotels tend to have a good supply of Tourists, and will often be prepared to sell at lower than average prices.";
	}

	public boolean hasHotel() {
		return hotel;
	}
	
	public void setFactory() {
		factory=true;
		popupTitle = "Factories";
		popupBody = "Cities near Factories tend to have a good supply of goods such as Phones, and will often be prepared to sell at lower than average prices.";
	}

	public boolean hasFactory() {
		return factory;
	}
	
	public void setDanger(final boolean danger, final Color color) {
		this.danger=danger;
		this.dangerColor = new GameCoreColor(color);
		// The map is told about this tile only after both the flag and the color have changed.
		getGameMap().addTileToRefresh(this);
	}

	public Color getDangerColor() {
		return dangerColor==null?null:dangerColor.toColor();
	}
	
	public boolean isDanger() {
		// A safe tile never reports danger, whatever the danger flag holds.
		return danger && !safe;
	}

	public void setSafe(final boolean safe) {
		this.safe=safe;
		getGameMap().addTileToRefresh(this);
	}
	
	public boolean isSafe() {
		return safe;
	}
	
	public void setCrime() {
		crime=true;
		popupTitle = "Crime Scene";
		popupBody = "Cities near Crime Scenes tend to desire weapons such as Knives and Guns and often will be prepared to pay a higher than average price.\n\nThey also have a good supply of Organs, and will often be prepared to sell at lower than average prices.";
	}

	public boolean hasCrime() {
		return crime;
	}
	
	public void setHospital() {
		hospital=true;
		popupTitle = "Hospital";
		popupBody = "Cities near Hospitals tend to desire Organs and often will be prepared to pay a higher than average price.";
	}

	public boolean hasHospital() {
		return hospital;
	}

	public String getPopupTitle() {
		return popupTitle;
	}
	
	public String getPopupBody() {
		return popupBody;
	}

	public TreasureChest getTreasureChest() {
		return chest;
	}
	
}
