/*
 * Repair card for the player's current ship. refresh shows the player's repair cost as the
 * caption, enables the button only when canRepair is true, and then lets the base class lay out
 * the caption and ship bars. What the button does is left to subclasses.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

public abstract class ShipyardRepairCard extends ShipyardAbstractCard {

	private Assets assets;
	private MapScreen mapScreen;
	private CityShipyardGroup cityShipyardGroup;
	private Player player;

	public ShipyardRepairCard(Assets assetsI, MapScreen mapScreen, CityShipyardGroup cityShipyardGroup, Player playerI) {
		super(assetsI, mapScreen, cityShipyardGroup, "Repair", playerI.getShip());
		this.assets = assetsI;
		this.mapScreen = mapScreen;
		this.cityShipyardGroup = cityShipyardGroup;
		this.player = playerI;

		// Called only after the player is stored, because refresh reads it.
		refresh();
	}

	@Override
	public abstract void onButtonPress();

	@Override
	public void refresh() {
	    int shipRepairCost = player.getRepairCost();
	    String moneyStr = AssetUtils.renderMoney(shipRepairCost);
        setCardText("Cost: " + moneyStr);
	        
        boolean enoughMoney = player.canRepair();
        setButtonEnabled(enoughMoney);
	    
		super.refresh();
	}
}
