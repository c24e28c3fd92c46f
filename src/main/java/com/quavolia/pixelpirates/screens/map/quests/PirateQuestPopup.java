/*
 * Shows the offer for a quest to sink a pirate, in the same layout as the other quest popups. It
 * draws the pirate's ship instead of a city tile and lists four stats: that ship's strength and
 * weapons, the reward, and a time left that always reads Unknown. Accept gives the quest to the
 * game model's player. Reject clears the quest only if the player holds this one, and both buttons
 * then close the popup and refresh the map screen. Unlike the asset quest popup, Reject is never
 * disabled here, so a held pirate quest can be dropped from this popup.
 */
package com.quavolia.pixelpirates.screens.map.quests;

import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.PirateQuest;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.NoMoneyValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.common.stat.LabelledStatValue;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.MapScreenPopup;
import com.quavolia.pixelpirates.screens.map.actors.PlayerShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class PirateQuestPopup extends MapScreenPopup {
	private Quest quest;
	private MapScreen mapScreen;
	private Assets assets;

	private StatActorGroup stats;

	private GameTextButton accept;
	private GameTextButton reject;

	public PirateQuestPopup(Assets assets, MapScreen mapScreen, PirateQuest quest) {

		super(assets, "The Quest of sinking Pirate " + quest.getPirate().getPlayerType().getName() + " (" + quest.getCity().getGangName() + " Gang)");

		setHeaderColour(quest.getCity().getGangColor());

		this.assets = assets;
		this.mapScreen = mapScreen;
		this.quest = quest;

		PlayerShipActor shipActor = new PlayerShipActor(assets, quest.getPirate(), 400, 400, null);
		// The ship is placed at y = -80, below the popup's origin, and 100 left of centre, like
		// the city tile in the other quest popups.
		shipActor.setPosition(getWidth() / 2 - 100, -80);
		addActor(shipActor);

		LabelledStatValue reward = new LabelledStatValue(assets, Stat.EXTRA_LARGE, "Reward", TextureEnum.WEALTH_ICON) {
			@Override
			public void refresh() {
				setValue(AssetUtils.renderMoney(quest.getReward()));
				super.refresh();
			}
		};

		LabelledStatValue timeRemaining = new LabelledStatValue(assets, Stat.EXTRA_LARGE, "Time Left", TextureEnum.CALENDER) {
			@Override
			public void refresh() {
				// The time left is fixed text, whereas the asset quest popup renders remaining
				// time from the quest's active turns.
				setValue("Unknown");
				super.refresh();
			}
		};

		// Both bars are built from the pirate's own ship and the pirate, so they describe the
		// target and not the player's ship.
		StatActorGroup.StrengthLabelledStatBar strength = new StatActorGroup.StrengthLabelledStatBar(assets, Stat.EXTRA_LARGE, quest.getPirate().getShip(), quest.getPirate());
		StatActorGroup.WeaponsLabelledStatBar weapons = new StatActorGroup.WeaponsLabelledStatBar(assets, Stat.EXTRA_LARGE, quest.getPirate().getShip(), quest.getPirate());

		stats = new StatActorGroup(Lists.<StatValue>newArrayList(strength, weapons, reward, timeRemaining), 10);
		stats.setPosition(50, 370);
		addActor(stats);

		String body = AssetUtils.getMayorGreeting(AssetsGame.getGameModel().getPlayer(), quest);

		GameCoreActor person = new GameCoreActor(384, 384, assets.getSprite(TextureEnum.MAYOR));
		person.setOrigin(person.getWidth() / 2, 0);
		person.setPosition(getWidth() - person.getWidth(), 8, Align.bottom);
		addActor(person);

		// The bubble is the popup width less 700 wide, with its bottom centre at x = 300 + half
		// width; a 1400-wide popup puts a 700-wide bubble at x = 1000.
		SpeechBubble bubble = new SpeechBubble(assets, body, 0.75f, getWidth() - 700);
		bubble.setPosition(300 + getWidth() / 2, 350, Align.bottom);
		addActor(bubble);
		bubble.show(0.5f);

		refresh();
	}

	@Override
	protected List<GameTextButton> getButtons(final Assets assets) {

		accept = new GameTextButton(assets, "Accept") {
			@Override
			public void onTouch() {

				if (!isDisabled()) {
					try {
						super.onTouch();

						AssetsGame.getAnalytics().logEvent("quests", "action", "accept");

						// If setQuest throws NoMoneyValidationException, the close, refresh and
						// purchase sound are skipped and the error popup is shown, leaving this
						// popup open.
						AssetsGame.getGameModel().getPlayer().setQuest(quest);
						mapScreen.closePopupContent(true);
						mapScreen.screenRefresh();
						assets.playPurchase();

					} catch (NoMoneyValidationException e) {
						mapScreen.showValidationErrorPopup(e);
					}
				}
			}
		};

		reject = new GameTextButton(assets, "Reject") {
			@Override
			public void onTouch() {
				if (!isDisabled()) {
					super.onTouch();

					AssetsGame.getAnalytics().logEvent("quests", "action", "reject");
					Player player = AssetsGame.getGameModel().getPlayer();

					// The clear runs only when the held quest equals this one, so any different
					// quest the player holds is kept.
					if (quest.equals(player.getQuest())) {
						player.clearQuest();
					}

					mapScreen.closePopupContent(true);
					mapScreen.screenRefresh();
				}
			}
		};

		List<GameTextButton> buttons = Lists.newArrayList(accept, reject);
		return buttons;
	}

	@Override
	public void refresh() {

		// Accept locks while the quest is active; Reject stays usable so a held quest can be
		// dropped.
		accept.setDisabled(quest.isActive());
		reject.setDisabled(false);

		// This refresh needs accept and reject to have been assigned by getButtons before the
		// constructor's final call. The stats then re-read the reward and the fixed time text.
		stats.refresh();
	}
}
