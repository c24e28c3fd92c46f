/*
 * Contract for actors told when they become visible or hidden, exposing bounds and stage.
 */
package com.quavolia.gamecore.actors;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface OnOffVisibleActor {

	void onVisible();

	void onNotVisible();

	float getWidth();

	float getHeight();

	float getX();

	float getY();

	Stage getStage();

}
