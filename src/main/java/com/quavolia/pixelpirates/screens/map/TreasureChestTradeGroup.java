/*
 * Content group for the treasure chest popup. It shows the chest's tradeable goods and, above
 * them, a congratulation note that types itself out. Picking a good calls back into the given
 * AssetTradePopup, and refresh passes on to the goods group.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.screens.map.city.TradeableParentAssetsGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class TreasureChestTradeGroup extends GameCoreGroup {

    private TradeableParentAssetsGroup assetsGroup;

    public TreasureChestTradeGroup(Assets assets, TreasureChest chest, MapScreen mapscreen, AssetTradePopup popup) {

        assetsGroup = new TradeableParentAssetsGroup(assets, chest, mapscreen, popup);
        addActor(assetsGroup);

        GameCoreLabel note = new GameCoreLabel("You have found the Treasure Chest, congratulations! Fill your Ship with the contents.",
                assets.getSkin());
        note.setFontScale(0.8f);
        // The typing action is given the note's full text to reveal over time.
        note.addAction(new TypingAction(note, note.getText().toString()));

        // The note shares the goods group's x and sits 224 units below the popup's top, so y is
        // 776 in a 1000-high popup.
        note.setPositionAndResize(assetsGroup.getX(), popup.getHeight() - 224, Align.bottomLeft);
        addActor(note);

        // Refreshed once at construction so the goods show the current state before the first
        // external refresh.
        refresh();
    }

    @Override
    public void refresh() {
        assetsGroup.refresh();
    }


}
