/*
 * Lays out one tradeable's buy/sell panel and its deal actions side by side with a 200-unit gap.
 * The row is centred in a width taken from the owning popup, and a wrapped description of the type
 * spans both below. refresh forwards to the two panels.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class AssetTradeDealGroup extends GameCoreGroup {

    private AssetTradeGroup tradeGroup;
    private DealActionsGroup dealActions;
    private AssetTradePopup assetTradePopup;

    public AssetTradeDealGroup(final Assets assets, Tradeable tradeable, final MapScreen mapScreen, TradeableParent tradeableParent, AssetTradePopup assetTradePopup) {
        this.assetTradePopup = assetTradePopup;
        tradeGroup = new AssetTradeGroup(assets, tradeable, tradeableParent, mapScreen);
        addActor(tradeGroup);
        dealActions = new DealActionsGroup(assets, tradeGroup.getWidth(), 100, tradeableParent, mapScreen, assetTradePopup);

        GameCoreLabel desc = new GameCoreLabel(tradeable.getType().getDescription(), assets.getSkin());
        addActor(desc);

        // Example: a 1600-wide popup gives a group width of 1400; with a 1000-wide row, the panel
        // starts at x 200.
        float width = tradeGroup.getWidth() + 200 + dealActions.getWidth();
        tradeGroup.setPosition(getWidth() / 2 - width / 2, 300);
        dealActions.setPosition(tradeGroup.getX() + tradeGroup.getWidth() + 200, tradeGroup.getY());
        desc.setFontScale(0.8f);
        desc.setWrap(true);
        desc.setWidth((dealActions.getX() + dealActions.getWidth()) - tradeGroup.getX());
        // With topLeft alignment, the label's top edge lands its own height minus 20 below the
        // panel's bottom.
        desc.setPosition(tradeGroup.getX(), tradeGroup.getY() - desc.getHeight() + 20, Align.topLeft);

        addActor(dealActions);
    }

    @Override
    public float getWidth() {
        // Width follows the popup rather than the children, so the centring above depends only on
        // the popup's size.
        return assetTradePopup.getWidth() - 200;
    }

    @Override
    public void refresh() {
        tradeGroup.refresh();
        dealActions.refresh();
    }
}
