/*
 * Shows the offer for an asset quest on the map screen. The popup has a header named and coloured
 * after the city's gang, the city tile, four stats (quantity, reward, deposit cost, remaining
 * time), the mayor sprite and a speech bubble with the mayor's greeting. Each stat is an anonymous
 * subclass that reads its value from the quest when it refreshes. This popup's refresh therefore
 * updates the numbers and the button locks together. Accept hands the quest to the game model's
 * player. Reject drops the quest only if the player holds this one, and both then close the popup
 * and refresh the map screen.
 */
package com.quavolia.pixelpirates.screens.map.quests;

import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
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
import com.quavolia.pixelpirates.screens.map.city.CityTileActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class AssetQuestPopup extends MapScreenPopup {
	private Quest quest;
	private MapScreen mapScreen;
	private Assets assets;

	private StatActorGroup stats;
	private GameTextButton accept;
	private GameTextButton reject;

	public AssetQuestPopup(Assets assets, MapScreen mapScreen, AssetQuest quest) {

		super(assets, "The Quest of x" + quest.getQuantity() + " " + quest.getType().getName() + " (" + quest.getCity().getGangName() + " Gang)");

		setHeaderColour(quest.getCity().getGangColor());

		this.assets = assets;
		this.mapScreen = mapScreen;
		this.quest = quest;

		CityTileActor cityActor = new CityTileActor(assets, quest.getCity());
		cityActor.setPosition(getWidth() / 2 - 100, 75);
		addActor(cityActor);


		// Each stat sets its value from the quest before the base refresh runs, so the text
		// follows the quest at each refresh rather than its state at construction.
		LabelledStatValue drug = new LabelledStatValue(assets, Stat.EXTRA_LARGE, quest.getType().getName(), quest.getQuestTexture()) {
			@Override
			public void refresh() {
				setValue("x" + quest.getQuantity());
				super.refresh();
			}
		};

		LabelledStatValue reward = new LabelledStatValue(assets, Stat.EXTRA_LARGE, "Reward", TextureEnum.WEALTH_ICON) {
			@Override
			public void refresh() {
				setValue(AssetUtils.renderMoney(quest.getReward()));
				super.refresh();
			}
		};

		LabelledStatValue deposit = new LabelledStatValue(assets, Stat.EXTRA_LARGE, "Cost", TextureEnum.WEALTH_ICON) {
			@Override
			public void refresh() {
				setValue(AssetUtils.renderMoney(quest.getDeposit()));
				super.refresh();
			}
		};

		StatValue timeRemaining = new StatValue(assets, Stat.EXTRA_LARGE, TextureEnum.CALENDER) {
			@Override
			public void refresh() {
				setValue(AssetUtils.renderDuration(quest.getActiveTurns()));
				super.refresh();
			}
		};

		stats = new StatActorGroup(Lists.<StatValue>newArrayList(drug, reward, deposit, timeRemaining), 10);
		stats.setPosition(50, 370);
		addActor(stats);

		String body = AssetUtils.getMayorGreeting(AssetsGame.getGameModel().getPlayer(), quest);

		GameCoreActor person = new GameCoreActor(384, 384, assets.getSprite(TextureEnum.MAYOR));
		person.setOrigin(person.getWidth() / 2, 0);
		person.setPosition(getWidth() - person.getWidth(), 8, Align.bottom);
		addActor(person);

		// The bubble is the popup width less 700 wide and anchored by its bottom centre at x = 300
		// + half width. For example, a 1400-wide popup gives a 700-wide bubble centred at x =
		// 1000.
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

				// Touches do nothing while disabled, which refresh sets whenever the quest is
				// already active.
				if (!isDisabled()) {
					try {
						super.onTouch();

						AssetsGame.getAnalytics().logEvent("quests", "action", "accept");

						// setQuest can throw NoMoneyValidationException, so it runs before the
						// popup closes. On failure the popup stays open and the error popup shows,
						// with no purchase sound, though the base touch handling and the analytics
						// event have already run.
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

					// The player's quest is cleared only when it equals this one, so rejecting an
					// offer leaves any other quest the player holds in place.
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

		// Both buttons lock while the quest is active. These lines need getButtons to have
		// assigned accept and reject before the constructor's final refresh, or they would throw a
		// NullPointerException.
		accept.setDisabled(quest.isActive());
		reject.setDisabled(quest.isActive());

		stats.refresh();
	}
}
