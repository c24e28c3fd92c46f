/*
 * Callback surface that lets trade groups swap the popup's content and size their layout from it.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.quavolia.gamecore.actors.Refreshable;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;

public interface AssetTradePopup extends Refreshable {
    void showTrade();

    void showAssetTrade(Tradeable asset);

    float getWidth();

    float getHeight();

}
