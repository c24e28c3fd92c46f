/*
 * Shows a treasure hunt offer for a city. The popup has a gang-coloured header, the city tile,
 * stats for reward (always Unknown), deposit cost and remaining time, and the mayor's greeting.
 * Unlike the other quest popups, that greeting is built with the map screen as well. Accept sets
 * the quest on the player, closes this popup and then asks the map screen to show a quest popup
 * for the same quest. The second button is Close, not Reject: it only logs and closes, never
 * touches the player's quest and is never disabled.
 */
package com.quavolia.pixelpirates.screens.map.quests;

import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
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

public class TreasureQuestPopup extends MapScreenPopup {
	private TreasureQuest quest;
	private MapScreen mapScreen;
	private Assets assets;

	private StatActorGroup stats;

	private GameTextButton accept;
	private GameTextButton close;

	public TreasureQuestPopup(Assets assets, MapScreen mapScreen, TreasureQuest quest) {

		super(assets, "Treasure Hunt for " + quest.getCity().getName() + " (" + quest.getCity().getGangName() + " Gang)");
		this.assets = assets;
		this.mapScreen = mapScreen;
		this.quest = quest;

		setHeaderColour(quest.getCity().getGangColor());

		CityTileActor cityActor = new CityTileActor(assets, quest.getCity());
		cityActor.setPosition(getWidth() / 2 - 100, 75);
		addActor(cityActor);

		// The reward is fixed text; only the cost and time stats depend on the quest's current
		// values.
		final LabelledStatValue reward = new LabelledStatValue(assets, Stat.EXTRA_LARGE, "Reward", TextureEnum.WEALTH_ICON) {
			@Override
			public void refresh() {
				setValue("Unknown");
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

		stats = new StatActorGroup(Lists.<StatValue>newArrayList(reward, deposit, timeRemaining), 10);
		stats.setPosition(50, 370);
		addActor(stats);

		// This greeting overload also takes the map screen, which the asset and pirate popups do
		// not pass.
		String body = AssetUtils.getMayorGreeting(AssetsGame.getGameModel().getPlayer(), quest, mapScreen);

		GameCoreActor person = new GameCoreActor(384, 384, assets.getSprite(TextureEnum.MAYOR));
		person.setOrigin(person.getWidth() / 2, 0);
		person.setPosition(getWidth() - person.getWidth(), 8, Align.bottom);
		addActor(person);

		// The bubble is the popup width less 700 wide, anchored by its bottom centre at x = 300 +
		// half width; a 1400-wide popup gives a 700-wide bubble at x = 1000.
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

						// If setQuest throws NoMoneyValidationException, nothing after it in the
						// try runs: the popup stays open and the error popup is shown instead.
						AssetsGame.getGameModel().getPlayer().setQuest(quest);
						mapScreen.closePopupContent(true);
						// This popup's content is closed first, then a quest popup for the same
						// quest is requested, then the screen refreshes.
						mapScreen.showQuestPopup(quest);
						mapScreen.screenRefresh();

						assets.playPurchase();
					} catch (NoMoneyValidationException e) {
						mapScreen.showValidationErrorPopup(e);
					}
				}
			}
		};

		close = new GameTextButton(assets, "Close") {
			@Override
			public void onTouch() {
				if (!isDisabled()) {
					super.onTouch();

					AssetsGame.getAnalytics().logEvent("quests", "action", "close");

					// Closing leaves any quest the player holds unchanged, unlike Reject in the
					// other quest popups, which can clear it.
					mapScreen.closePopupContent(true);
					mapScreen.screenRefresh();
				}
			}
		};

		List<GameTextButton> buttons = Lists.newArrayList(accept, close);
		return buttons;
	}

	@Override
	public void refresh() {

		// Only Accept locks while the quest is active. This line needs getButtons to have assigned
		// accept before the constructor's final refresh.
		accept.setDisabled(quest.isActive());

		stats.refresh();
	}
}
