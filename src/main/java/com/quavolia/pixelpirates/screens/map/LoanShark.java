/*
 * Shows a four-frame looping sprite animation, one frame every 0.2 seconds. On each act the group
 * throws away its single child actor and adds a new one holding the current frame drawn at eight
 * times its size. Its reported width and height come from the first frame at unscaled size.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class LoanShark extends GameCoreGroup {

    private GameCoreActor frame;
    /**
     * Seconds added up from every act delta since creation. It drives the key-frame choice.
     */
    private float time;

    private Animation<Sprite> smoking;

    public LoanShark(Assets assets) {

        Sprite f1 = assets.getSprite(TextureEnum.SHARK1);
        Sprite f2 = assets.getSprite(TextureEnum.SHARK2);
        Sprite f3 = assets.getSprite(TextureEnum.SHARK3);
        Sprite f4 = assets.getSprite(TextureEnum.SHARK4);

        smoking = new Animation<>(0.2f, f1, f2, f3, f4);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Keeps exactly one child. The previous frame actor is removed before a new one is built
        // for this tick.
        if (frame != null) {
            removeActor(frame);
        }

        time += delta;
        Sprite f = smoking.getKeyFrame(time);

        // Once LOOP is set, key frames wrap. For example, time 0.9s gives index 4, which wraps to
        // 0, the SHARK1 frame.
        smoking.setPlayMode(Animation.PlayMode.LOOP);

        frame = new GameCoreActor(f.getWidth() * 8, f.getHeight() * 8, f);
        addActor(frame);
    }

    @Override
    public float getWidth() {
        // Gives the first frame's own sprite size, not the 8x size of the drawn frame actor.
        return smoking.getKeyFrame(0).getWidth();
    }

    @Override
    public float getHeight() {
        return smoking.getKeyFrame(0).getHeight();
    }
}
