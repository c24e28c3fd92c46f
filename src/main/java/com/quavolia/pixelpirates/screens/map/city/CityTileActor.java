/*
 * Builds a fixed, non-interactive map tile that summarises one city. The tile has a translucent
 * background, a header tinted with the city's gang colour, the city name, three small stat bars
 * for wealth, security and punishment, and one coloured square with an icon for each tradeable.
 * All layout happens once in the constructor. Because getWidth and getHeight are taken from the
 * background actor, every child is placed relative to it. The security bar recomputes its risk
 * against the current player whenever it refreshes, and onPopupClose is the later call that
 * triggers that.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityAsset;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class CityTileActor extends GameCoreGroup implements OnOffVisibleActor {
    private Assets             assets;
    private City                         city;
    private GameCoreActor                back;
    private StatValue                    wealthBar;
    private StatValue                    securityBar;
    private StatValue                    punishmentBar;

    public CityTileActor(Assets assetsI, City cityI) {
        assets = assetsI;

        city = cityI;

        Sprite backSprite = assets.getSprite(com.quavolia.pixelpirates.ui.assets.TextureEnum.CITY_BACK);
        // The same scale is applied to both background and header sprites, so the header keeps the
        // background's width.
        float backScale = 8.77193f;
        // The background must exist before anything calls getWidth or getHeight, since both
        // overrides read it and would fail on a null field.
        back = new GameCoreActor(backScale * backSprite.getWidth(), backScale * backSprite.getHeight(), backSprite);
        back.getColor().a = 0.9f;
        back.setPosition(0, 0);
        back.setTouchable(Touchable.disabled);
        addActor(back);

        backSprite = assets.getSprite(com.quavolia.pixelpirates.ui.assets.TextureEnum.CITY_BACK_HEADER);
        GameCoreActor backHead = new GameCoreActor(backScale * backSprite.getWidth(), backScale * backSprite.getHeight(),
                backSprite);
        backHead.getColor().a = 0.9f;
        // With top-left alignment the header's top-left corner sits at the background's top-left
        // corner, so the header overlaps the top strip of the background.
        backHead.setPosition(0, back.getHeight(), Align.topLeft);
        backHead.setTouchable(Touchable.disabled);
        backHead.setColor(cityI.getGangColor());
        addActor(backHead);

        float labelFontScale = 0.7f;
        Label label = new Label(cityI.getName(), assets.getSkin());
        label.setFontScale(labelFontScale);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        // Shrinks a name that is too long to fit. For example, a label 700 wide at scale 0.7 on a
        // 500-wide tile gets scale 0.7 * 500 / 700 = 0.5 and is then resized to its new preferred
        // size.
        if (label.getWidth() > getWidth()) {
            labelFontScale = labelFontScale * (getWidth() / label.getWidth());
            label.setFontScale(labelFontScale);
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
        }
        // Centres the label horizontally by its bottom edge, placed half its height plus 25 below
        // the background's top.
        label.setPosition(getWidth() / 2f, back.getHeight() - label.getHeight() / 2f - 25, Align.bottom);
        label.setTouchable(Touchable.disabled);
        // Picks the text colour for contrast against the gang-coloured header.
        label.setColor(Assets.isColorDark(backHead.getColor()) ? Color.WHITE : Color.BLACK);
        addActor(label);

        wealthBar = new StatValue(assetsI, Stat.TINY, com.quavolia.pixelpirates.ui.assets.TextureEnum.WEALTH_ICON);
        wealthBar.getColor().a = 0.85f;
        wealthBar.setValue(cityI.getWealth());
        wealthBar.refresh();
        wealthBar.setTouchable(Touchable.disabled);
        addActor(wealthBar);

        // Before drawing, refresh passes this bar, the current player and the city to the risk
        // helper, so every later refresh reflects the player's state at that moment.
        securityBar = new StatValue(assetsI, Stat.TINY, com.quavolia.pixelpirates.ui.assets.TextureEnum.SECURITY_ICON) {
            @Override
            public void refresh() {
                AssetUtils.processAndGetRiskForStatValue(this, AssetsGame.getGameModel().getPlayer(), city);
                super.refresh();
            };
        };
        securityBar.getColor().a = 0.85f;
        securityBar.setValue(cityI.getSecurity());
        securityBar.refresh();
        securityBar.setTouchable(Touchable.disabled);
        addActor(securityBar);

        punishmentBar = new StatValue(assetsI, Stat.TINY, com.quavolia.pixelpirates.ui.assets.TextureEnum.PUNISHMENT_ICON);
        punishmentBar.getColor().a = 0.85f;
        punishmentBar.setValue(cityI.getPunishment());
        punishmentBar.refresh();
        punishmentBar.setTouchable(Touchable.disabled);
        addActor(punishmentBar);

        // The security bar is centred 60 below the top. Wealth and punishment are shifted by the
        // security bar's width plus 8 on either side, which lines them up only while all three
        // share the TINY size.
        securityBar.setPosition(getWidth() / 2f - (securityBar.getWidth() / 2f), getHeight() - 60 - securityBar.getHeight());
        wealthBar.setPosition(securityBar.getX() - securityBar.getWidth() - 8, securityBar.getY());
        punishmentBar.setPosition(securityBar.getX() + securityBar.getWidth() + 8, securityBar.getY());

        // The tradeable squares form one centred row just below the stat bars. Square n is placed
        // at centre + 72n - total/2; with 3 tradeables (total 216) the x positions are centre-108,
        // centre-36 and centre+36. With no tradeables the loop never runs.
        int colIconWidth = 72;
        int totalColCount = city.getTradeables().size();
        float totalColsWidth = totalColCount * colIconWidth;
        List<GameCoreActor> colElements = Lists.newArrayList();
        for (CityAsset cityDrug : city.getTradeables()) {
            GameCoreActor colBack = new GameCoreActor(colIconWidth, colIconWidth, assets.getSprite(com.quavolia.pixelpirates.ui.assets.TextureEnum.SQUARE));
            // A copy of the type colour is blended halfway to black, because Color.lerp changes
            // the colour it is called on and the type's own colour must stay intact.
            colBack.setColor(new Color(cityDrug.getType().getColor()).lerp(Color.BLACK, 0.5f));
            colBack.setPosition(getWidth() / 2f + ((totalColsWidth / totalColCount * colElements.size()) - (totalColsWidth / 2f)),
                    punishmentBar.getY() - colBack.getHeight());
            colBack.setTouchable(Touchable.disabled);
            addActor(colBack);
            colElements.add(colBack);

            // The inner square is inset 8 on every side, leaving an 8-wide darker border. The
            // icon, 56 square, is centred over both squares.
            GameCoreActor colFront = new GameCoreActor(colBack.getWidth() - 16, colBack.getHeight() - 16, assets.getSprite(com.quavolia.pixelpirates.ui.assets.TextureEnum.SQUARE));
            colFront.setColor(cityDrug.getType().getColor());
            colFront.setPosition(colBack.getX() + 8, colBack.getY() + 8);
            colFront.setTouchable(Touchable.disabled);
            addActor(colFront);

            GameCoreActor colIcon = new GameCoreActor(56, 56, assets.getSprite(cityDrug.getType().getTexture()));
            colIcon.setPosition(colBack.getX() + colBack.getWidth() / 2f, colBack.getY() + colBack.getHeight() / 2f, Align.center);
            colIcon.setTouchable(Touchable.disabled);
            colIcon.getColor().a = 0.75f;
            addActor(colIcon);

        }
    }

    @Override
    public void onNotVisible() {
    }

    @Override
    public void onVisible() {
    }

    /**
     * Does nothing, so the stat bars change only through onPopupClose.
     */
    @Override
    public void refresh() {
    }

    @Override
    public float getWidth() {
        return back.getWidth();
    }

    @Override
    public float getHeight() {
        return back.getHeight();
    }

    /**
     * Only the security bar is refreshed, because its risk depends on the player; wealth and
     * punishment keep the values read at construction.
     */
    public void onPopupClose() {
        securityBar.refresh();
    }

}
