/*
 * Lays out one TradeableParentAssetGroup per tradeable of a parent in a single row and refreshes
 * them together.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.assets.TradeableParent;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class TradeableParentAssetsGroup extends GameCoreGroup {

    private Assets assets;
    private TradeableParent tradeableParent;
    /**
     * Kept in creation order; getHeight reads the first entry.
     */
    private final List<TradeableParentAssetGroup> assetsActors;

    public TradeableParentAssetsGroup(Assets assets, TradeableParent tradeableParent, MapScreen mapScreen, final AssetTradePopup assetTradePopup) {
        this.assets = assets;
        this.tradeableParent = tradeableParent;

        assetsActors = Lists.newArrayList();

        for(final Tradeable tradeable : tradeableParent.getTradeables()){

            TradeableParentAssetGroup card = new TradeableParentAssetGroup(assets, tradeableParent, mapScreen, tradeable, assetTradePopup);
            int count = assetsActors.size();
            // Each card steps right by its width plus a gap of 50, at a fixed y of 340. With
            // 380-wide cards, x runs 0, 430, 860.
            card.setPosition((card.getWidth() + 50) * count, 340);
            addActor(card);

            assetsActors.add(card);
        }


    }

    @Override
    public float getHeight() {
        if(assetsActors.size() > 0){
            // All cards share one y, so the first card's top stands for the whole row: 340 plus
            // that card's height. With no tradeables, 0 is returned.
            return assetsActors.get(0).getY() + assetsActors.get(0).getHeight();
        }
        return 0f;
    }

    @Override
    public void refresh() {

        for(TradeableParentAssetGroup actor : assetsActors){

            actor.refresh();
        }
    }
}
