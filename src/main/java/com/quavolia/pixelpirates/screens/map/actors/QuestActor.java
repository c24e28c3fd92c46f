/*
 * Floating bottle marker for a quest on the map, which exposes the quest as its model for the
 * matcher processor. Actions set up in the constructor make the bottle sprite bob and rock
 * forever.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class QuestActor extends GameCoreActorGroup implements MapEntity {

	private Assets assets;
	private Quest quest;
	private GameMapGroup gameMapGroup;

	public QuestActor(Assets assets, Quest quest, GameMapGroup gameMapGroup) {
		super(100, 100, assets.getSprite(TextureEnum.BOTTLE));
		// The origin is at the centre so the tilt and the rocking turn the bottle about its
		// middle.
		this.getSprite().setOrigin(getWidth() / 2, getHeight() / 2);
		this.getSprite().setRotation(30f);
		this.assets = assets;
		this.quest = quest;
		this.gameMapGroup = gameMapGroup;
		// The bob rises to a twentieth of the height (5 for a height of 100) and back down, 1 s
		// each way; the x target is read once, here.
		Action moveUpAction = Actions.moveTo(getX(), getHeight() / 20, 1f, Interpolation.sine);
		Action moveDownAction = Actions.moveTo(getX(), 0, 1f, Interpolation.sine);
		RepeatAction foreverMoveUpAndDown = Actions.forever(Actions.sequence(moveUpAction, moveDownAction));
		// The bottle rocks between 20 and 40 degrees, 3 s each way, starting from the initial
		// 30-degree tilt and running in parallel with the bob.
		Action randomRotate = Actions.rotateTo(20f, 3f, Interpolation.sine);
		Action randomRotate2 = Actions.rotateTo(40f, 3f, Interpolation.sine);
		RepeatAction randomRotateForever = Actions.forever(Actions.sequence(randomRotate, randomRotate2));
		this.getSprite().addAction(Actions.parallel(randomRotateForever, foreverMoveUpAndDown));
	}

	@Override
	public ModelEntity getModel() {
		return quest;
	}

	public Quest getQuest() {
		return quest;
	}

}
