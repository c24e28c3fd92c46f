/*
 * Builds the map screen's heads-up bar. It holds a background, a player-info button with a
 * flashing highlight until the info has been opened, the player portrait, three stat groups placed
 * left to right, and an inventory strip after the last group. It also creates the notification
 * group, puts it on the screen overlay rather than inside this group, and refreshes it together
 * with the rest. Width and height are taken from the background actor, so it must exist before any
 * layout that reads getHeight(). refresh() updates the stat groups and rebuilds the inventory
 * strip from the player's current inventory.
 */
package com.quavolia.pixelpirates.screens.map.hud;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorButton;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.InventoryGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatBar;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.actors.PlayerActor;
import com.quavolia.pixelpirates.screens.map.hud.notifications.NotificationGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class MapHud extends GameCoreGroup {

	/**
	 * Replaced by a new instance on every refresh.
	 */
	private InventoryGroup inventoryGroup;
	private GameCoreActor back;
	private Assets assets;
	private MapScreen mapScreen;
	private PlayerActor playerActor;
	private StatActorGroup bar1;
	private StatActorGroup bar2;
	private StatActorGroup bar3;
	private NotificationGroup noteGroup;

	public MapHud(final Assets assets, final MapScreen mapScreen) {
		Sprite back = assets.getSprite(TextureEnum.HUDBACK);
		// Sized at eight times the sprite. This actor alone defines the width and height this
		// group reports.
		this.back = new GameCoreActorButton(back.getWidth() * 8, back.getHeight() * 8, back);
		addActor(this.back);

		this.assets = assets;
		this.mapScreen = mapScreen;

		// The flash cycles between yellow and the button colour, half a second each way. Touch is
		// disabled so taps fall through to the button beneath it.
		final GameCoreActor moreInfoButtonFlash = new GameCoreActor(112, 176, assets.getSprite(TextureEnum.SQUARE));
		moreInfoButtonFlash.addAction(Actions.forever(Actions.sequence(Actions.color(Assets.YELLOW,0.5f), Actions.color(Assets.GAME_BUTTON_COLOR,0.5f))));
		moreInfoButtonFlash.setPosition(32,32);
		moreInfoButtonFlash.setTouchable(Touchable.disabled);

		// The button is 32 larger in each dimension than the flash, making it 144 by 208. The
		// button sits at 16,16 and the flash at 32,32, so the flash is centred with a 16-pixel
		// border.
		GameTextButton moreInfoButton = new GameTextButton(assets,"",  moreInfoButtonFlash.getWidth() + 32, moreInfoButtonFlash.getHeight() + 32) {
			@Override
			public void onTouch() {
				super.onTouch();
				// Removing the flash and recording the opening in the model means any HUD built
				// later skips adding the flash (see the check below).
				moreInfoButtonFlash.remove();
				AssetsGame.getGameModel().setPlayerInfoOpened();
				mapScreen.showInfoPopup();
			}
		};
		moreInfoButton.setPosition(16,16);
		addActor(moreInfoButton);

		// The flash is added after the button so it draws on top of it.
		if(!AssetsGame.getGameModel().getPlayerInfoOpened()) {
			addActor(moreInfoButtonFlash);
		}


		final GameModel gameModel = AssetsGame.getGameModel();

		// The portrait is a square at 90% of the button height: 208 × 0.9 = 187.2. It is centred
		// horizontally on the button.
		float playerWidth = moreInfoButton.getHeight() * 0.9f;
		playerActor = new PlayerActor(assets, AssetsGame.getGameModel().getPlayer(),playerWidth, playerWidth);
		playerActor.setY(32);
		playerActor.setX(moreInfoButton.getX() + moreInfoButton.getWidth() / 2 - playerActor.getWidth() / 2);

		addActor(playerActor);
		
		StatValue cash = new StatActorGroup.CashStatValue(assets, gameModel.getPlayer());
		StatValue date = new StatActorGroup.DateStatValue(assets);
		
		bar1 = new StatActorGroup(Lists.newArrayList(cash, date));
		// Placed 8 to the right of the button. Its y is measured from this group's height, which
		// is the background's height, and bars 2 and 3 reuse that y.
		bar1.setPosition(moreInfoButton.getX() + moreInfoButton.getWidth() + 8, this.getHeight() - bar1.getHeight() - 16);
		addActor(bar1);
		
		StatBar playerHealth = new StatActorGroup.StrengthStatBar(assets, gameModel.getPlayer());
		StatBar cargoSpace = new StatActorGroup.CapacityStatBar(assets, gameModel.getPlayer(),gameModel.getPlayer());
		bar2 = new StatActorGroup(Lists.newArrayList(playerHealth,cargoSpace));
		bar2.setPosition(bar1.getX() + bar1.getWidth() + 8, bar1.getY());
		addActor(bar2);
		
		StatBar playerWeapons = new StatActorGroup.WeaponsStatBar(assets, gameModel.getPlayer());
		StatBar stealth = new StatActorGroup.StealthStatBar(assets, gameModel.getPlayer());
		bar3 = new StatActorGroup(Lists.newArrayList(playerWeapons,stealth));
		bar3.setPosition(bar2.getX() + bar2.getWidth() + 8, bar1.getY());
		addActor(bar3);
		
		noteGroup = new NotificationGroup(assets, mapScreen);
		// The x is the full screen width and the y puts the group's top 8 below the screen's top
		// edge.
		noteGroup.setPosition(AssetsGame.getWidth(),AssetsGame.getHeight() - noteGroup.getHeight() - 8);
		// The group goes on the screen overlay, so it is not a child of this HUD.
		mapScreen.addToOverlay(noteGroup);
		noteGroup.refresh();

		// refresh() needs the bars and noteGroup to exist, so this call must stay last.
		refresh();
	}

	@Override
	public void refresh() {
		bar1.refresh();
		bar2.refresh();
		bar3.refresh();
		
		// The old strip is removed first so repeated refreshes don't stack strips on top of each
		// other.
		if (inventoryGroup != null) {
			removeActor(inventoryGroup);
		}
		inventoryGroup = new InventoryGroup(assets, AssetsGame.getGameModel().getPlayer().getAssetInventory(), 2, Optional.of(2));
		// Placed 10 to the right of bar3 and 16 above the bar row's y.
		inventoryGroup.setPosition(bar3.getX() + bar3.getWidth() + 10,  bar1.getY() + 16);
		addActor(inventoryGroup);
		noteGroup.refresh();
	}

	@Override
	public float getWidth() {
		// Size comes from the background, not from the group's own bounds.
		return back.getWidth();
	}

	@Override
	public float getHeight() {
		return back.getHeight();
	}

	public NotificationGroup getNoteGroup() {
		return noteGroup;
	}

}
