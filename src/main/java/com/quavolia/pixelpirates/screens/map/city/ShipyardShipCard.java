/*
 * Card offering a ship for purchase; with no ship it shows "-" and a disabled button. refresh
 * enables the button only for a ship and marks it buyable when the ship type is buyable and the
 * full game is not purchased. It shows the price before the base layout runs.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

public abstract class ShipyardShipCard extends ShipyardAbstractCard {

	public static final int WIDTH = 600;
	
	public static final int HEIGHT = 600;
	private Assets assets;
	private MapScreen mapScreen;
	private PlatformUtils platform;

	public ShipyardShipCard(Assets assets, MapScreen mapScreen, CityShipyardGroup cityShipyardGroup, Ship playerShipI) {
        super(assets, mapScreen, cityShipyardGroup, "Buy", playerShipI);
		this.assets = assets;
		this.mapScreen = mapScreen;
        // Set before refresh, which reads the platform whenever a ship is present.
        platform = mapScreen.getAssetsGame().getPlatformUtils();

		refresh();
	}

	@Override
	public abstract void onButtonPress();

	@Override
	public void refresh() {
		setButtonEnabled(this.getShip() != null);
		
		if(getShip() != null){
	        // The button was just enabled, so refreshButtonBuyable will apply this flag.
	        boolean buyable = getShip().getShipType().isBuyable() && !platform.isFullGamePurchased();
            refreshButtonBuyable(buyable);
            setCardText("Price: " + AssetUtils.renderMoney(this.getShip().getPrice()));
		}else{
		    setCardText("-");
		}
	    
	    super.refresh();
	}

	
	
}
