/*
 * Tilts an actor like a boat rocking on water, driven by the horizontal movement of a second
 * actor, by default the same one. Each act call compares that actor's X with the previous call's.
 * Movement leans the actor one degree per call and loads a reverse velocity. At rest, that
 * velocity swings rotation back and forth across zero like a pendulum, damped after wide swings.
 */
package com.quavolia.pixelpirates.screens.map.actors.controllers;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class SeaRockingController {
    private final Actor actor;
    private final Actor positionActor;

    private boolean right = true;
    private float rotation = 0;
    private float maxRotation = 5f;
    private float minRotation = 3f;
    private float damper = 0.7f;

    private float speedMultiplier = 0.01f;
    private float xV = 0;

    /**
     * Previous swing peak, recorded when the resting velocity changes sign; null until the first
     * reversal.
     */
    private Float lastTippingPointRotation;

    private float lastX;
    private float lastY;
    private boolean started;

    public SeaRockingController(Actor actor, Actor positionActor) {
        this.actor = actor;
        this.positionActor = positionActor;
    }

    public SeaRockingController(Actor actor) {
        this(actor, actor);
    }

    public void act() {
        boolean resting = true;
        if (positionActor.getX() > lastX) {
            resting = false;
            rotation = rotation + 1;
            xV = -20;
        } else if (positionActor.getX() < lastX) {
            resting = false;
            rotation = rotation - 1;
            xV = 20;
        }

        if (resting) {
            float tempxV = xV;
            // With right true, stopping after a move right steps xV to -21, then -22, lowering
            // rotation by 0.21, then 0.22 per call at the default multiplier, until it crosses
            // zero.
            xV = xV + (right ? -1 : 1);
            if (Math.signum(tempxV) != Math.signum(xV)) {
                lastTippingPointRotation = rotation;
            }
            rotation += (xV * speedMultiplier);
        }

        // The first call overrides rotation with minRotation, so rocking starts from a lean.
        if (!started) {
            started = true;
            rotation = minRotation;
        }

        if (!resting) {
            if (rotation > maxRotation) {
                rotation = maxRotation;
            } else if (rotation < -maxRotation) {
                rotation = -maxRotation;
            }
        }

        if (resting) {
            if (rotation < 0 && right) {
                right = false;
                // Damping applies only when the previous peak exceeded minRotation, so small
                // swings are not damped.
                if (lastTippingPointRotation == null || lastTippingPointRotation <= minRotation) {
                } else {
                    xV = xV * damper;
                }
            } else if (rotation > 0 && !right) {
                right = true;
                if (lastTippingPointRotation == null || lastTippingPointRotation >= -minRotation) {
                } else {
                    xV = xV * damper;
                }
            }
        }

        lastX = positionActor.getX();
        lastY = positionActor.getY();
        actor.setRotation(rotation);
    }

    public void setMaxRotation(float maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setMinRotation(float minRotation) {
        this.minRotation = minRotation;
    }

    public void setDamper(float damper) {
        this.damper = damper;
    }

    public void setSpeedMultiplier(float speedMultiplier) {
        this.speedMultiplier = speedMultiplier;
    }

    public void setV(int value) {
        xV = value;
    }
}
