/*
 * Shows one upgrade as an 800 by 300 panel with a title, a wrapped description and a price button.
 * Touching the enabled button charges or refunds the price for one-time upgrades, toggles the
 * upgrade's active state on the game model and refreshes the whole map screen. refresh sets the
 * title prefix and disables the button once a one-time upgrade is active. The title shows its
 * "Title" placeholder until refresh is first called.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class UpgradeActor extends GameCoreActorGroup {

    private GameCoreLabel title;
    private Label desc;
    private GameTextButton buy;
    private Assets assets;
    private Upgrade upgrade;
    private MapScreen mapScreen;

    public UpgradeActor(Assets assets, MapScreen mapScreen, Upgrade upgrade) {
        super(800f, 300f, assets.getSprite(TextureEnum.SQUARE));
        this.mapScreen = mapScreen;
        setColor(Assets.INNER_BACKGROUND_WHITE);

        this.assets = assets;

        this.upgrade = upgrade;

        title = new GameCoreLabel("Title", assets.getSkin());
        // super.getWidth is used because the overridden getWidth reads the buy button, which is
        // still null at this point.
        title.setPositionAndResize(super.getWidth() / 2, getHeight() - 80, Align.bottom);
        addActor(title);

        desc = new GameCoreLabel(upgrade.getDescription(), assets.getSkin());
        desc.setFontScale(Assets.SMALL_TEXT_SCALE);
        desc.setWrap(true);
        desc.setWidth(super.getWidth() - 200f);
        desc.setHeight(desc.getPrefHeight());
        desc.setPosition(20, title.getY() - 20, Align.topLeft);
        addActor(desc);

        // Per-turn upgrades show "/Turn" after the price and skip the money change below.
        buy = new GameTextButton(assets, AssetUtils.renderMoney(upgrade.getPrice()) + (upgrade.isPayPerTurn()?"/Turn":"")) {
            @Override
            public void onTouch() {
                if (!isDisabled()) {
                    super.onTouch();

                    try {
                        if(!upgrade.isPayPerTurn()) {
                            // An active one-time upgrade is refunded +price and an inactive one is
                            // charged -price. This runs before the toggle, so if it throws
                            // NoMoneyValidationException the active state is left unchanged and
                            // the error popup is shown instead of a refresh.
                            AssetsGame.getGameModel().getPlayer().addMoney((upgrade.isActive() ? 1 : -1) * upgrade.getPrice());
                        }
                        if (!upgrade.isActive()) {
                            upgrade.setActive(AssetsGame.getGameModel());
                        } else {
                            upgrade.setUnactive();
                        }

                        mapScreen.screenRefresh();
                    } catch (NoMoneyValidationException e) {
                        mapScreen.showValidationErrorPopup(e);
                    }
                }
            }
        };
        // The button's x is 800 minus half its width, so half the button extends past the panel's
        // right edge.
        buy.setPosition(super.getWidth() - buy.getWidth() / 2, buy.getHeight() / 2);
        addActor(buy);
    }

    @Override
    public void refresh() {

        title.setText((upgrade.isPayPerTurn() ? (upgrade.isActive() ? "Cancel " : "Hire ") : "") + upgrade.getTitle());
        title.setPositionAndResize(super.getWidth() / 2, getHeight() - 80, Align.bottom);


        // Once bought, a one-time upgrade cannot be undone from this button. Per-turn upgrades
        // stay clickable so they can be hired or cancelled.
        buy.setDisabled(upgrade.isActive() && !upgrade.isPayPerTurn());
    }

    @Override
    public float getWidth() {
        // Reports the button's right edge, 800 plus half the button width, so callers spacing
        // panels include the overhang.
        return buy.getX() + buy.getWidth();
    }
}
