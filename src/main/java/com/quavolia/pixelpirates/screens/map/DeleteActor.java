/*
 * A full-width, alert-coloured strip, 800 px shorter than the screen, parked just below its
 * parent's bottom edge with a delete icon centred on it. show(fraction) slides the strip up by
 * that fraction of its own height and fades its alpha to the same fraction over a quarter second,
 * so 0 hides it and 1 shows it fully.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class DeleteActor extends GameCoreActorGroup {
    private float fraction;

    private GameCoreActor bin;

    public DeleteActor(Assets assets) {
        super(AssetsGame.getWidth(), AssetsGame.getHeight() - 800f, assets.getSprite(TextureEnum.SQUARE));
        setColor(Assets.ALERT_COLOR);

        Sprite s = assets.getSprite(TextureEnum.DELETE);
        // The icon is the DELETE sprite scaled 8x, centred on the strip.
        bin = new GameCoreActor(s.getWidth() * 8f, s.getHeight() * 8f, s);
        bin.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(bin);

        setY(-getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void show(float fraction) {
        this.fraction = fraction;
        // For example, with a height of 400 and a fraction of 0.5, y = -400 + 200 = -200, so half
        // the strip shows.
        float y = -getHeight() + getHeight() * fraction;

        // A copy is used so the actor's own colour is not changed immediately and the colour
        // action can tween toward the new alpha.
        Color c = new Color(getColor());
        c.a = fraction;
        float time = .25f;
        addAction(Actions.parallel(Actions.moveTo(getX(), y, time), Actions.color(c, time)));
    }

}
