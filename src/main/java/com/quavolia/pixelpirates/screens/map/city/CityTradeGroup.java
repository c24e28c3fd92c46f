/*
 * Lays out a city's trading panel: the tradeable assets group, with a row of labelled bars for
 * wealth, security, punishment and risk above it. When the city's gang reputation equals -1, a
 * typed-out refusal message is added and the bars move down 24 units. Each bar sits 20 units right
 * of the previous one, at the wealth bar's height. refresh forwards only to the assets group; the
 * bars are refreshed once during construction.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.stat.LabelledStatBar;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class CityTradeGroup extends GameCoreGroup {
    private Assets assets;
    private City                         city;
    private TradeableParentAssetsGroup assetsGroup;
    private Label                        risk;

    public CityTradeGroup(Assets assetsI, final City cityI, final MapScreen mapScreenI, CityPopup cityPopup) {
        assets = assetsI;
        city = cityI;

        assetsGroup = new TradeableParentAssetsGroup(assetsI, city, mapScreenI, cityPopup);
        addActor(assetsGroup);

        int statBarYOffset = 0;
        // Exactly -1 triggers the message; any other reputation leaves the offset at 0.
        if(city.getGangRep() == -1){
            statBarYOffset = -24;
            GameCoreLabel introTextLabel = new GameCoreLabel("\"Any City of the " + city.getGangName() + " gang won't sell goods to Enemies.  Complete a Quest for us first."
                    + "\"", assetsI.getSkin());
            introTextLabel.setFontScale(0.8f);
            // The typing action reveals the label's own text over time rather than showing it all
            // at once.
            introTextLabel.addAction(new TypingAction(introTextLabel, introTextLabel.getText().toString()));
            // Placed 224 below the popup's top, aligned with the assets group's left edge.
            introTextLabel.setPositionAndResize(assetsGroup.getX(), cityPopup.getHeight() - 224, Align.bottomLeft);
            addActor(introTextLabel);
        }

        LabelledStatBar wealthBar = new LabelledStatBar(assetsI, Stat.MEDIUM, "Wealth", 10, com.quavolia.pixelpirates.ui.assets.TextureEnum.WEALTH_ICON);
        wealthBar.setTitleColor(Color.WHITE);
        wealthBar.setValue(cityI.getWealth());
        // The bars sit 40 above the assets group's top. For example, a group at y 0 with height
        // 400 gives 440, or 416 with the reputation offset.
        wealthBar.setPosition(assetsGroup.getX(), assetsGroup.getY() + assetsGroup.getHeight() + 40 + statBarYOffset);
        wealthBar.refresh();
        addActor(wealthBar);

        // Reruns the risk processing for the current player and city before each redraw, like the
        // map tile's security bar.
        LabelledStatBar securityBar = new LabelledStatBar(assetsI, Stat.MEDIUM, "Security", 10, com.quavolia.pixelpirates.ui.assets.TextureEnum.SECURITY_ICON) {
            @Override
            public void refresh() {
                AssetUtils.processAndGetRiskForStatValue(this, AssetsGame.getGameModel().getPlayer(), cityI);
                super.refresh();
            }
        };
        securityBar.setTitleColor(Color.WHITE);
        securityBar.setValue(cityI.getSecurity());
        securityBar.setPosition(wealthBar.getX() + wealthBar.getWidth() + 20, wealthBar.getY());
        securityBar.refresh();
        addActor(securityBar);

        LabelledStatBar punishmentBar = new LabelledStatBar(assetsI, Stat.LARGE, "Punishment", 10, com.quavolia.pixelpirates.ui.assets.TextureEnum.PUNISHMENT_ICON);
        punishmentBar.setTitleColor(Color.WHITE);
        punishmentBar.setValue(cityI.getPunishment());
        punishmentBar.setPosition(securityBar.getX() + securityBar.getWidth() + 20, securityBar.getY());
        punishmentBar.refresh();
        addActor(punishmentBar);

        // Takes no stored value; the risk bar is built from the player and city themselves.
        StatActorGroup.RiskLabelledStatValue riskBar = new StatActorGroup.RiskLabelledStatValue(assetsI, AssetsGame.getGameModel().getPlayer(), cityI);
        riskBar.setTitleColor(Color.WHITE);
        riskBar.setPosition(punishmentBar.getX() + punishmentBar.getWidth() + 20, punishmentBar.getY());
        riskBar.refresh();
        addActor(riskBar);

        // Makes sure the assets group has been refreshed before the panel is first shown.
        refresh();
    }

    @Override
    public void refresh() {
        assetsGroup.refresh();
    }

}
