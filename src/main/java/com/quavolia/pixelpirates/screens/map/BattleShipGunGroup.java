/*
 * Animates one side's cannon fire for the latest battle turn and reports back when the animation
 * is done. eachTurn reads the last BattleTurn and picks this side's BattleTurnShip by the right
 * flag, which is true for the player's group. It then either fires one bullet per weapon point or
 * resolves at once. When the bullets list empties, onEnd plays the outcome on the ship actors and
 * re-enables the popup's buttons. hasEnded limits onEnd to one run per turn until eachTurn clears
 * it.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.screens.map.actors.ShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;
import java.util.Random;

public class BattleShipGunGroup extends GameCoreGroup {
    private BattlePopup battlePopup;
    private BattleShipActor battleShipActor;
    private Assets assets;
    private Battle battle;
    private Player player;
    private boolean right;

    private List<Bullet> bullets = Lists.newArrayList();

    private boolean hasEnded;

    public BattleShipGunGroup(BattlePopup battlePopup, BattleShipActor battleShipActor, Assets assets, MapScreen mapScreen, Battle battle, Player player, boolean right) {
        this.battlePopup = battlePopup;
        this.battleShipActor = battleShipActor;
        this.assets = assets;
        this.battle = battle;
        this.player = player;
        this.right = right;
    }

    /**
     * Fires bullets that all count as hits. It does not clear hasEnded, so if the turn has already
     * ended, the last bullet's onEnd does nothing.
     */
    public void forceFire() {
        fireGun(true);
    }

    public void eachTurn() {
        setEnded(false);

        List<Battle.BattleTurn> battleTurns = battle.getBattleTurns();
        // With no turns recorded there is nothing to animate, and hasEnded stays false.
        Battle.BattleTurn bt = battleTurns.size() == 0 ? null : battleTurns.get(battleTurns.size() - 1);
        if(bt == null) {
            return;
        }

        Battle.BattleTurnShip bts;
        if(right) {
            bts = bt.getPlayerShipTurn();
        } else {
            bts = bt.getPirateShipTurn();
        }
        // An attack fires bullets and resolves when the last one is removed. Any other action
        // resolves at once.
        if (bts.getAction() == Battle.ATTACK) {
            fireGun(bts.wasSuccessful());
        } else {
            onEnd();
        }
    }

    private void fireGun(boolean success) {
        assets.playCannon();

        // One Random is shared by the whole volley, so each bullet gets its own start delay, speed
        // and drift.
        Random r = new Random();

        if(battle != null) {
            battleShipActor.getShipActor().shotFired(right);
        }
        // One bullet per weapon point. With zero weapons no bullet is made, so the turn resolves
        // at once.
        for (int i = 0; i < player.getWeapons(); i++) {
            // Bullets start at the group's origin, which is the gun anchor set by the popup.
            Bullet bullet = new Bullet(r, success, 0, 0);
            addActor(bullet);
            bullets.add(bullet);
        }
        if (bullets.isEmpty()) {
            onEnd();
        }
    }

    private void onEnd() {
        // The guard makes a second call in the same turn a no-op, whether it comes from the last
        // bullet or from a direct call.
        if(!hasEnded && battle != null) {
            List<Battle.BattleTurn> battleTurns = battle.getBattleTurns();
            Battle.BattleTurn bt = battleTurns.size() == 0 ? null : battleTurns.get(battleTurns.size() - 1);
            if(bt != null) {
                Battle.BattleTurnShip playerShipTurn;
                if(right) {
                    playerShipTurn = bt.getPlayerShipTurn();
                } else {
                    playerShipTurn = bt.getPirateShipTurn();
                }
                if(playerShipTurn.getAction() == Battle.RETREAT && playerShipTurn.wasSuccessful()) {
                    //Retreat
                    battleShipActor.getShipActor().retreat(battlePopup);
                }
                // On a hit, the opponent's ship shows the hit. If that hit killed the opponent,
                // sunk() is called on the opponent's actor and sink() on this side's actor.
                if(playerShipTurn.getAction() == Battle.ATTACK && playerShipTurn.wasSuccessful()) {
                    //Attack successful
                    ShipActor otherShipActor = battleShipActor.getOtherBsa().getShipActor();
                    otherShipActor.showHit(battlePopup);
                    if (!otherShipActor.getPlayer().isAlive()) {
                        otherShipActor.sunk();
                        battleShipActor.getShipActor().sink();
                    }
                }
            }
            setEnded(true);
        }
    }

    /**
     * Passing false re-arms onEnd for a new turn. Passing true also calls back into the popup to
     * re-enable its buttons.
     */
    private void setEnded(boolean ended) {
        hasEnded = ended;
        if(ended) {
            battlePopup.enableButtons();
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * A 10x10 square with simple projectile motion. yV is added to y every frame and shrinks by
     * delta*Y_MULTI. A hit lives until it falls 40 px below its start. A miss turns blue there and
     * sinks another 100 px before it is removed.
     */
    private class Bullet extends GameCoreActor {
        private boolean success;

        private int Y_MULTI = 20;
        private int X_MULTI = 900;
        private float yV;
        private float sinkV;

        private float startDelayDelta;
        private float totalDelta;

        private int startY;


        private Bullet(Random r, boolean success, int x, int y) {
            super(10, 10, BattleShipGunGroup.this.assets.getSprite(TextureEnum.SQUARE));
            yV = 12f;
            this.success = success;
            // Each bullet waits a random 0 to 0.25 s before moving, which staggers the volley.
            startDelayDelta = r.nextFloat() * .25f;
            yV += r.nextFloat() * 1f;
            sinkV = 1 + r.nextFloat() * .2f;

            if(!success) {
                // A miss starts with about 4.5 less upward speed (7.5 to 8.5 instead of 12 to 13),
                // so it drops into the water short of the target.
                yV -= 4.5;
            }

            // Compound assignment truncates to int. 20 plus a value in [0,2) gives 20 or 21, and
            // X_MULTI likewise ends up between 900 and 939.
            Y_MULTI += r.nextFloat() * 2;
            X_MULTI += r.nextFloat() * 40;

            setPosition(x, y);

            startY = y;
        }

        @Override
        public void act(float delta) {
            if(totalDelta > startDelayDelta) {

                int waterLine = startY -40;
                boolean isBelowWater = getY() < waterLine;
                // At 60 fps (delta about 0.0167) with Y_MULTI 20, yV drops by about 0.33 each
                // frame. A bullet starting at 12 therefore peaks after roughly 36 frames while
                // moving about 15 px sideways per frame.
                float yFactor = delta * Y_MULTI;
                yV -= yFactor;

                if(success) {
                    if(isBelowWater) {
                        removeBullet();
                    }
                    setLoopPosition(delta);
                }
                else {
                    if(isBelowWater) {
                        Color c = Color.valueOf("#0386ab");
                        if (getColor() != c) {
                            setColor(c);
                        }
                        // sinkV is 1 to 1.2 px per frame, not scaled by delta.
                        setY(getY() - sinkV);
                        if(getY()< waterLine - 100) {
                            removeBullet();
                        }
                    } else {
                        setLoopPosition(delta);
                    }
                }

            } else {
                totalDelta += delta;
            }
        }

        private void removeBullet() {
            BattleShipGunGroup.this.removeActor(Bullet.this);
            bullets.remove(Bullet.this);
            // Removing the last bullet of the volley resolves the turn.
            if(bullets.size() == 0) {
                BattleShipGunGroup.this.onEnd();
            }
        }

        private void setLoopPosition(float delta) {
            float x = getX();
            // Horizontal motion is scaled by delta, but vertical motion is not. right sends the
            // shot toward +x, so the player's side fires rightward.
            setPosition(x + (right ? 1 : -1) * delta * X_MULTI, getY() + yV);
        }
    }
}
