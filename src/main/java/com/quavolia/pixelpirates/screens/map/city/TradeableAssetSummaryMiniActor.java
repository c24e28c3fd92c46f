/*
 * Builds a 300-high card for one tradeable asset. It shows a frame tinted from the asset type's
 * color, an inner panel, the type's image, its name, an "x" quantity line, a cash price and an
 * optional icon supplied by the caller. The constructor creates the children and picks white or
 * black text to contrast with the type color, then calls refresh. refresh works out the shown
 * quantity from the player's pending deal and lays the children out in one of two arrangements,
 * depending on whether the price is zero. It also dims the content when the quantity is not
 * positive.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreAssets;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class TradeableAssetSummaryMiniActor extends GameCoreActorGroup {

    private Assets assets;
    private Actor icon;
    private Tradeable tradeable;
    /**
     * When true, the player's deal amount is subtracted from the tradeable's quantity; when false,
     * it is added.
     */
    private boolean buyDecrease;
    private GameCoreActor drugActor;
    private Label drugQuantity;
    private StatActorGroup.CashStatValue drugPrice;
    private Label drugName;
    /**
     * Holds the last quantity computed by refresh; processActorAlpha reads it, so it must be set
     * before the alpha calls.
     */
    private int quantity;

    public TradeableAssetSummaryMiniActor(Assets assets, Actor icon, boolean buyDecrease, float width, Tradeable tradeable) {
        super(width, 300, assets.getSprite(TextureEnum.SQUARE));
        // The outer square is the type color blended halfway toward black, so the brighter inner
        // panel added next appears framed by a darker border.
        setColor(new Color(tradeable.getType().getColor()).lerp(Color.BLACK, .5f));

        // The panel is inset 8 on each side and centered, which leaves the darker outer color
        // showing as an 8-unit border.
        GameCoreActor back = new GameCoreActor(getWidth() - 16f, getHeight() - 16f, assets.getSprite(TextureEnum.SQUARE));
        back.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        back.setColor(tradeable.getType().getColor());
        addActor(back);

        this.icon = icon;
        // A null icon is allowed; refresh checks for it before positioning.
        if (this.icon != null) {
            addActor(this.icon);
        }
        this.buyDecrease = buyDecrease;

        this.assets = assets;
        this.tradeable = tradeable;



        //Drug Image
        drugActor = new GameCoreActor(100f, 100f, assets.getSprite(tradeable.getType().getTexture()));
        addActor(drugActor);

        //Drug quantity
        drugQuantity = new Label(tradeable.getType().getName(), assets.getSkin());
        drugQuantity.setFontScale(1f);
        drugQuantity.setTouchable(Touchable.disabled);
        drugQuantity.setSize(drugQuantity.getPrefWidth(), drugQuantity.getPrefHeight());
        addActor(drugQuantity);

        //Drug name
        drugName = new Label("test", assets.getSkin());
        drugName.setTouchable(Touchable.disabled);
        addActor(drugName);

        //Drug price
        drugPrice = new StatActorGroup.CashStatValue(assets, Stat.MEDIUM, tradeable);
        drugPrice.setBackVisible(false);
        drugPrice.setTouchable(Touchable.disabled);
        drugPrice.setXOffset(-20);
        addActor(drugPrice);

        // Text color is chosen once here; refresh changes only alpha, never the color channels.
        if (GameCoreAssets.isColorDark(tradeable.getType().getColor())) {
            drugQuantity.setColor(Color.WHITE);
            drugName.setColor(Color.WHITE);
        } else {
            drugQuantity.setColor(Color.BLACK);
            drugName.setColor(Color.BLACK);
        }


        // Children are positioned only in refresh, so the card has no layout until this call.
        refresh();
    }


    @Override
    public void refresh() {
        Player player = AssetsGame.getGameModel().getPlayer();

        // The sign flips with buyDecrease. With a quantity of 10 and 3 in the current deal, this
        // gives 10 - 3 = 7 when buyDecrease is true and 10 + 3 = 13 when it is false.
        quantity = tradeable.getQuantity() - (buyDecrease ? 1 : -1) * player.getDrugAmountOnlyDeal(tradeable.getType());

        drugName.setText(tradeable.getType().getName());

        // The size is reset after setText so the position math below uses the new text's preferred
        // height.
        drugName.setSize(drugName.getPrefWidth(), drugName.getPrefHeight());

        // A zero price hides the price row and moves the name and image 60 lower. The icon then
        // sits 10 below the name instead of 30 above it.
        if(tradeable.getPrice(AssetsGame.getGameModel()) == 0f){
            drugPrice.setVisible(false);
            drugName.setPosition(120, getHeight() - this.drugName.getHeight() - 90, Align.bottomLeft);
            drugActor.setPosition(16, getHeight() - this.drugActor.getHeight() - 110);

            if (icon != null) {
                this.icon.setPosition(getWidth()/2 - icon.getWidth()/2, this.drugName.getY() - 10);
            }
        } else {
            drugPrice.setVisible(true);
            drugPrice.refresh();
            drugName.setPosition(120, getHeight() - this.drugName.getHeight() - 30, Align.bottomLeft);
            drugActor.setPosition(16, getHeight() - this.drugActor.getHeight() - 50);

            if (icon != null) {
                this.icon.setPosition(getWidth()/2 - icon.getWidth()/2, this.drugName.getY() + 30);
            }
        }

        // The quantity line sits directly beneath the name and shares its left edge.
        drugQuantity.setText("x" + quantity);
        drugQuantity.setPosition(drugName.getX(), drugName.getY() - drugQuantity.getHeight());

        // The price is anchored bottom-left whether or not it is visible.
        drugPrice.setPosition(16, 16, Align.bottomLeft);


        // Alpha is applied after layout so that it reflects the quantity just computed.
        processActorAlpha(drugName);
        processActorAlpha(drugPrice);
        processActorAlpha(drugName);
        processActorAlpha(drugActor);
        processActorAlpha(drugQuantity);
    }

    /**
     * A quantity of zero or less renders at 60% opacity, otherwise fully opaque. Only the alpha
     * channel changes, so the text colors set in the constructor are kept.
     */
    private void processActorAlpha(Actor actor){
        if(quantity <= 0){
            actor.getColor().a = .6f;
        } else {
            actor.getColor().a = 1f;
        }
    }
}
