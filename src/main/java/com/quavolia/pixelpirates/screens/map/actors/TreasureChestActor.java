/*
 * Shows a treasure chest on the map as a 100x100 sprite that bobs and sways forever, and gives map
 * code its chest model through the MapEntity interface.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class TreasureChestActor extends GameCoreActorGroup implements MapEntity {
    private Assets assets;
    private TreasureChest quest;
    private GameMapGroup gameMapGroup;

    public TreasureChestActor(Assets assets, TreasureChest chestModel, GameMapGroup gameMapGroup) {
        super(100,100, assets.getSprite(TextureEnum.CAPACITY_ICON));
        // The centered origin makes the sway rotate about the middle of the sprite, and the start
        // angle of 30 lies midway in the 20 to 40 swing.
        getSprite().setOrigin(getWidth()/2,getHeight()/2);
        getSprite().setRotation(30f);
        this.assets = assets;
        this.quest = chestModel;
        this.gameMapGroup = gameMapGroup;
        // The sprite bobs between height/20 and 0, one second each way, so a 100-high chest rises
        // 5 units.
        Action moveUpAction = Actions.moveTo(getX(), getHeight()/20, 1, Interpolation.sine);
        Action moveDownAction = Actions.moveTo(getX(), 0, 1, Interpolation.sine);
        RepeatAction foreverMoveUpAndDown = Actions.forever(Actions.sequence(moveUpAction, moveDownAction));

        Action randomRotate = Actions.rotateTo(20f, 3f, Interpolation.sine);
        Action randomRotate2 = Actions.rotateTo(40f, 3f, Interpolation.sine);
        RepeatAction randomRotateForever = Actions.forever(Actions.sequence(randomRotate, randomRotate2));
        // Bobbing and swaying run in parallel with different periods, 2 s and 6 s, so the two
        // motions drift out of step.
        getSprite().addAction(Actions.parallel(randomRotateForever,foreverMoveUpAndDown));


    }

    /**
     * Returns the same chest as getQuest, typed as a ModelEntity for the map code.
     */
    public ModelEntity getModel() {
        return quest;
    }

    public TreasureChest getQuest() {
        return quest;
    }

}
