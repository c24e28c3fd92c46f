/*
 * Popup for plundering a pirate ship. It starts a new asset deal on the player, then shows the
 * goods list. As the AssetTradePopup, it lets child groups switch its content between the goods
 * list (showTrade) and the deal view for one tradeable (showAssetTrade), each switch replacing the
 * previous group. Plunder returns to the list, and Leave Ship closes the popup.
 */
package com.quavolia.pixelpirates.screens.map;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.city.AssetTradeDealGroup;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class PlunderPopup extends MapScreenPopupWithContent implements AssetTradePopup {

    private Assets assets;

    private MapScreen mapScreen;

    private Pirate pirate;

    public PlunderPopup(Assets assets, MapScreen mapScreen, Pirate pirate) {
        // The parent constructor also checks the first button, so Plunder starts out checked.
        super(assets, "Plunder Ship");

        this.assets = assets;
        this.mapScreen = mapScreen;
        this.pirate = pirate;

        // A fresh deal is started before the first trade view is built.
        AssetsGame.getGameModel().getPlayer().startNewAssetDeal();

        showTrade();
    }

    @Override
    protected List<GameTextButton> getButtons(Assets assets) {

        GameTextButton plunder = new GameTextButton(assets, "Plunder"){
            @Override
            public void onTouch() {
                // Builds a new trade group each time rather than reusing the previous one.
                showTrade();
            }
        };

        GameTextButton leaveShip = new GameTextButton(assets, "Leave Ship"){
            @Override
            public void onTouch() {
                mapScreen.closePopupContent();
            }
        };

        return Lists.newArrayList(plunder, leaveShip);
    }


    @Override
    public void showTrade() {
        PirateTradeGroup group = new PirateTradeGroup(assets, pirate, mapScreen, this);
        setContent(group);
    }

    @Override
    public void showAssetTrade(Tradeable tradeable) {
        AssetTradeDealGroup group = new AssetTradeDealGroup(assets, tradeable, mapScreen, pirate, this);
        setContent(group);
    }
}
