/*
 * Draws one ship on the map as a boat sprite with an optional player figure, looping foam frames
 * under it, and attached smoke and explosion particle effects. The constructor builds and orders
 * these children, and act() advances the foam animation and the rocking controller each frame. The
 * battle methods (shotFired, showHit, sink, sunk, retreat) queue scene2d actions on the ship or on
 * short-lived child actors, and showHit and retreat call refresh on the given popup once their
 * animation ends. Width and height are those of the inner boat group, so all layout here follows
 * the boat's size.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.gamecore.actors.ParticleEffectActor;
import com.quavolia.gamecore.util.Point;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.gamemodel.player.ShipType;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.map.actors.controllers.SeaRockingController;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class ShipActor extends GameCoreGroup implements OnOffVisibleActor {
    private Ship ship;
    private Actor actor;
    private GameCoreActorGroup boatActor;
    private GameMapTile uiTile;
    private Player player;
    private Assets assets;
    private ParticleEffectActor effectActor;
    private GameCoreActor playerActor;
    private SeaRockingController seaRocking;
    private GameCoreActor foam1;
    private GameCoreActor foam2;
    private GameCoreActor foam3;
    private GameCoreActor foam4;
    private float lastDelta;
    private float stateTime;
    private Animation<GameCoreActor> animation;
    private ParticleEffectActor explosionEffectActor;
    private ParticleEffect explosionEffect;
    private ParticleEffect effect;

    public ShipActor(Assets assets, Player player, Ship ship, float width, float height, Actor actor) {
        this(assets, player, ship, width, height, actor, false);
    }

    public ShipActor(Assets assets, Player player, Ship ship, float width, float height, Actor actor,
                     boolean localEffects) {
        this.assets = assets;
        this.player = player;
        this.ship = ship;
        this.actor = actor;
        // The boat group takes the requested size and the ship type's texture, and its centered
        // origin lets it rotate or scale about its middle.
        boatActor = new GameCoreActorGroup(width, height, assets.getSprite(ship.getShipType().getTexture()));
        boatActor.setOrigin(boatActor.getWidth() / 2, boatActor.getHeight() / 2);
        if (player != null) {

            // The engine smoke effect, and so showSmoke, exists only when both a player and an
            // actor are given.
            if (actor != null) {
                this.effectActor = assets.getEngineSmokeEffect(this.actor);
                this.effect = effectActor.getParticleEffect();
            }
            Point playerOffset = player.getShip().getShipType().getPlayerOffset();
            playerActor = new GameCoreActor(width / 2, height / 2, assets.getSprite(player.getTexture()));
            // getWidth and getHeight return the boat's size, so the figure is centered on the
            // boat, raised by a fifth of its height and shifted by the offset fractions: with a
            // 100x100 boat, a 50x50 figure and offset (0.1, 0), it sits at (35, 45).
            playerActor.setPosition(getWidth() / 2 - playerActor.getWidth() / 2 + getWidth() * playerOffset.x,
                    getHeight() / 2 - playerActor.getHeight() / 2 + height / 5 + getHeight() * playerOffset.y);
            playerActor.setOrigin(playerActor.getWidth() / 2, playerActor.getHeight() / 2);
            this.boatActor.addActor(playerActor);
            // re-add the boat sprite so it is drawn in front of the player
            this.boatActor.removeActor(boatActor.getSprite());
            this.boatActor.addActor(boatActor.getSprite());

        }

        addActor(boatActor);

        seaRocking = new SeaRockingController(boatActor.getSprite(), this);


        // The sprite bobs between height/33 and 0, one second each way, so a 99-high boat rises 3
        // units.
        Action moveUpAction = Actions.moveTo(boatActor.getX(), height / 33, 1, Interpolation.sine);
        Action moveDownAction = Actions.moveTo(boatActor.getX(), 0, 1, Interpolation.sine);
        RepeatAction foreverMoveUpAndDown = Actions.forever(Actions.sequence(moveUpAction, moveDownAction));
        boatActor.getSprite().addAction(Actions.parallel(foreverMoveUpAndDown));

        // Disabling touch makes input fall through to whatever lies under the ship.
        setTouchable(Touchable.disabled);
        // All four foam frames fill the boat's size and sit 15 units lower, so the foam shows
        // under the hull's waterline.
        int off=-15;
        foam1 = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.FOAM1));
        foam1.setY(off);
        addActor(foam1);
        foam2 = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.FOAM2));
        foam2.setY(off);
        addActor(foam2);
        foam3 = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.FOAM3));
        foam3.setY(off);
        addActor(foam3);
        foam4 = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(TextureEnum.FOAM4));
        foam4.setY(off);
        addActor(foam4);
        // At 0.2 s per frame one foam loop takes 0.8 s, and act() shows just the current frame.
        animation = new Animation<GameCoreActor>(0.2f, foam1, foam2, foam3, foam4);
        animation.setPlayMode(Animation.PlayMode.LOOP);

        if (explosionEffectActor != null) {
            removeActor(explosionEffectActor);
        }
        explosionEffectActor = assets.getExplosionEffect(actor);
        addActor(explosionEffectActor);
        // The explosion effect is placed at the boat's center, and localEffects makes it use stage
        // coordinates.
        explosionEffectActor.setPosition(getWidth()/2,getHeight()/2);
        if(localEffects){
            explosionEffectActor.setLocalToStage();
        }
        this.explosionEffect = explosionEffectActor.getParticleEffect();
    }

    /**
     * Needs the smoke effect from the constructor, and sets each emitter's emission range to 80 to
     * 100 percent of the ship type's smoke value, so a value of 10 gives 8 to 10.
     */
    public void showSmoke() {
        for (ParticleEmitter emit : effect.getEmitters()) {
            emit.getEmission().setHigh(ship.getShipType().getSmoke());
            emit.getEmission().setLow(ship.getShipType().getSmoke() * 0.8f);
        }
    }

    protected void showSpeechBubble(String s) {
        SpeechBubble sb = new SpeechBubble(assets, s, 0.6f, 500f);
        sb.setTouchable(Touchable.disabled);


        // The bubble is anchored by its bottom center to the ship's top center, in parent
        // coordinates, since it is added to the parent rather than to this group.
        sb.setPosition(getX() + getWidth() / 2, getY() + getHeight(), Align.bottom);
        sb.show(0f);

        // after() holds this sequence until the bubble's other actions end, then waits 2 s, fades
        // for 1 s and removes it.
        sb.addAction(Actions.after(Actions.sequence(Actions.delay(2f), Actions.fadeOut(1f), Actions.removeActor()
        )));

        Group parent = getParent();

        parent.addActor(sb);
    }

    public void showPlayer(boolean b) {
        playerActor.setVisible(b);
    }

    public void setUITile(GameMapTile uiTile) {
        this.uiTile = uiTile;
    }

    public GameMapTile getUITile() {
        return uiTile;
    }

    public void onNotVisible() {
    }

    public void onVisible() {
    }

    public void act(float delta) {
        super.act(delta);
        seaRocking.act();
        lastDelta = delta;
        // stateTime only grows, and LOOP mode wraps it, so at 0.5 s the frame index is 2 and foam3
        // is the one visible.
        stateTime += delta;
        GameCoreActor keyFrame = animation.getKeyFrame(stateTime);
        foam1.setVisible(keyFrame.equals(foam1));
        foam2.setVisible(keyFrame.equals(foam2));
        foam3.setVisible(keyFrame.equals(foam3));
        foam4.setVisible(keyFrame.equals(foam4));
    }

    public float getLastDelta() {
        return lastDelta;
    }

    @Override
    public void refresh() {

    }

    public float getHeight() {
        return boatActor.getHeight();
    }

    public float getWidth() {
        return boatActor.getWidth();
    }

    public void shotFired(boolean right) {
        // Firing gives the rocking controller a speed of 60 toward the firing side, positive for
        // right and negative for left.
        seaRocking.setV((right ? 1 : -1) * 60);
    }

    public Player getPlayer() {
        return player;
    }

    public void showHit(final GameCoreActorGroup battlePopup) {
        assets.playImpact();
        final Explosion e = new Explosion();
        RunnableAction removeAndRefresh = new RunnableAction();
        removeAndRefresh.setRunnable(new Runnable() {
            @Override
            public void run() {
                removeActor(e);
                battlePopup.refresh();
            }
        });
        // The HIT box starts centered on the boat's bottom edge.
        e.setPosition(getWidth() / 2 - e.getWidth() / 2, 0f);
        addActor(e);
        Action fadeAndRemove = Actions.sequence(Actions.delay(1f), Actions.fadeOut(1f), removeAndRefresh);


        // Both branches last 2 s: the box sinks 75 units while, after 1 s, it fades for 1 s, then
        // it removes itself and refreshes the popup.
        e.addAction(Actions.parallel(Actions.moveBy(0f, -75f, 2f), fadeAndRemove));
    }

    public void sink() {
        // Only ships not owned by the game model's own player speak, using a message picked by
        // that player's random generator.
        if (!player.equals(AssetsGame.getGameModel().getPlayer())) {
            List<String> msgs = ShipType.getSinkMessages();
            showSpeechBubble(msgs.get(player.getRandom().nextInt(msgs.size())));
        }
    }

    public void sunk() {
        if (!player.equals(AssetsGame.getGameModel().getPlayer())) {
            List<String> msgs = ShipType.getSunkMessages();
            showSpeechBubble(msgs.get(player.getRandom().nextInt(msgs.size())));
        }
        assets.playSink();
        RunnableAction color = new RunnableAction();
        color.setRunnable(new Runnable() {
            @Override
            public void run() {
                boatActor.addAction(Actions.color(Assets.SEA_COLOR, 2f));
                playerActor.addAction(Actions.color(Assets.SEA_COLOR, 2f));
            }
        });
        // Over 4 s the ship sinks 200 units with circleIn easing; from the 2 s mark it fades out
        // while boat and player tint to the sea color over the last 2 s.
        Action fade = Actions.sequence(Actions.delay(2f), Actions.parallel(Actions.fadeOut(2f), color));
        this.addAction(Actions.parallel(Actions.moveBy(0f, -200f, 4f, Interpolation.circleIn), fade));
    }

    public void retreat(final GameCoreActorGroup battlePopup) {
        RunnableAction refresh = new RunnableAction();
        refresh.setRunnable(new Runnable() {
            @Override
            public void run() {
                battlePopup.refresh();
            }
        });
        // The 2 s delay matches the 2 s move of 200 units to the left, so the popup refresh runs
        // as the move ends.
        addAction(Actions.sequence(Actions.parallel(Actions.delay(2f), Actions.moveBy(-200f, 0f, 2f)), refresh));
    }

    /**
     * A 200x100 square in the alert color, labeled HIT, used by showHit.
     */
    private class Explosion extends GameCoreActorGroup {
        private Label text;

        private Explosion() {
            super(200, 100, assets.getSprite(TextureEnum.SQUARE));
            setColor(Assets.ALERT_COLOR);
            text = new Label("HIT", assets.getSkin());
            text.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(text);
        }


        public void act(float delta) {
            super.act(delta);
            // Fade actions change the group's alpha, so the label's alpha is copied over each
            // frame to keep the text fading with the box.
            if (text.getColor().a != getColor().a) {
                text.getColor().a = getColor().a;
            }
        }


        /**
         * This four-float overload colors only the label; the constructor's Color overload sets
         * the group's own color.
         */
        public void setColor(float r, float g, float b, float a) {
            text.setColor(r, g, b, a);
        }

        @Override
        public void refresh() {

        }
    }
}
