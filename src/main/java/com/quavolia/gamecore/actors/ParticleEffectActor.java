/*
 * Actor that hosts a particle effect and keeps it following the actor's position. Each act
 * converts the actor's origin into stage coordinates or into the given ancestor's coordinates,
 * moves the effect there and advances it. Draw then renders the effect with the batch.
 */
package com.quavolia.gamecore.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleEffectActor extends Actor {

	ParticleEffect particleEffect;
	Vector2 acc = new Vector2();
	private Actor ancestor;
	private boolean localToStage;

	public ParticleEffectActor(ParticleEffect particleEffect, Actor parent) {
		this.particleEffect = particleEffect;
		this.ancestor = parent;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		particleEffect.draw(batch);
	}
	
	public void setLocalToStage(){
		localToStage=true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// The scratch vector is reset to the local origin each frame because the conversion
		// overwrites it in place.
		acc.set(0, 0);
		if (localToStage)
			localToStageCoordinates(acc);
		else
			localToAscendantCoordinates(ancestor, acc);
		particleEffect.setPosition(acc.x, acc.y);
		particleEffect.update(delta);

	}

	public void start() {
		particleEffect.start();

	}

	public void reset() {
		particleEffect.reset();
	}

	public ParticleEffect getParticleEffect() {
		return particleEffect;
	}

	public void allowCompletion() {
		particleEffect.allowCompletion();
	}

}
