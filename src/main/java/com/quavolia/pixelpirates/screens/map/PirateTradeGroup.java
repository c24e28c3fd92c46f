package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.screens.map.city.TradeableParentAssetsGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;

/**
 * Plunder content: the pirate's tradeable goods plus a typed-out note.
 */
public class PirateTradeGroup extends GameCoreGroup {

    private TradeableParentAssetsGroup cityInfoSummaryDrugsActor;

    public PirateTradeGroup(Assets assets, Pirate pirate, MapScreen mapscreen, AssetTradePopup cityInfoActor) {

        cityInfoSummaryDrugsActor = new TradeableParentAssetsGroup(assets, pirate, mapscreen, cityInfoActor);
        addActor(cityInfoSummaryDrugsActor);

        TradeableParentAssetsGroup first = cityInfoSummaryDrugsActor;

        GameCoreLabel gang = new GameCoreLabel("When Plundering a ship, you can take any of the goods you find for free!",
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
