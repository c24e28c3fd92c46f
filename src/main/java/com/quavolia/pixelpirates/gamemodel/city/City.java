package com.quavolia.pixelpirates.gamemodel.city;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.hud.notifications.ReputationChangeNotification;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents a city on the World Map.
 * 
 * It has some information about some fair city specific facts....
 * Such as {@link City#ships} and {@link City#upgrades} and also {@link City#wealthStars},
 * {@link City#securityStars} and {@link City#gang}
 * 
 * It also Implements   {@link TradeableParent}, 
 * which means it is the responsibility of a {@link City} to manage all the drugs
 * for sale.
 * 
 * @see AssetType To see what drugs exist in the game...
 * @see TradeableParent
 * 
 */
public class City implements Serializable, TradeableParent {

	private static final long serialVersionUID = 1L;

	// is passed in
	private List<CityAsset> cityAssets = Lists.newArrayList();
	private final List<Ship> ships = Lists.newArrayList();
	private String name;
	private final Gang gang;
	private final GameMapTile tile;
	private final int wealthStars;
	private final int securityStars;

	private List<Upgrade> upgrades;

	public City (String name, Gang gang, GameMapTile tile, int wealthStars, int securityStars) {
		this.name = name;
		this.gang = gang;
		this.tile = tile;
		this.wealthStars = wealthStars;
		this.securityStars = securityStars;
	}

	public void setCityDrugs (List<CityAsset> cityAssets) {
		// Appends rather than replaces, so calling this twice lists each asset twice and each
		// would then run eachTurn twice per turn.
		this.cityAssets.addAll(cityAssets);
	}

	@Override
	public String toString () {
		return tile + " " + getCountry() + " wealth: " + getWealth() + " security: " + getSecurity() + " punishment: "
				+ getPunishment() + " drugs: " + cityAssets;
	}

	public void eachTurn (GameModel gameModel) {

		for (CityAsset cityAsset : cityAssets) {

			cityAsset.eachTurn(this, gameModel);
		}
	}

	public List<Upgrade> getUpgrades () {
		return upgrades;
	}

	void setUpgrades (List<Upgrade> upgrades) {
		this.upgrades = upgrades;
	}
	
	public int getMaxDrugQuantity (AssetType assetType) {
		
		final int multiplier = 4;
		final int initialConst = 20;
		final int maxQuantity = 40;
		
		int wealth = getWealth();
		// Each star of wealth above the drug's base level adds 4. For example, wealth 3 and base
		// level 1 give 20 + 2*4 = 28.
		int possQuantity = initialConst + ((wealth - assetType.getBaseStarsLevel()) * multiplier);
		
		// Clamped to 1..40. The floor of 1 matters because the result is used as the bound of
		// Random.nextInt, which rejects 0.
		int max = Math.min(Math.max(possQuantity, 1), maxQuantity);
		return max;
	}
	
	public String getName () {
		return name;
	}

	public GameMapTile getTile () {
		return tile;
	}

	public Country getCountry () {
		return tile.getCountry();
	}

	public int getWealth () {
		return wealthStars;
	}

	public int getSecurity () {
		return securityStars;
	}

	// Note that punishment is the same as the country...
	public int getPunishment () {
		return getCountry().getPunishment();
	}

	public int getMinPurchaseQuantity () {
		return wealthStars;
	}

	public int getGangRep () {
		// With no gang this reports 0, never -1, so CityAsset.getQuantity still offers stock.
		return gang == null ? 0 : gang.getReputation();
	}

	/**
	 * @return the color associated with this gang
	 */
	public Color getGangColor () {
		return gang == null ? Assets.ORANGE : gang.getColor();
	}

	public String getGangName () {
		return gang == null ? "No" : gang.getName();
	}

	/**
	 * Adds the given delta to the reputation of the city's gang and shows
	 * a notification to the player when the reputation actually changed.
	 * 
	 * @param repDelta
	 * @param assets
	 * @param mapScreen
	 */
	public void processReputation (int repDelta, Assets assets, MapScreen mapScreen) {
		// Without a gang there is nothing to change and no notification is shown.
		if (gang == null) return;
		int prev = gang.getReputation();
		gang.addReputation(repDelta);
		int next = gang.getReputation();
		// Notifies only on a real change, so a delta of 0 shows nothing.
		if (prev != next) {
			ReputationChangeNotification reputationNotification = new ReputationChangeNotification(assets, mapScreen, gang,
					mapScreen.getMapHud().getNoteGroup());
			mapScreen.getMapHud().getNoteGroup().addNotification(reputationNotification);
		}
	}

	void addRandomShip (Ship ship) {
		ships.add(ship);
	}

	public Ship getShip (int i) {
		return ships.get(i);
	}
	public void removeShip (Ship ship) {
		// The slot is nulled rather than removed, so other ships keep their indexes for getShip,
		// and getShip can return null afterwards. If the ship is not in the list, indexOf gives -1
		// and set throws IndexOutOfBoundsException.
		ships.set(ships.indexOf(ship), null);
	}

	@Override
	public List<CityAsset> getTradeables () {
		return cityAssets;
	}

	/**
	 * setUpgrades must have been called first, because the list is iterated directly.
	 */
	public boolean hasActiveUpgrade (Class<? extends Upgrade> upgradeClass) {
		// looping through to find an active upgrade of the given class...
		for (Upgrade upgrade : upgrades) {
			if (upgradeClass.isInstance(upgrade) && upgrade.isActive()) return true;
		}
		return false;
	}

	@Override
	public CityAsset getTradeable (AssetType asset) {
		// Returns the first asset of that type, or null if this city does not trade it.
		for (CityAsset cityAsset : cityAssets) {
			if (cityAsset.getType().equals(asset)) {
				return cityAsset;
			}
		}
		return null;
	}

}
