/*
 * Base for 600 by 600 shipyard cards. Each card has a white square backdrop, one action button
 * near the bottom whose touch calls the subclass's onButtonPress, a caption above the button and,
 * when a ship is set, strength, capacity and weapons bars for that ship. A subclass sets the
 * caption and button state, then calls this refresh to size the caption and rebuild the ship bars.
 * refreshButtonBuyable changes the button only while it is enabled, so subclasses enable it first.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Ship;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.stat.LabelledStatBar;
import com.quavolia.pixelpirates.screens.common.stat.ShipStatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

abstract class ShipyardAbstractCard extends GameCoreActorGroup  {

	public static final int WIDTH = 600;

	public static final int HEIGHT = 600;
	private Assets assets;
	private MapScreen mapScreen;
	private PlatformUtils platform;
	private Ship ship;
	private Label cardText;
	private GameTextButton cardButton;
	private ShipStatActorGroup shipBarGroup;
	private CityShipyardGroup cityShipyardGroup;

	public ShipyardAbstractCard(Assets assetsI, MapScreen mapScreen, CityShipyardGroup cityShipyardGroup, String cardButtonText,
			Ship playerShipI) {
		super(WIDTH, HEIGHT, assetsI.getSprite(TextureEnum.SQUARE));
		assets = assetsI;
		this.mapScreen = mapScreen;
		this.cityShipyardGroup = cityShipyardGroup;
		platform = mapScreen.getAssetsGame().getPlatformUtils();

		this.ship = playerShipI;
		setShip(ship);

		setColor(Assets.INNER_BACKGROUND_WHITE);


		cardButton = new GameTextButton(assetsI, cardButtonText) {
			@Override
			public void onTouch() {
				ShipyardAbstractCard.this.onButtonPress();
			}
		};
		// Centred horizontally, 20 above the card's bottom.
		cardButton.setPosition(getWidth() / 2, 20, Align.center);
		addActor(cardButton);

		// The placeholder text is replaced through setCardText before refresh sizes it.
		cardText = new Label("A", assetsI.getSkin());
		cardText.setFontScale(0.65f);
		addActor(cardText);
	}

	public abstract void onButtonPress();

    public Ship getShip() {
        return this.ship;
    }
	
	protected void setCardText(String cardTextStr){
		// The caption takes the button's font colour.
		cardText.setColor(cardButton.getStyle().fontColor);
		cardText.setText(cardTextStr);
	}

	@Override
	public void refresh() {
		// The caption is sized to its current text before centring at y 60, so centre alignment
		// uses the new size.
		cardText.setWidth(cardText.getPrefWidth());
		cardText.setHeight(cardText.getPrefHeight());
		cardText.setPosition(getWidth() / 2, 60, Align.center);

		// The old bar group is always removed. If the ship is now null, no new group replaces it
		// and the card shows no bars.
		if(shipBarGroup != null){
			this.removeActor(shipBarGroup);
		}

		if (ship != null) {
			Player player = AssetsGame.getGameModel().getPlayer();
			StatValue weaponsBar = new StatActorGroup.WeaponsSmallStatValue(assets, ship, player);
			StatValue capacityBar = new StatActorGroup.CapacitySmallStatValue(assets, ship);
			LabelledStatBar strengthBar = new StatActorGroup.StrengthLabelledStatBar(assets, ship, player);
			// The bars are passed in the order strength, capacity, weapons, and the group is
			// centred horizontally 120 above the bottom.
			shipBarGroup = new ShipStatActorGroup(assets, Lists.newArrayList(new StatValue[]{strengthBar, capacityBar, weaponsBar}), null, ship, true,
					mapScreen.getGameMapGroup());
			shipBarGroup.setPosition(getWidth() / 2 - (shipBarGroup.getWidth() / 2), 120);
			shipBarGroup.refresh();
			addActor(shipBarGroup);
		}

		// A negative unpressed offset moves the button's content down 16 units while it is not
		// pressed.
		cardButton.getStyle().unpressedOffsetY = -16;
	}
	
    protected boolean isButtonEnabled(){
        return !cardButton.isDisabled();
    }
    
    protected void setButtonEnabled(boolean isEnabled){
        cardButton.setDisabled(!isEnabled);
    }
    
    protected void refreshButtonBuyable(boolean hasMoney) {
        // A disabled button is left as it is, so a card without a ship is never marked buyable.
        if (!cardButton.isDisabled()) {
            cardButton.setBuyable(hasMoney, platform, cityShipyardGroup);
        }    
    }

    public void setShip(Ship ship) {
        this.ship = ship;
    }
}
