package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.screens.map.city.TradeableParentAssetsGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;

/**
 * Chest content: the chest's tradeable goods plus a typed-out note.
 */
public class TreasureChestTradeGroup extends GameCoreGroup {

    private TradeableParentAssetsGroup cityInfoSummaryDrugsActor;

    public TreasureChestTradeGroup(Assets assets, TreasureChest chest, MapScreen mapscreen, AssetTradePopup cityInfoActor) {

        cityInfoSummaryDrugsActor = new TradeableParentAssetsGroup(assets, chest, mapscreen, cityInfoActor);
        addActor(cityInfoSummaryDrugsActor);

        TradeableParentAssetsGroup first = cityInfoSummaryDrugsActor;

        GameCoreLabel gang = new GameCoreLabel("You have found the Treasure Chest, congratulations! Fill your Ship with the contents.",
                assets.getSkin());
        gang.setFontScale(0.8f);
        gang.addAction(new TypingAction(gang, gang.getText().toString()));

        // Placed at the goods group's x and 224 below the popup's height, so the popup must
        // already be sized.
        gang.setPositionAndResize(first.getX(), cityInfoActor.getHeight() - 224, Align.bottomLeft);
        addActor(gang);

        // Fills the goods list with current values as soon as it is built.
        refresh();
    }

    @Override
    public void refresh() {
        cityInfoSummaryDrugsActor.refresh();
    }


}
