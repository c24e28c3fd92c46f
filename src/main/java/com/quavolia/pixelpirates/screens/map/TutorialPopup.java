/*
 * Builds the map screen's tutorial as a chain of popups. Each popup shows a quoted speech bubble,
 * a loan shark figure and a demonstration actor group, with "Next" and "Skip" buttons. The public
 * factory builds the whole chain at once: each private builder constructs its successor before its
 * own constructor runs, so the first popup links through to the final one, whose next is null. The
 * "Next" button hands the stored successor to `mapScreen.showTutorial`, and "Skip" closes the
 * popup content. The gang page is included only when the shared game model has gangs.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.assets.FixedTradeable;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.screens.map.city.TradeableAssetSummaryMiniActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.Collections;
import java.util.List;

public class TutorialPopup extends MapScreenPopup {

	private MapScreen mapScreen;
	/**
	 * Next page in the chain; null marks the last page and disables the "Next" button.
	 */
	private TutorialPopup nextPopup;

	public TutorialPopup(Assets assets, MapScreen mapScreen, GameCoreGroup actor, String title, String tutorialText, TutorialPopup nextPopup) {
		super(assets, title, false);
		this.mapScreen = mapScreen;
		this.nextPopup = nextPopup;

		// The bubble is 400 narrower than the popup, and the text is wrapped in literal double
		// quotes.
		SpeechBubble speechBubble = new SpeechBubble(assets, "\""+tutorialText+"\"" , 0.8f, getWidth()-400f);
		speechBubble.setPosition(getWidth()/2, 200f, Align.bottom);
		speechBubble.show(0f);
		addActor(speechBubble);

		LoanShark shark = new LoanShark(assets);
		// Puts the shark's centre 32 right of the two-thirds point; for a popup 1200 wide, its
		// centre lands at x 832.
		shark.setPosition(32+getWidth() / 1.5f - shark.getWidth() / 2, 8f);
		addActor(shark);

		// Centres the demo group using its own `getWidth`, which the builders override to report
		// their children's right edge, and places it 360 below the popup's top.
		actor.setPosition(getWidth()/2-actor.getWidth()/2, getHeight() - 360f);
		addActor(actor);
	}

	@Override
	protected List<GameTextButton> getButtons(Assets assets) {
		List<GameTextButton> buttons = Lists.newArrayList();

		GameTextButton b1 = new GameTextButton(assets, "Next") {

			@Override
			public void onTouch() {
				// Without this guard, the last page's button would pass null to `showTutorial`.
				if(!isDisabled()) {
					super.onTouch();
					mapScreen.showTutorial(nextPopup);
				}
			}

			@Override
			public boolean isDisabled() {
				return nextPopup == null;
			}
		};
		buttons.add(b1);

		GameTextButton b2 = new GameTextButton(assets, "Skip") {

			@Override
			public void onTouch() {
				super.onTouch();
				// "Skip" closes the tutorial from any page, so it also serves as the exit on the
				// final page.
				mapScreen.closePopupContent();
			}
		};
		buttons.add(b2);

		return buttons;
	}


	public static TutorialPopup getTutorialPopup(Assets assets, MapScreen mapScreen) {
		// Building the first page recursively builds every later page, so the whole chain exists
		// before anything is shown.
		return getTutorialPopup1(assets, mapScreen);
	}

	private static TutorialPopup getTutorialPopup1(final Assets assets, MapScreen mapScreen) {
		final GameModel gameModel = AssetsGame.getGameModel();

		// The four bars sit on one row at y 40, each starting 32 past the previous bar's right
		// edge.
		StatActorGroup.StrengthLabelledStatBar strength = new StatActorGroup.StrengthLabelledStatBar(assets, gameModel.getPlayer().getShip(), gameModel.getPlayer());
		strength.setPosition(0, 40f);

		StatActorGroup.WeaponsLabelledStatBar weapons = new StatActorGroup.WeaponsLabelledStatBar(assets, gameModel.getPlayer().getShip(), gameModel.getPlayer());
		weapons.setX(strength.getX() + strength.getWidth() + 32f);
		weapons.setY(40f);

		StatActorGroup.CapacityLabelledStatBar capacity = new StatActorGroup.CapacityLabelledStatBar(assets, gameModel.getPlayer().getShip(), gameModel.getPlayer());
		capacity.setX(weapons.getX() + weapons.getWidth() + 32f);
		capacity.setY(40f);

		StatActorGroup.StealthLabelledStatBar stealth = new StatActorGroup.StealthLabelledStatBar(assets, gameModel.getPlayer());
		stealth.setX(capacity.getX() + capacity.getWidth() + 32f);
		stealth.setY(40f);

		// Reports the row's extent as the stealth bar's right edge, so the constructor can centre
		// the whole row.
		GameCoreGroup group = new GameCoreGroup(){

			@Override
			public float getWidth() {
				return stealth.getX()+ stealth.getWidth();
			}

			@Override
			public void refresh() {

			}
		};
		group.addActor(strength);
		group.addActor(weapons);
		group.addActor(capacity);
		group.addActor(stealth);

		return new TutorialPopup(assets, mapScreen, group, "Welcome to Pixel Pirates",
				"Hi, I'm your local loan shark, you look like you need help... as a pirate you will need Strength to defend yourself, Weapons to attack others, Cargo for space to carry goods and Reputation to keep the local police on your side.\n" +
						"\n" +
						"Keep track of all these stats at the top of the screen.",
				getTutorialPopup2(assets, mapScreen)
		);
	}

	private static TutorialPopup getTutorialPopup2(final Assets assets, final MapScreen mapScreen) {
		final GameModel gameModel = AssetsGame.getGameModel();

		final List<AssetType> types = AssetType.valuesOrderedHighestFirst();
		// Reversing puts index 0 and 1 at the far end of the highest-first order; at least two
		// asset types must exist, or `get(1)` throws.
		Collections.reverse(types);

		final GameCoreActor city = new GameCoreActor(200, 200, assets.getSprite(TextureEnum.CITY1));

		// The shown quantity is `(int)(2 + random*4)`, so it is 2 to 5.
		final TradeableAssetSummaryMiniActor t1 = new TradeableAssetSummaryMiniActor(assets, null, false, 380f, new FixedTradeable(types.get(0), null, (int)(2 + Math.random()*4)));
		t1.setTransform(true);
		t1.setScale(0.7f);
		t1.setPosition(city.getX()+city.getWidth()+64, 0f);
		// Jumps up 800 instantly, waits 1s, then fades in while bouncing back down 800 over 1s;
		// `t2` waits 2s, so the items land one after the other.
		t1.addAction(Actions.sequence(Actions.moveBy(0f, 800f), Actions.delay(1f), Actions.parallel(Actions.fadeIn(1f), Actions.moveBy(0f, -800f, 1f, Interpolation.bounceOut))));

		final TradeableAssetSummaryMiniActor t2 = new TradeableAssetSummaryMiniActor(assets, null, false, 380f, new FixedTradeable(types.get(1), null, (int)(2 + Math.random()*4)));
		t2.setTransform(true);
		t2.setScale(0.7f);
		// Spacing uses the scaled width: 380 × 0.7 = 266, plus a 64 gap.
		t2.setPosition(t1.getX() + t2.getWidth()*t2.getScaleX() + 64, 0f);
		t2.addAction(Actions.sequence(Actions.moveBy(0f, 800f), Actions.delay(2f), Actions.parallel(Actions.fadeIn(1f), Actions.moveBy(0f, -800f, 1f, Interpolation.bounceOut))));

		GameCoreGroup group = new GameCoreGroup(){

			@Override
			public float getWidth() {
				return t2.getX()+ t2.getWidth();
			}

			@Override
			public void refresh() {

			}
		};
		group.addActor(city);
		group.addActor(t1);
		group.addActor(t2);

		return new TutorialPopup(assets, mapScreen, group, "City Trading",
				"The safest way to make money is Trading.  You can find a variety of goods in Cities on the map.  I can tell you the average price for " + types.get(0).getName() + " is " + AssetUtils.renderMoney(types.get(0).getBasePrice()) + " and " + types.get(1).getName() + " is " + AssetUtils.renderMoney(types.get(1).getBasePrice()) + ".  You'll need to work out the rest by yourself.\n" +
						"\n" +
						"Buy low, sell high, and don't forget to shop around.",
				getTutorialPopup3(assets, mapScreen)
		);
	}

	private static TutorialPopup getTutorialPopup3(final Assets assets, final MapScreen mapScreen) {
		final GameModel gameModel = AssetsGame.getGameModel();

		final PlayerShipActor ship = new PlayerShipActor(assets, gameModel.getPlayer(), 200f, 200, null);
		BattleShipGunGroup gun = new BattleShipGunGroup(null, null, assets, mapScreen, null, gameModel.getPlayer(), true);
		// Anchors the gun at the ship's centre.
		gun.setPosition(ship.getWidth()/2, ship.getHeight()/2);

		GameCoreGroup group = new GameCoreGroup(){

			@Override
			public float getWidth() {
				return ship.getX()+ ship.getWidth();
			}

			@Override
			public void refresh() {

			}
		};
		group.addActor(ship);
		group.addActor(gun);

		RunnableAction fire = new RunnableAction();
		fire.setRunnable(new Runnable() {
			@Override
			public void run() {
				gun.forceFire();
			}
		});
		// `repeat(1, …)` runs the sequence once, so the gun fires a single time, 1s after the page
		// appears.
		gun.addAction(Actions.repeat(1, Actions.sequence(Actions.delay(1f), fire)));

		// With no gangs, the chain skips straight to the end page; this also keeps the gang page's
		// `getWidth` from reading index -1 of an empty list.
		return new TutorialPopup(assets, mapScreen, group, "Battles",
				"The most dangerous way to make money is Battling other pirates.  Find a pirate and see what cargo they have.  You can find some super valuable loot but careful - they fight back.\n" +
						"\n" +
						"When visting Cities you can buy a ship with better Weapons to attack pirates and better Strength to defend.",
				gameModel.getGangs().size() > 0 ? getTutorialPopup4(assets, mapScreen) : getTutorialPopupEnd(assets, mapScreen)
		);
	}

	private static TutorialPopup getTutorialPopup4(final Assets assets, final MapScreen mapScreen) {
		final GameModel gameModel = AssetsGame.getGameModel();

		final List<StatActorGroup.GangLabelledStatValue> gangStats = Lists.newArrayList();

		for(Gang gang : gameModel.getGangs()) {
			StatActorGroup.GangLabelledStatValue gangStat = new StatActorGroup.GangLabelledStatValue(assets, gang);
			gangStats.add(gangStat);
		}

		GameCoreGroup group = new GameCoreGroup(){

			@Override
			public float getWidth() {
				// This requires at least one gang stat; the builder is only called when the model
				// has gangs.
				StatActorGroup.GangLabelledStatValue lastGangStat = gangStats.get(gangStats.size() - 1);
				return lastGangStat.getX()+ lastGangStat.getWidth();
			}

			@Override
			public void refresh() {

			}
		};

		// Lay the gang stats out in two columns
		int counter = 0;
		for(StatActorGroup.GangLabelledStatValue gangStat : gangStats) {
			group.addActor(gangStat);
			// For example, counter 3 gives column 3%2 = 1 at x = width+16, and row 3/2 = 1 at y =
			// 70 - (height+16); rows grow downward from y 70.
			gangStat.setPosition((gangStat.getWidth()+16f)*(counter%2), 70f -(gangStat.getHeight()+16f)*(counter/2));
			counter++;
		}

		return new TutorialPopup(assets, mapScreen, group, "Gangs",
				"Gangs control this world.  Attacking other Gangs will make an emeny of you and restrict you from buying goods in Cities controlled by the Gang.  Completing Quests for a Gang will earn their respect and friendship, and allow you to enter Cities guarded by the Gangs Pirates.",
				getTutorialPopupEnd(assets, mapScreen)
		);
	}

	private static TutorialPopup getTutorialPopupEnd(final Assets assets, final MapScreen mapScreen) {
		// The end page passes an empty demo group and a null next page, so its "Next" button is
		// disabled.
		TutorialPopup tutorialPopup = new TutorialPopup(assets, mapScreen, new GameCoreGroup() {

			@Override
			public void refresh() {

			}
		}, "Good luck",
				"Wow - you actually bothered to read this far? Well, I don't have any more advice for you... there's a lot more to discover out there, Quests, Upgrades, the best way is just go and explore.\n" +
						"\n" +
						"Good luck and have fun - as long as the fun you have is paying me all the money you owe me.",
				null
		);
		// Index 1 is the "Skip" button, because `getButtons(Assets)` adds it second; on this last
		// page it becomes the way out, so it is relabelled.
		GameTextButton button = tutorialPopup.getButtons().get(1);
		if(button != null) {
			button.setText("Set Sail!");
		}

		return tutorialPopup;
	}
}
