/*
 * Pairs a 380-wide summary card for one tradeable with a trade button below it. The card always
 * subtracts the player's deal amount. The button opens the given trade popup for this tradeable.
 * It is marked buyable and relabeled "Unlock" when the type is buyable and the full game is not
 * purchased. refresh updates the card first, then the button.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class TradeableParentAssetGroup extends GameCoreGroup {

    private Assets assets;
    private TradeableAssetSummaryMiniActor cityDrugMiniCard;
    private PlatformUtils platform;
    private GameTextButton tradeButton;

    public TradeableParentAssetGroup(Assets assets, TradeableParent tradeableParentEntity, MapScreen mapScreen, Tradeable tradeable,  final AssetTradePopup tradeActor) {
        this.assets = assets;
        this.platform = mapScreen.getAssetsGame().getPlatformUtils();



        cityDrugMiniCard = new TradeableAssetSummaryMiniActor(assets, null, true, 380f, tradeable);
        addActor(cityDrugMiniCard);

        // The button has the card's width and is placed 10 below the card, so it ends at a
        // negative y relative to this group.
        tradeButton = new GameTextButton(assets, "Buy & Sell", cityDrugMiniCard.getWidth(), 150f) {
            @Override
            public void onTouch() {
                tradeActor.showAssetTrade(tradeable);
            }

            @Override
            public void refresh() {
                super.refresh();
                // Buyable here means locked content: the type must be buyable and the full game
                // not yet purchased.
                setBuyable(tradeable.getType().getBuyable() && !TradeableParentAssetGroup.this.platform.isFullGamePurchased(), TradeableParentAssetGroup.this.platform, tradeActor);
            }

            @Override
            protected void onBuyable(boolean buyable) {
                super.onBuyable(buyable);
                setText(buyable?"Unlock":"Buy & Sell");
            }
        };
        tradeButton.setPosition(cityDrugMiniCard.getX(), cityDrugMiniCard.getY() - tradeButton.getHeight() - 10);
        addActor(tradeButton);
    }

    @Override
    public float getWidth() {
        return cityDrugMiniCard.getWidth();
    }

    @Override
    public float getHeight() {
        // Measures only from the origin to the card's top, so the button hanging below zero is not
        // counted.
        return cityDrugMiniCard.getY() + cityDrugMiniCard.getHeight();
    }

    @Override
    public void refresh() {
        cityDrugMiniCard.refresh();
        tradeButton.refresh();
    }
}
