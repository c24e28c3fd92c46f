/*
 * Content group for the plunder popup. It shows the pirate's tradeable goods and, above them, a
 * note that types itself out. Picking a good calls back into the given AssetTradePopup, and
 * refresh passes on to the goods group.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.screens.map.city.AssetTradePopup;
import com.quavolia.pixelpirates.screens.map.city.TradeableParentAssetsGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class PirateTradeGroup extends GameCoreGroup {

    private TradeableParentAssetsGroup assetsGroup;

    public PirateTradeGroup(Assets assets, Pirate pirate, MapScreen mapscreen, AssetTradePopup popup) {

        assetsGroup = new TradeableParentAssetsGroup(assets, pirate, mapscreen, popup);
        addActor(assetsGroup);

        GameCoreLabel note = new GameCoreLabel("When Plundering a ship, you can take any of the goods you find for free!",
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
