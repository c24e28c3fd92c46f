/*
 * Content area of the menu screen; it keeps the assets and its owning MenuScreen and adds nothing
 * to the base content behaviour.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.quavolia.gamecore.screens.GameCoreScreenContent;
import com.quavolia.pixelpirates.ui.assets.Assets;

public class MenuScreenContent extends GameCoreScreenContent {
    private Assets assets;
    private MenuScreen menuScreen;

    public MenuScreenContent(Assets assets, MenuScreen menuScreen){
        this.assets = assets;
        this.menuScreen = menuScreen;
    }
}
