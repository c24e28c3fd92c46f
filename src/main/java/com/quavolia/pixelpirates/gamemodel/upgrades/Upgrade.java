/*
 * Base for purchasable upgrades: each holds a title, a description, an active flag and whether it
 * is paid per turn, and subclasses supply the raw price through calculatePrice. getPrice scales
 * that raw price by a shared constant factor on every call, so a price follows later changes to
 * the City. setActive sets the flag and then runs onActivated, whose base version asks the game
 * model to refresh its cached cities with upgrades. The override shown calls super first so that
 * this refresh still happens.
 */
package com.quavolia.pixelpirates.gamemodel.upgrades;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;

import java.io.Serializable;

public abstract class Upgrade implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean active;

    private String title;
    private final String description;
    private final boolean payPerTurn;

    public Upgrade(String title, String description) {
        // Upgrades built with this constructor are one-off payments, because payPerTurn is false.
        this(title, description, false);
    }

    protected Upgrade(String title, String description, boolean payPerTurn) {
        this.title = title;
        this.description = description;
        this.payPerTurn = payPerTurn;
    }

    public void setActive(GameModel gameModel) {
        this.active = true;
        onActivated(gameModel);
    }

    protected void onActivated(GameModel gameModel) {
        gameModel.refreshCachedCitiesWithUpgrades();
    }

    public void setUnactive() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public float getPrice() {
        return this.calculatePrice() * Constants.UPGRADE_PRICE_FACTOR;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPayPerTurn() {
        return payPerTurn;
    }

    protected abstract float calculatePrice();

}
