/*
 * Shows a popup with four switchable pages: player stats, gang relations, city upgrades and
 * notification options. The constructor opens the player page first, and each tab button swaps in
 * a freshly built page through setContent, so each page shows the model as it is when it is
 * opened. Every page is an inner group that reads the shared assets, mapScreen and gameModel
 * fields. Toggles and purchases write to the model or to stored preferences, then call
 * mapScreen.screenRefresh; each page's refresh method re-reads its values.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.AssetType;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.city.CityAsset;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.player.AssetQuest;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityCompassUpgrade;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityHouseUpgrade;
import com.quavolia.pixelpirates.gamemodel.upgrades.CityInformerUpgrade;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.InventoryGroup;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.hud.Hints;
import com.quavolia.pixelpirates.screens.map.hud.notifications.CompassNotification;
import com.quavolia.pixelpirates.screens.map.hud.notifications.Hint;
import com.quavolia.pixelpirates.screens.map.hud.notifications.NotificationGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoPopup extends MapScreenPopupWithContent {
	/**
	 * Used only by the placeholder row that the city upgrades page builds when no city has an
	 * upgrade.
	 */
	private static final int COL1WIDTH = 800;
	private static final int COL2WIDTH = 400;
	private static final float CELL_HEIGHT = 100;
	private Assets assets;
	private MapScreen mapScreen;
	private GameModel gameModel;
	
	public InfoPopup(Assets assets, MapScreen mapScreen, GameModel gameModel) {
		// Each page replaces this title with its own through setTitleTextCentered when it is
		// built.
		super(assets, "T");
		this.assets = assets;
		this.mapScreen = mapScreen;
		this.gameModel = gameModel;
		// Must run after the three fields are assigned, because PlayerInfoGroup reads assets and
		// mapScreen through them while it is built.
		showPlayerInfo();
	}
	
	@Override
	protected List<GameTextButton> getButtons(Assets assets) {
		GameTextButton playerButton = new GameTextButton(assets, "You") {
			@Override
			public void onTouch() {
				super.onTouch();
				showPlayerInfo();
			}
		};
		GameTextButton gangs = new GameTextButton(assets, "Gangs") {
			@Override
			public void onTouch() {
				super.onTouch();
				showGangsInfo();
			}
		};
		GameTextButton upgradesButton = new GameTextButton(assets, "Upgrades") {
			@Override
			public void onTouch() {
				super.onTouch();
				showCityUpgrades();
			}
		};
		// Passes an explicit 500 by 150 size, while the other tabs use the default GameTextButton
		// size.
		GameTextButton notificationsButton = new GameTextButton(assets, "Notifications", 500, 150) {
			@Override
			public void onTouch() {
				super.onTouch();
				showNoteOptions();
			}
		};
		GameTextButton closeButton = new GameTextButton(assets, "Close") {
			@Override
			public void onTouch() {
				// Unlike the tabs, Close does not call super.onTouch; it only asks the map screen
				// to close the popup content.
				mapScreen.closePopupContent();
			}
		};
		
		GameTextButton completeQuestButton = new GameTextButton(assets, "Complete Quest") {
			@Override
			public void onTouch() {
				Player player = AssetsGame.getGameModel().getPlayer();
				if(player.getQuest() != null && player.getQuest() instanceof AssetQuest) {
					AssetQuest quest = (AssetQuest) player.getQuest();
					quest.addProgress(quest.getTargetProgress());
				}
				mapScreen.closePopupContent(true);
				mapScreen.screenRefresh();
			}
		};
		
		ArrayList<GameTextButton> buttons = new ArrayList<GameTextButton>();
		buttons.add(playerButton);
		buttons.add(gangs);
		buttons.add(upgradesButton);
		buttons.add(notificationsButton);
		buttons.add(closeButton);

		return buttons;
	}
	
	/**
	 * Each show method builds a new group, so switching back to a page rebuilds it from current
	 * model state rather than reusing the old one.
	 */
	public void showGangsInfo() {
		setContent(new GangInfoGroup());
	}

	protected void showPlayerInfo() {
		setContent(new PlayerInfoGroup());
	}

	protected void showCityUpgrades() {
		setContent(new CityUpgradesGroup());
	}
	
	protected void showNoteOptions() {
		setContent(new NoteOptionsGroup());
	}
	
	/**
	 * Builds a fixed orange header row and, below it, a scrolling table with one row per city.
	 * Each row holds three stat numbers, the city name with swatches for its tradeable assets, and
	 * three upgrade cells. The header and the rows use the same column widths (100, 100, 100, 800,
	 * 300, 300, 300), which keeps the columns aligned.
	 */
	private class CityUpgradesGroup extends GameCoreGroup {
		private static final int UP_COL_CITY_NAME = 800;
		private static final int UP_COL_UPGRADE = 300;
		private static final int UP_COL_STAT = 100;
		
		private CityUpgradesGroup() {
			InfoPopup.this.setTitleTextCentered("City Upgrades");
			
			Table scrollTableTitles = new Table();
			Sprite background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.ORANGE);
			scrollTableTitles.setBackground(new SpriteDrawable(background));
			scrollTableTitles.pad(10);
			
			scrollTableTitles.add(new GameCoreActor(UP_COL_STAT, UP_COL_STAT, assets.getSprite(TextureEnum.WEALTH_ICON))).width(UP_COL_STAT).left();
			scrollTableTitles.add(new GameCoreActor(UP_COL_STAT, UP_COL_STAT, assets.getSprite(TextureEnum.SECURITY_ICON))).width(UP_COL_STAT).left();
			scrollTableTitles.add(new GameCoreActor(UP_COL_STAT, UP_COL_STAT, assets.getSprite(TextureEnum.PUNISHMENT_ICON))).width(UP_COL_STAT).left();
			scrollTableTitles.add(new Label("City Name", assets.getSkin())).width(UP_COL_CITY_NAME).fillX().left();
			scrollTableTitles.add(new Label("House?", assets.getSkin())).width(UP_COL_UPGRADE).fillX().center();
			scrollTableTitles.add(new Label("Radar?", assets.getSkin())).width(UP_COL_UPGRADE).fillX().center();
			scrollTableTitles.add(new Label("Informer?", assets.getSkin())).width(UP_COL_UPGRADE).fillX().center();
			scrollTableTitles.row();

			Table table1 = new Table();
			table1.align(Align.left);
			// The header sits at x 50 and y = popup height - 300. Example: a 1200-high popup puts
			// it at y 900, which is exactly the top edge of the scroll area placed further down.
			table1.setWidth(InfoPopup.this.getWidth() - UP_COL_STAT);
			table1.setHeight(UP_COL_STAT);
			table1.setPosition(50, InfoPopup.this.getHeight() - UP_COL_STAT * 3);
			table1.add(scrollTableTitles).fill();
			addActor(table1);
			
			Table scrollTable = new Table();
			background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.INNER_BACKGROUND_WHITE);
			scrollTable.setBackground(new SpriteDrawable(background));
			scrollTable.pad(10);
			
			List<City> citiesWithUpgrades = gameModel.getCachedCitiesWithUpgrades();
			if(citiesWithUpgrades.size() > 0) {
				for(final City city : citiesWithUpgrades) {
					// Reports a fixed height of 100, so the table cell sizes this row by that
					// value rather than by whatever the label and swatches add up to.
					GameCoreGroup group = new GameCoreGroup() {
						@Override
						public void refresh() {
						}
						@Override
						public float getHeight() {
							return UP_COL_STAT;
						}
					};
					scrollTable.add(new Label(String.valueOf(city.getWealth()), assets.getSkin())).width(UP_COL_STAT).fillX().left();
					scrollTable.add(new Label(String.valueOf(city.getSecurity()), assets.getSkin())).width(UP_COL_STAT).fillX().left();
					scrollTable.add(new Label(String.valueOf(city.getPunishment()), assets.getSkin())).width(UP_COL_STAT).fillX().left();
					
					GameCoreLabel label = new GameCoreLabel(city.getName(), assets.getSkin());
					label.setFontScale(0.8f);
					label.getColor().a = 0.8f;
					// The city name anchors at the bottom-left of the cell, and the asset swatches
					// sit above it at y 50.
					label.setPositionAndResize(0, 0, Align.bottomLeft);
					group.addActor(label);
					
					// Places each asset swatch count * (50 + 16) to the right. Example: the third
					// asset, count 2, starts at x 132.
					int count = 0;
					for(CityAsset cityDrug : city.getTradeables()) {
						// A square tinted with the asset colour at half opacity, with the asset
						// icon drawn over it at 0.75 opacity. Neither receives touches.
						GameCoreActor drug = new GameCoreActor(50, 50, assets.getSprite(TextureEnum.SQUARE));
						drug.setColor(cityDrug.getType().getColor());
						drug.setPosition(count * (drug.getWidth() + 16), 50);
						drug.setTouchable(Touchable.disabled);
						drug.getColor().a = 0.5f;
						group.addActor(drug);
						GameCoreActor drugIcon = new GameCoreActor(50, 50, assets.getSprite(cityDrug.getType().getTexture()));
						drugIcon.setPosition(drug.getX(), drug.getY());
						drugIcon.setTouchable(Touchable.disabled);
						drugIcon.getColor().a = 0.75f;
						group.addActor(drugIcon);
						count++;
					}
					scrollTable.add(group).width(UP_COL_CITY_NAME).fillX().left();
					
					// An upgrade the city lacks still gets an empty cell of the same size, which
					// keeps the later columns under their headers.
					if(city.hasActiveUpgrade(CityHouseUpgrade.class)) {
						GameCoreLabel b = new GameCoreLabel("Yes", assets.getSkin());
						scrollTable.add(b).width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					else {
						scrollTable.add().width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					if(city.hasActiveUpgrade(CityCompassUpgrade.class)) {
						// Tapping Use adds a CompassNotification for this city to the map HUD's
						// notification group. The popup itself is left open.
						GameTextButton b = new GameTextButton(assets, "Use") {
							@Override
							public void onTouch() {
								NotificationGroup noteGroup = mapScreen.getMapHud().getNoteGroup();
								CompassNotification note = new CompassNotification(assets, noteGroup, mapScreen, city);
								noteGroup.addNotification(note);
							}
						};
						scrollTable.add(b).width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					else {
						scrollTable.add().width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					if(city.hasActiveUpgrade(CityInformerUpgrade.class)) {
						GameCoreLabel b = new GameCoreLabel("Yes", assets.getSkin());
						scrollTable.add(b).width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					else {
						scrollTable.add().width(UP_COL_UPGRADE).fillX().height(CELL_HEIGHT).left();
					}
					
					scrollTable.row().height(CELL_HEIGHT).top();
				}
			}
			else {
				// With no cities, empty labels of widths 800, 400, 400 and 400 (the last 500 high,
				// five cells) give the scroll area a size. The message label is added separately
				// after the scroller.
				scrollTable.add(new Label("", assets.getSkin())).width(COL1WIDTH).fillX().left();
				scrollTable.add(new Label("", assets.getSkin())).width(COL2WIDTH).fillX().left();
				scrollTable.add(new Label("", assets.getSkin())).width(COL2WIDTH).fillX().left();
				scrollTable.add(new Label("", assets.getSkin())).width(COL2WIDTH).height(CELL_HEIGHT * 5).fillX().left();
				scrollTable.row().top();
				scrollTable.row().height(CELL_HEIGHT).top();
			}

			ScrollPane scroller = new ScrollPane(scrollTable);
			Table table4 = new Table();
			table4.align(Align.topLeft);
			// Width is popup width - 100 and height is popup height - 500, placed at y 200. Its
			// top is therefore at popup height - 300, directly under the header.
			table4.setWidth(InfoPopup.this.getWidth() - 100);
			table4.setHeight(InfoPopup.this.getHeight() - 500);
			table4.setPosition(50, 200);
			table4.add(scroller).fill();
			addActor(table4);
			
			// Added after the scroller so it is drawn on top of the empty table, centred in the
			// popup.
			if(citiesWithUpgrades.size() == 0) {
				Label label = new Label("You currently have no Cities with Upgrades", assets.getSkin());
				label.setPosition(InfoPopup.this.getWidth() / 2f, InfoPopup.this.getHeight() / 2f, Align.center);
				addActor(label);
			}
		}
		
		@Override
		public void refresh() {
		}
	}

	/**
	 * Lays gangs out in two columns. Each gang gets a stat widget, with a speech bubble holding
	 * its reputation greeting above it. The width and height overrides derive this group's size
	 * from the popup's.
	 */
	private class GangInfoGroup extends GameCoreGroup {
		private GangInfoGroup() {
			setTitleTextCentered("Your Gang Relations");
			
			List<Gang> gangs = gameModel.getGangs();
			// An empty gang list shows a single centred message instead of the grid.
			if (gangs.size() == 0) {
				GameCoreLabel text = new GameCoreLabel(
						"You must start a new game to see the new addition of Gangs!", assets.getSkin());
				text.setFontScale(0.8f);
				text.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
				addActor(text);
			} else {
				int counter = 0;
				for (Gang gang : gangs) {
					float width = getWidth();
					float height = getHeight();
					StatActorGroup.GangLabelledStatValue gangStat = new StatActorGroup.GangLabelledStatValue(assets, gang);
					// indexOf returns the first equal element, so index equals counter as long as
					// no two gangs in the list are equal.
					int index = gangs.indexOf(gang);
					// Two columns: even indices left of centre, odd indices right
					float statOffset = 120 + (gangStat.getWidth() / 2);
					// Vertically, each pair of gangs drops by stat height + 240, starting 480
					// below the group's height. Example: index 3 is odd, so it goes right of
					// centre on the second row, with y = height - 480 - (statHeight + 240).
					gangStat.setPosition(width / 2 + (index % 2 == 0 ? -1 : 1) * statOffset, height - 480 - ((gangStat.getHeight() + 240) * (index / 2)), Align.bottom);
					addActor(gangStat);
					
					SpeechBubble bubble = new SpeechBubble(assets,
							AssetUtils.renderGangReputationGreeting(gang), 0.7f, gangStat.getWidth() * 1.75f);
					// Offsetting the bubble centre by half its own width puts its inner edge on
					// the vertical centre line, on the same side as its stat. The bubble's bottom
					// rests on the stat's top edge.
					float bubbleOffset = bubble.getWidth() / 2;
					bubble.setPosition(width / 2 + (index % 2 == 0 ? -1 : 1) * bubbleOffset,
							gangStat.getY() + gangStat.getHeight(), Align.bottom);
					// Passes 0, 0.5, 1, 1.5 and so on for successive gangs.
					bubble.show(counter / 2f);
					addActor(bubble);
					
					counter++;
				}
			}
		}
		
		@Override
		public float getWidth() {
			return InfoPopup.this.getWidth() - 200;
		}
		
		@Override
		public float getHeight() {
			// Subtracts the group's own y twice, so the height shrinks by that margin at the top
			// as well as at the bottom.
			return InfoPopup.this.getHeight() - getY() * 2;
		}
		
		@Override
		public void refresh() {
		}
	}

	/**
	 * Builds two side-by-side scrolling tables. The left one toggles notifications per asset type,
	 * stored in gameModel. The right one toggles each hint, stored through assets' hint
	 * preferences. The buttons list gathers the toggle buttons from both tables so refresh can
	 * update their On/Off text.
	 */
	private class NoteOptionsGroup extends GameCoreGroup {
		private List<GameTextButton> buttons = Lists.newArrayList();
		
		private NoteOptionsGroup() {
			InfoPopup.this.setTitleTextCentered("Notification Options");
			
			Table scrollTableTitles = new Table();
			Sprite background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.ORANGE);
			scrollTableTitles.setBackground(new SpriteDrawable(background));
			scrollTableTitles.pad(10);
			
			scrollTableTitles.add(new Label("", assets.getSkin())).width(100).fillX().left();
			scrollTableTitles.add(new Label("Name", assets.getSkin())).width(400).fillX().left();
			// 400 * 8 / 7 is about 457, wider than the 400-wide toggle column below, whose rows
			// also carry 66 extra right padding.
			scrollTableTitles.add(new Label("Notifications?", assets.getSkin())).width(400f * 8f / 7f).fillX().left();
			scrollTableTitles.row();

			Table table1 = new Table();
			table1.align(Align.left);
			table1.setWidth(InfoPopup.this.getWidth() - 400);
			table1.setHeight(CELL_HEIGHT);
			table1.setPosition(50, InfoPopup.this.getHeight() - CELL_HEIGHT * 3);
			table1.add(scrollTableTitles).fill();
			addActor(table1);
			
			Table scrollTable = new Table();
			background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.INNER_BACKGROUND_WHITE);
			scrollTable.setBackground(new SpriteDrawable(background));
			scrollTable.pad(10);
			scrollTable.padRight(66);
			
			// Reversing the highest-first list puts the asset types in lowest-first order.
			List<AssetType> drugs = AssetType.valuesOrderedHighestFirst();
			Collections.reverse(drugs);
			for(final AssetType type : drugs) {
				GameCoreActor icon = new GameCoreActor(100, 100, assets.getSprite(type.getTexture()));
				scrollTable.add(icon).width(100);
				Label label = new Label(type.getName(), assets.getSkin());
				label.getColor().a = 0.8f;
				scrollTable.add(label).width(400).fillX().left();
				
				// The "T" text is replaced by On or Off in refresh, which the constructor calls
				// once all buttons exist.
				GameTextButton button = new GameTextButton(assets, "T", 400, CELL_HEIGHT) {
					@Override
					public void onTouch() {
						// Flips the stored option for this asset type; the button text changes
						// only when refresh runs.
						boolean noteOption = gameModel.getNoteOption(type);
						gameModel.setNoteOption(type, !noteOption);
						mapScreen.screenRefresh();
					};
					
					@Override
					public void refresh() {
						if(gameModel.getNoteOption(type)) {
							setText("On");
						}
						else {
							setText("Off");
						}
					};
				};
				buttons.add(button);
				scrollTable.add(button).width(400).fillX().height(CELL_HEIGHT).left();
				
				scrollTable.row().top();
			}

			ScrollPane scroller = new ScrollPane(scrollTable);
			Table table5 = new Table();
			table5.align(Align.left);
			table5.setWidth(InfoPopup.this.getWidth() - 400);
			table5.setHeight(InfoPopup.this.getHeight() - 500);
			table5.setPosition(50, 200);
			table5.add(scroller).fill();
			addActor(table5);
			
			Table scrollTableTitles1 = new Table();
			background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.ORANGE);
			scrollTableTitles1.setBackground(new SpriteDrawable(background));
			scrollTableTitles1.pad(10);
			
			scrollTableTitles1.add(new Label("Hint", assets.getSkin())).width(500).fillX().left();
			scrollTableTitles1.add(new Label("Show?", assets.getSkin())).width(400f * 8f / 7f).fillX().left();
			scrollTableTitles1.row();

			Table table8 = new Table();
			table8.align(Align.left);
			table8.setWidth(InfoPopup.this.getWidth() - 300);
			table8.setHeight(CELL_HEIGHT);
			// The hint column starts 50 left of the popup's horizontal centre. Example: a
			// 2000-wide popup puts it at x 950. It shares the y = height - 300 row with the left
			// header.
			table8.setPosition(InfoPopup.this.getWidth() / 2 - 50, InfoPopup.this.getHeight() - CELL_HEIGHT * 3);
			table8.add(scrollTableTitles1).fill();
			addActor(table8);
			
			scrollTable = new Table();
			background = assets.getSprite(TextureEnum.SQUARE);
			background.setColor(Assets.INNER_BACKGROUND_WHITE);
			scrollTable.setBackground(new SpriteDrawable(background));
			scrollTable.pad(10);
			scrollTable.padRight(66);
			
			drugs = AssetType.valuesOrderedHighestFirst();
			Collections.reverse(drugs);
			NotificationGroup noteGroup = mapScreen.getMapHud().getNoteGroup();
			// Hints are created fresh each time the page is built. Only their titles and
			// preference keys are used here.
			for(final Hint hint : Hints.createAllHints(assets, mapScreen, noteGroup, gameModel)) {
				// Newlines in a hint title become spaces, so each title reads as one line in its
				// 500-wide cell.
				Label label = new Label(hint.getNoteTitle().replace("\n", " "), assets.getSkin());
				label.getColor().a = 0.8f;
				scrollTable.add(label).width(500).fillX().left();
				
				GameTextButton button = new GameTextButton(assets, "T", 400, CELL_HEIGHT) {
					@Override
					public void onTouch() {
						// The hint's on/off state is read from and written to the assets
						// preferences, not gameModel.
						boolean current = assets.getHintPreference(hint);
						assets.putHintPreference(hint, !current);
						mapScreen.screenRefresh();
					};
					
					@Override
					public void refresh() {
						if(assets.getHintPreference(hint)) {
							setText("On");
						}
						else {
							setText("Off");
						}
					};
				};
				buttons.add(button);
				scrollTable.add(button).width(400).fillX().height(CELL_HEIGHT).left();
				
				scrollTable.row().top();
			}

			ScrollPane scroller1 = new ScrollPane(scrollTable);
			Table table12 = new Table();
			table12.align(Align.topLeft);
			table12.setWidth(InfoPopup.this.getWidth() - 300);
			table12.setHeight(InfoPopup.this.getHeight() - 500);
			table12.setPosition(InfoPopup.this.getWidth() / 2 - 50, 200);
			table12.add(scroller1).fill();
			addActor(table12);
			
			// Sets the initial On/Off text of every toggle. Without this call they would show the
			// "T" they were created with.
			refresh();
		}
		
		@Override
		public void refresh() {
			for(GameTextButton button : buttons) {
				button.refresh();
			}
		}
	}

	/**
	 * Shows the player's stat widgets in a scrolling table. On the left it stacks three buttons
	 * (Upgrade Reputation, Show Tutorial, Quit to Main Menu), with the inventory above them. The
	 * inventory is rebuilt on every refresh, while the stat widgets are built once and refreshed
	 * in place.
	 */
	private class PlayerInfoGroup extends GameCoreGroup {
		private InventoryGroup inventoryGroup;
		private List<Stat> statBars = Lists.newArrayList();
		private Player player;
		private GameTextButton stealth;
		private GameTextButton menu;
		private Sprite back;

		private PlayerInfoGroup() {
			InfoPopup.this.setTitleTextCentered(
					"Pirate " + AssetsGame.getGameModel().getPlayer().getPlayerType().getName());

			player = AssetsGame.getGameModel().getPlayer();

			stealth = new GameTextButton(assets, "Upgrade Reputation", 700, 150) {
				@Override
				public void onTouch() {
					super.onTouch();
					// The price is rendered before checking canUpgradeStealth, for use in both the
					// dialog title and its message.
					final String price = AssetUtils.renderMoney(
							AssetsGame.getGameModel().getPlayer().getStealthUpgradePrice());
					if (player.canUpgradeStealth()) {
						MyDialog dialog = new MyDialog("Upgrade Reputation for " + price, assets.getWindowStyle(assets)) {
							@Override
							public void result(Object obj) {
								super.result(obj);
								// Ok and Enter both return 0 and Cancel returns 1, so only a
								// confirmed choice buys the upgrade. A ValidationException from
								// upgradeStealth is shown in the map screen's error popup instead.
								if (obj.equals(0)) {
									try {
										assets.playPurchase();
										AssetsGame.getGameModel().getPlayer().upgradeStealth();
										mapScreen.screenRefresh();
									} catch (ValidationException e) {
										mapScreen.showValidationErrorPopup(e);
									}
								}
							};
						};
						dialog.addLabelText(assets, "Are you sure you want to upgrade your Reputation for " + price
								+ "?\n\nThis will allow you to visit Cities with a Security level of "
								+ (player.getStealth() + 1) + " with no risk of arrest.");
						dialog.button("Ok", 0);
						dialog.button("Cancel", 1);
						dialog.key(Keys.ENTER, 0);
						dialog.show(mapScreen);
					} else {
						// Shown whenever canUpgradeStealth returns false.
						MyDialog dialog = new MyDialog("Cannot upgrade Reputation", assets.getWindowStyle(assets));
						dialog.addLabelText(assets, "You already have 10 Reputation, the best available!");
						dialog.button("Ok", 0);
						dialog.key(Keys.ENTER, true);
						dialog.show(mapScreen);
					}
					// Runs as soon as a dialog is shown, before the player answers. The refresh
					// after a purchase happens separately in result.
					mapScreen.screenRefresh();
				}
			};

			GameTextButton tutorial = new GameTextButton(assets, "Show Tutorial", 700, 150) {
				@Override
				public void onTouch() {
					mapScreen.showTutorial();
				}
			};

			menu = new GameTextButton(assets, "Quit to Main Menu", 700, 150) {
				@Override
				public void onTouch() {
					mapScreen.onBackNoPreviousScreen();
				}
			};

			Table scrollTable = new Table();
			back = assets.getSprite(TextureEnum.SQUARE);
			scrollTable.pad(0);

			// Order matters for the row breaks below. The three bonus values fill row one and the
			// three bars fill row two. Stealth bar and upgrade value then form row three, and
			// bought and sold form row four.
			statBars.add(new StatActorGroup.StrengthBonusLabelledStatValue(assets, player));
			statBars.add(new StatActorGroup.CapacityBonusLabelledStatValue(assets, player));
			statBars.add(new StatActorGroup.WeaponsBonusLabelledStatValue(assets, player));

			statBars.add(new StatActorGroup.StrengthLabelledStatBar(assets, player, player));
			statBars.add(new StatActorGroup.CapacityLabelledStatBar(assets, player, player));
			statBars.add(new StatActorGroup.WeaponsLabelledStatBar(assets, player, player));

			statBars.add(new StatActorGroup.StealthLabelledStatBar(assets, player));
			statBars.add(new StatActorGroup.StealthUpgradeLabelledStatValue(assets, player));
			statBars.add(new StatActorGroup.AssetsBoughtLabelledStatValue(assets, player));
			statBars.add(new StatActorGroup.AssetsSoldLabelledStatValue(assets, player));

			// New row after every third stat, and after the 8th and 10th
			int rowCounter = 0;
			int counter = 0;
			for (Actor stat : statBars) {
				scrollTable.add(stat).width(stat.getWidth()).height(stat.getHeight()).padBottom(32).left();
				rowCounter++;
				counter++;
				if (rowCounter == 3 || counter == 8 || counter == 10) {
					rowCounter = 0;
					scrollTable.row();
				}
			}

			ScrollPane scroller = new ScrollPane(scrollTable);
			Table table1 = new Table();
			table1.align(Align.left);
			table1.setWidth(InfoPopup.this.getWidth() - 100);
			table1.setHeight(InfoPopup.this.getHeight() - 280);
			// Reads stealth's position before stealth is positioned further down. Moving these
			// steps changes where the stats table lands.
			table1.setPosition(stealth.getX() + stealth.getWidth(), 80);
			table1.add(scroller).fill();
			addActor(table1);

			// Stealth's y is the table top minus 1.6 button heights. Example: a 1200-high popup
			// gives table top 1000 and y 760. Tutorial then sits at 578 and menu at 396, each 32
			// below the previous button.
			stealth.setPosition(-50, table1.getY() + table1.getHeight() - stealth.getHeight() * 1.6f);
			addActor(stealth);
			tutorial.setPosition(stealth.getX(), stealth.getY() - 32 - stealth.getHeight());
			addActor(tutorial);
			menu.setPosition(tutorial.getX(), tutorial.getY() - 32 - tutorial.getHeight());
			addActor(menu);
			
			// Also builds the inventory for the first time, since refresh creates it.
			refresh();
		}

		@Override
		public void refresh() {
			for(Stat stat : statBars) {
				stat.refresh();
			}
			// Removes the previous inventory before adding a new one, so repeated refreshes do not
			// stack copies.
			if(inventoryGroup != null) {
				removeActor(inventoryGroup);
			}
			// Passes an absent maximum size to the inventory group.
			Optional<Integer> maxSize = Optional.absent();
			inventoryGroup = new InventoryGroup(assets, player.getAssetInventory(), 1, maxSize);
			// Places the inventory 32 above the top edge of the Upgrade Reputation button, using
			// the same x.
			inventoryGroup.setPosition(stealth.getX(), stealth.getY() + stealth.getHeight() + 32);
			addActor(inventoryGroup);
		}
	}
}
