/*
 * Slides a small "Game Saved" banner up from just below its parent's bottom edge and back down
 * again. The constructor parks the group at y = -height so it starts hidden. show() snaps it back
 * to that hidden spot, rises to y = 0 over one second, waits one second, then sinks again over one
 * second.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class AutoSaveActor extends GameCoreActorGroup {
    private GameCoreLabel text;

    public AutoSaveActor(Assets assets) {
        super(275f, 100f, assets.getSprite(TextureEnum.SQUARE));
        setColor(Assets.GAME_BUTTON_COLOR);

        text = new GameCoreLabel("Game Saved", assets.getSkin());
        text.setFontScale(.6f);
        text.setPositionAndResize(getWidth()/2, getHeight()/2, Align.center);
        addActor(text);

        setY(-getHeight());
    }

    public void show() {
        // This instant move runs first so the rise always starts from the hidden position.
        Action hide = Actions.moveTo(getX(), -getHeight());
        Action slowHide = Actions.moveTo(getX(), -getHeight(), 1f);
        Action show = Actions.moveTo(getX(), 0f, 1f);
        addAction(Actions.sequence(hide, show, Actions.delay(1), slowHide));
    }
}
