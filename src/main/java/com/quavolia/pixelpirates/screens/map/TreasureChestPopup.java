/*
 * Popup shown when a treasure chest is found. Each construction starts a new asset deal on the
 * player, adds one to the player's quest progress, and shows the chest's goods. As the
 * AssetTradePopup, it switches its content between the goods list and the deal view for a single
 * tradeable, with each switch replacing the previous group. Plunder returns to the list, and
 * Finished closes the popup.
 */
package com.quavolia.pixelpirates.screens.map;

import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.city.AssetTradeDealGroup;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class TreasureChestPopup extends MapScreenPopupWithContent implements AssetTradePopup {

    private Assets assets;

    private MapScreen mapScreen;

    private TreasureChest chest;

    public TreasureChestPopup(Assets assets, MapScreen mapScreen, TreasureChest chest) {
        // The parent constructor also checks the first button, so Plunder starts out checked.
        super(assets, "Treasure Chest found!");

        this.assets = assets;
        this.mapScreen = mapScreen;
        this.chest = chest;

        Player player = AssetsGame.getGameModel().getPlayer();
        // The deal is started before the trade view is built, so the first view works on the new
        // deal.
        player.startNewAssetDeal(); 
        // Quest progress goes up by one for every construction of this popup.
        player.getQuest().addProgress(1);

        showTrade();
    }

    @Override
    protected List<GameTextButton> getButtons(Assets assets) {

        GameTextButton plunder = new GameTextButton(assets, "Plunder"){
            @Override
            public void onTouch() {
                showTrade();
            }
        };

        GameTextButton finished = new GameTextButton(assets, "Finished"){
            @Override
            public void onTouch() {
                mapScreen.closePopupContent();
            }
        };

        return Lists.newArrayList(plunder, finished);
    }


    @Override
    public void showTrade() {
        TreasureChestTradeGroup group = new TreasureChestTradeGroup(assets, chest, mapScreen, this);
        setContent(group);
    }

    @Override
    public void showAssetTrade(Tradeable tradeable) {
        // The chest is passed as the other side of the deal.
        AssetTradeDealGroup group = new AssetTradeDealGroup(assets, tradeable, mapScreen, chest, this);
        setContent(group);
    }
}
