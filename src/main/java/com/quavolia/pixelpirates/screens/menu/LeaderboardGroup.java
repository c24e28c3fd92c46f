/*
 * Builds the leaderboard screen: an orange header row of five column titles, then a scrollable
 * body with one row per stored entry (or a single row of dashes when there are none), then Back
 * and Clear buttons along the bottom. Header and body cells take their widths from the same column
 * constants, so the columns line up. Rows are built once, in the constructor, from the
 * leaderboard's ordered entries, and refresh does nothing. Clearing the leaderboard asks for
 * confirmation in a dialog, empties the leaderboard, saves it, and then calls menuScreen.back().
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.utils.Leaderboard;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.MyDialog;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class LeaderboardGroup extends GameCoreGroup {
	
	private GameSetup gameSetup;
	private Assets assets;
	private MenuScreen menuScreen;

	/**
	 * Column widths in pixels. Each header cell and the data cells under it use the same constant,
	 * so a change here moves both together; the columns add up to 250 + 3×450 + 700 = 2300 px
	 * before padding.
	 */
	private static final int COL1WIDTH = 250;
	private static final int COL2WIDTH = 450;
	private static final int COL3WIDTH = 450;
	private static final int COL4WIDTH = 450;
	private static final int COL5WIDTH = 700;
	
	public LeaderboardGroup(Assets assets, GameSetup gameSetup, MenuScreen menuScreen) {
		this.assets = assets;
		this.gameSetup = gameSetup;
		this.menuScreen = menuScreen;
		
		Table scrollTableTitles = new Table();
		
		Sprite back = assets.getSprite(TextureEnum.SQUARE);
		back.setColor(Assets.ORANGE);
		scrollTableTitles.setBackground(new SpriteDrawable(back));
		scrollTableTitles.pad(20);

		scrollTableTitles.add(new Label("Player", assets.getSkin())).width(COL1WIDTH).fillX().left();
		
		Label gameSetupLabel = new Label("Game Type", assets.getSkin());
		scrollTableTitles.add(gameSetupLabel).width(COL2WIDTH).fillX().right();
	
		Label durationTitle = new Label("Game Duration", assets.getSkin());
		durationTitle.setAlignment(Align.right);
		scrollTableTitles.add(durationTitle).width(COL3WIDTH).fillX().right();
		
		Label moneyTitle = new Label("Money", assets.getSkin());
		moneyTitle.setAlignment(Align.right);
		scrollTableTitles.add(moneyTitle).width(COL4WIDTH).fillX().right();
		
		Label dateTitle = new Label("Date Played", assets.getSkin());
		dateTitle.setAlignment(Align.right);
		scrollTableTitles.add(dateTitle).width(COL5WIDTH).fillX().right();
		
		scrollTableTitles.row();
		
		Table tableTitles = new Table();
		tableTitles.align(Align.topLeft);
		// The header container is 200 px narrower than the screen and centred, so with screen
		// width W its x is (W - (W - 200)) / 2 = 100. Its bottom sits 200 px below the top of the
		// screen.
		tableTitles.setWidth(AssetsGame.getWidth() - 200);
		tableTitles.setHeight(100);
		tableTitles.add(scrollTableTitles).fill();
		tableTitles.setPosition(AssetsGame.getWidth() / 2 - tableTitles.getWidth() / 2, AssetsGame.getHeight() - 200);
		this.addActor(tableTitles);
		
		
		
		
		Table scrollTable = new Table();
		
		back = assets.getSprite(TextureEnum.SQUARE);
		back.setColor(Assets.INNER_BACKGROUND_BLACK);
		scrollTable.setBackground(new SpriteDrawable(back));
		scrollTable.pad(20);
		
		// The table rows follow the list's order, so the leaderboard's ordering decides the
		// display order; an empty list goes to the placeholder branch.
		List<Leaderboard.LeaderboardEntry> entries = assets.getLeaderboard().getAllOrderedEntries();
		if(entries.size() > 0) {
			for(Leaderboard.LeaderboardEntry entry : entries) {
				// The player column shows a 100×100 sprite for the entry's player type. Unlike the
				// other cells it uses minWidth, so this column may grow past 250 px instead of
				// being held at it.
				GameCoreActor player = new GameCoreActor(100, 100, assets.getSprite(entry.gameSetup.getPlayerType().getTexture()));
				scrollTable.add(player).minWidth(COL1WIDTH).fillX().left();
				
				Label gameType = new Label(entry.gameSetup.getName(), assets.getSkin());
				scrollTable.add(gameType).width(COL2WIDTH).fillX().right();
		
				Label durationLabel = new Label(AssetUtils.renderLeaderboardDuration(entry.turn), assets.getSkin());
				durationLabel.setAlignment(Align.right);
				scrollTable.add(durationLabel).width(COL3WIDTH).fillX().right();
				
				Label moneyLabel = new Label(AssetUtils.renderMoney(entry.money), assets.getSkin());
				moneyLabel.setAlignment(Align.right);
				scrollTable.add(moneyLabel).width(COL4WIDTH).fillX().right();
				
				Label dateLabel = new Label(AssetUtils.renderDate(entry.cal), assets.getSkin());
				dateLabel.setAlignment(Align.right);
				scrollTable.add(dateLabel).width(COL5WIDTH).fillX().right();
				
		
				
				// Settings on the cell returned by row() become defaults for the cells added after
				// it, so every later row is 100 px high with its cells aligned to the top.
				scrollTable.row().height(100).top();
			}
		} else {
			// The placeholder row uses the same column widths as the header, so an empty
			// leaderboard still shows aligned columns.
			Label none = new Label("-", assets.getSkin());
			none.setAlignment(Align.left);
			scrollTable.add(none).width(COL1WIDTH).fillX().left();
			
			Label noneType = new Label("-", assets.getSkin());
			noneType.setAlignment(Align.left);
			scrollTable.add(noneType).width(COL2WIDTH).fillX().right();
	
			Label noneDuration = new Label("-", assets.getSkin());
			noneDuration.setAlignment(Align.right);
			scrollTable.add(noneDuration).width(COL3WIDTH).fillX().right();
			
			Label noneMoney = new Label("-", assets.getSkin());
			noneMoney.setAlignment(Align.right);
			scrollTable.add(noneMoney).width(COL4WIDTH).fillX().right();
			
			Label noneDate = new Label("-", assets.getSkin());
			noneDate.setAlignment(Align.right);
			scrollTable.add(noneDate).width(COL5WIDTH).fillX().right();
			

			scrollTable.row().height(100).top();

		}
		
		ScrollPane scroller = new ScrollPane(scrollTable);
		
		Table scrollerTable = new Table();
		scrollerTable.align(Align.topLeft);
		scrollerTable.setWidth(AssetsGame.getWidth() - 200);
		// The body is placed directly under the header: its y is the header's y minus its own
		// height. For example, on a 1080 px high screen the header's y is 880 and the body is 630
		// high, so the body's y is 250.
		scrollerTable.setHeight(AssetsGame.getHeight() - 450);
		scrollerTable.add(scroller).fill();
		scrollerTable.setPosition(tableTitles.getX(), tableTitles.getY() - scrollerTable.getHeight());
		this.addActor(scrollerTable);
	
		
		GameTextButton backButton = new GameTextButton(assets, "Back") {
			@Override
			public void onTouch() {
				super.onTouch();
				
				menuScreen.back();
			}
		};
		// Back sits 40 px above the bottom edge, aligned with the body's left edge.
		backButton.setPosition(scrollerTable.getX(), 40);
		this.addActor(backButton);
		
		
		GameTextButton clear = new GameTextButton(assets, "Clear Leaderboard", 600, 150) {
			@Override
			public void onTouch() {
				MyDialog dialog = new MyDialog("Clear Leaderboard", assets.getWindowStyle(assets)) {
					@Override
					public void result (Object obj) {
						// result receives the value given to button() or key(); only true, from
						// Yes or ENTER, clears the scores, and the literal true is boxed to
						// Boolean for equals.
						if (obj.equals(true)) {
							// clear() changes the in-memory leaderboard, saveLeaderboard() writes
							// it out, and back() leaves this group, whose rows were built only
							// when it was constructed.
							assets.getLeaderboard().clear();
							assets.saveLeaderboard();
							menuScreen.back();
						}
					}
				};
				dialog.addLabelText(assets, "Are you sure you wish to delete all of your local high scores?");
				dialog.button("Yes", true); //sends "true" as the result
				dialog.button("No", false);  //sends "false" as the result
				dialog.key(Keys.ENTER, true); //sends "true" when the ENTER key is pressed
				dialog.show(menuScreen);
			}
		};
		// Right-aligns Clear with the body: x is the body's right edge minus the button's width.
		clear.setPosition(scrollerTable.getX() + scrollerTable.getWidth() - clear.getWidth(), 40);
		this.addActor(clear);
	}

	/**
	 * Does nothing; the content is fixed when the group is constructed.
	 */
	@Override
	public void refresh() {
		
	}

}
