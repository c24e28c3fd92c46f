/*
 * Sized sprite group that passes its width, height and sprite straight to GameCoreActorGroup.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.quavolia.gamecore.actors.GameCoreActorGroup;

public class SeaBlock extends GameCoreActorGroup {

    public SeaBlock(float width, float height, Sprite sprite) {
        super(width, height, sprite);
    }

}
