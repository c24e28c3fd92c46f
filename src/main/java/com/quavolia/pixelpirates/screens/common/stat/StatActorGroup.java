/*
 * Stacks stat widgets vertically in one group and supplies ready-made stat widgets bound to
 * player, ship, city, gang, leaderboard and game-model data. The group puts each added Stat at x 0
 * on a new row, or beside a lone small bar when inlining is allowed, and its refresh() passes on
 * to every bar it holds. Each nested widget stores any data source it needs and calls refresh() as
 * its constructor's last step. Most refresh() overrides compute a display value, pass it to
 * setValue, then call the superclass refresh so the label is laid out again. Width and height are
 * derived from the held bars, not stored.
 */
package com.quavolia.pixelpirates.screens.common.stat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.assets.Tradeable;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.gangs.Gang;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.PlayerShipI;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.player.ShipType;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.utils.Leaderboard;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatActorGroup extends GameCoreGroup {

	/**
	 * Bars in the order they were added; getHeight relies on the last entry sitting on the top
	 * row.
	 */
	List<Stat> bars = Lists.newArrayList();
	/**
	 * Number of full rows placed so far; the next non-inlined bar goes on row vCounter, and
	 * inlined bars don't advance it.
	 */
	private int vCounter = 0;
	/**
	 * Space between rows, added to each bar's own height when its row y is computed.
	 */
	private float vGap;
	private boolean canInline;

	/**
	 * Reverses the caller's list in place before adding, so the list's last element lands at y 0
	 * and its first on the top row (scene2d's y axis points up); the caller's list stays reversed
	 * afterwards.
	 */
	public <T extends Stat> StatActorGroup(ArrayList<T> bars, float vGap,
			boolean canInline) {
		this.vGap = vGap;
		this.canInline = canInline;
		Collections.reverse(bars);
		for (T bar : bars) {
			addBar(bar);
		}
	}

	public <T extends Stat> StatActorGroup(ArrayList<T> bars, float vGap) {
		this(bars, vGap, false);
	}

	/**
	 * Defaults to no gap and no inlining.
	 */
	public <T extends Stat> StatActorGroup(ArrayList<T> bars) {
		this(bars, false);
	}

	public <T extends Stat> StatActorGroup(ArrayList<T> bars, boolean canInline) {
		this(bars, 0, canInline);
	}

	public void addBar(Stat bar) {
		// A non-LARGE bar joins row vCounter - 1, at x equal to its own width, when the last bar is
		// a non-LARGE bar alone at the left of that row. The counter is not advanced.
		if (canInline && bar.getSize() != Stat.LARGE && !bars.isEmpty() && bars.get(bars.size() - 1).getSize() != Stat.LARGE && bars.get(bars.size() - 1).getX() == 0) {
			// Example: height 40, gap 5 and vCounter 2 put the inlined bar at y 45, beside the bar
			// on row 1.
			bar.setPosition(bar.getWidth(), (bar.getHeight() + vGap) * (vCounter - 1));
		} else {
			// Example: height 40 and gap 5 give rows at y 0, 45 and 90. An inlined bar has x above
			// 0, so a third small bar fails the check above and starts a new row.
			bar.setPosition(0, (bar.getHeight() + vGap) * vCounter);
			vCounter++;
		}
		addActor(bar);
		bars.add(bar);
	}

	/**
	 * Bars are refreshed in insertion order; each re-reads its own source.
	 */
	public void refresh() {
		for (Stat bar : bars) {
			bar.refresh();
		}
	}

	@Override
	public float getWidth() {
		float maxValue = 0;
		for (Stat bar : bars) {
			float width = bar.getWidth();
			if (width > maxValue) {
				maxValue = width;
			}
		}
		return maxValue;
	}

	@Override
	public float getHeight() {
		if (bars.isEmpty()) {
			return 0;
		}
		float y = bars.get(bars.size() - 1).getY();
		return y + bars.get(bars.size() - 1).getHeight();
	}

	/**
	 * Shows held cargo over ship capacity, e.g. '12/50', with ShipType.getMaxCapacity() passed as
	 * the maximum.
	 */
	public static class CapacityLabelledStatBar extends LabelledStatBar {
		private PlayerShipI playerShipI;
		private Player player;

		public CapacityLabelledStatBar(Assets assets, PlayerShipI playerShipI,
				Player player) {
			super(assets, LARGE, "Cargo", ShipType.getMaxCapacity(), TextureEnum.CAPACITY_ICON);
			this.playerShipI = playerShipI;
			this.player = player;
			// Runs only after both fields are set, since refresh() reads them; the other widgets
			// below follow the same order.
			refresh();
		}

		@Override
		public void refresh() {
			setValue(player.getTotalDrugAmount() + "/" + playerShipI.getCapacity());
			super.refresh();
		}
	}

	/**
	 * The bonus is looked up through the player's current type on every refresh, so a change of
	 * type is picked up.
	 */
	public static class CapacityBonusLabelledStatValue extends LabelledStatValue {
		private Player player;

		public CapacityBonusLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Storage Bonus", TextureEnum.CAPACITY_ICON);
			this.player = player;
			refresh();
		}

		public void refresh() {
			setValue(player.getPlayerType().getCapacityBonus());
			super.refresh();
		}
	}

	public static class StrengthBonusLabelledStatValue extends LabelledStatValue {
		private Player player;

		public StrengthBonusLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Strength Bonus", TextureEnum.STRENGTH_ICON);
			this.player = player;
			refresh();
		}

		public void refresh() {
			setValue(player.getPlayerType().getStrengthBonus());
			super.refresh();
		}
	}

	public static class WeaponsBonusLabelledStatValue extends LabelledStatValue {
		private Player player;

		public WeaponsBonusLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Weapons Bonus", TextureEnum.WEAPONS_ICON);
			this.player = player;
			refresh();
		}

		public void refresh() {
			setValue(player.getPlayerType().getWeaponsBonus());
			super.refresh();
		}
	}

	/**
	 * The weapon count is passed as a plain number string, so it stays parseable as a number.
	 */
	public static class WeaponsLabelledStatBar extends LabelledStatBar {
		private PlayerShipI playerShipI;
		private Player player;

		public WeaponsLabelledStatBar(Assets assets, int size,
				PlayerShipI playerShipI, Player player) {
			super(assets, size, "Weapons", ShipType.getMaxWeapons(), TextureEnum.WEAPONS_ICON);
			this.playerShipI = playerShipI;
			this.player = player;
			refresh();
		}

		public WeaponsLabelledStatBar(Assets assets, PlayerShipI playerShipI, Player player) {
			this(assets, LARGE, playerShipI, player);
		}

		@Override
		public void refresh() {
			setValue(playerShipI.getWeapons() + "");
			super.refresh();
		}
	}

	/**
	 * Compact SMALL weapons count shown with its icon only.
	 */
	public static class WeaponsSmallStatValue extends StatValue {
		private PlayerShipI playerShipI;
		private Player player;

		public WeaponsSmallStatValue(Assets assets, PlayerShipI playerShipI,
				Player player) {
			super(assets, SMALL, TextureEnum.WEAPONS_ICON);
			this.playerShipI = playerShipI;
			this.player = player;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(playerShipI.getWeapons() + "");
			super.refresh();
		}
	}

	/**
	 * Shows the ship's capacity alone, not the amount held.
	 */
	public static class CapacitySmallStatValue extends StatValue {
		private PlayerShipI playerShipI;

		public CapacitySmallStatValue(Assets assets, PlayerShipI playerShipI) {
			super(assets, SMALL, TextureEnum.CAPACITY_ICON);
			this.playerShipI = playerShipI;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(playerShipI.getCapacity());
			super.refresh();
		}
	}

	/**
	 * Text such as '12/50' contains a slash, so Float.parseFloat in StatValue.onValueChanged
	 * throws on it and a change is shown without the icon animation.
	 */
	public static class CapacityStatBar extends StatBar {
		private PlayerShipI playerShipI;
		private Player player;
		private Actor caller;

		public CapacityStatBar(Assets assets, PlayerShipI playerShipI,
				Player player) {
			this(assets, playerShipI, player, null);
		}

		public CapacityStatBar(Assets assets, PlayerShipI playerShipI,
				Player player, Actor caller) {
			super(assets, MEDIUM, ShipType.getMaxCapacity(), TextureEnum.CAPACITY_ICON);
			this.playerShipI = playerShipI;
			this.player = player;
			this.caller = caller;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(player.getTotalDrugAmount() + "/" + playerShipI.getCapacity());
			super.refresh();
		}
	}

	public static class StrengthLabelledStatBar extends LabelledStatBar {
		private PlayerShipI playerShipI;
		private Player player;

		public StrengthLabelledStatBar(Assets assets, int size,
				PlayerShipI playerShipI, Player player) {
			super(assets, size, "Health", ShipType.getMaxStrength(), TextureEnum.STRENGTH_ICON);
			this.playerShipI = playerShipI;
			this.player = player;
			refresh();
		}

		public StrengthLabelledStatBar(Assets assets, PlayerShipI playerShipI,
				Player player) {
			this(assets, LARGE, playerShipI, player);
		}

		@Override
		public String renderValue(String v) {
			return v + "/" + playerShipI.getMaxStrength();
		}

		@Override
		public void refresh() {
			setValue(playerShipI.getStrength());
			super.refresh();
		}
	}

	public static class WeaponsStatBar extends StatBar {
		private PlayerShipI playerShipI;

		public WeaponsStatBar(Assets assets, PlayerShipI playerShipI) {
			super(assets, SMALL, ShipType.getMaxWeapons(), TextureEnum.WEAPONS_ICON);
			this.playerShipI = playerShipI;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(playerShipI.getWeapons());
			super.refresh();
		}
	}

	public static class StrengthStatBar extends StatBar {
		private PlayerShipI playerShipI;

		public StrengthStatBar(Assets assets, PlayerShipI playerShipI) {
			super(assets, MEDIUM, ShipType.getMaxStrength(), TextureEnum.STRENGTH_ICON);
			this.playerShipI = playerShipI;
			refresh();
		}

		@Override
		public void refresh() {
			// Builds 'strength/max' itself, unlike StrengthLabelledStatBar, which adds the maximum
			// in renderValue; the slash makes the animation's parse fail, so updates show without
			// it.
			setValue(playerShipI.getStrength() + "/"
					+ playerShipI.getMaxStrength());
			super.refresh();
		}
	}

	public static class StealthUpgradeLabelledStatValue extends LabelledStatValue {
		private Player player;

		public StealthUpgradeLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Next", TextureEnum.STEALTH_ICON);
			this.player = player;
			refresh();
		}

		@Override
		public void refresh() {
			int price = player.getStealthUpgradePrice();
			// A price of 0 is shown as 'N/A' instead of a money amount.
			setValue(price == 0 ? "N/A" : AssetUtils.renderMoney(price));
			super.refresh();
		}
	}

	public static class StealthLabelledStatBar extends LabelledStatBar {
		private Player player;

		public StealthLabelledStatBar(Assets assets, Player player) {
			// Maximum is fixed at 10 here rather than read from the model.
			super(assets, LARGE, "Reputation", 10, TextureEnum.STEALTH_ICON);
			this.player = player;
			refresh();
		}

		@Override
		public void refresh() {
			// Shows e.g. '4/10' when getMaxValue() returns 10.
			setValue(player.getStealth() + "/" + getMaxValue());
			super.refresh();
		}

	}

	public static class RiskLabelledStatValue extends LabelledStatValue {
		private Player player;
		private City city;

		public RiskLabelledStatValue(Assets assets, Player player, City city) {
			super(assets, EXTRA_LARGE, "Risk of Arrest", TextureEnum.SECURITY_ICON);
			this.player = player;
			this.city = city;
			refresh();
		}

		@Override
		public void refresh() {
			// Hands this widget, the player and the city to AssetUtils and shows the value it
			// returns.
			setValue(AssetUtils.processAndGetRiskForStatValue(this, player, city));
			super.refresh();
		}

	}

	public static class StealthStatBar extends StatBar {
		private Player player;

		public StealthStatBar(Assets assets, Player player) {
			super(assets, SMALL, 10, TextureEnum.STEALTH_ICON);
			this.player = player;
			refresh();
		}

		public void refresh() {
			setValue(player.getStealth());
			super.refresh();
		}
	}

	public static class GangLabelledStatValue extends LabelledStatValue {
		private Gang gang;

		public GangLabelledStatValue(Assets assets, Gang gang) {
			// Label and icon come from the constructor argument because the field can only be set
			// after super(); a null gang gives label '-', a black icon and value '-'.
			super(assets, EXTRA_LARGE, gang == null ? "-" : gang.getName() + " gang", TextureEnum.HEX);
			this.gang = gang;
			// The hex icon is tinted with the gang's colour.
			icon.setColor(gang == null ? Color.BLACK : gang.getColor());
			refresh();
		}

		@Override
		public void refresh() {
			setValue(gang == null ? "-" : AssetUtils.renderGangReputation(gang.getReputation()));
			super.refresh();
		}

	}
	
	public static class AgeLabelledStatValue extends LabelledStatValue {

		public AgeLabelledStatValue(Assets assets) {
			super(assets, LARGE, "Age", TextureEnum.CALENDER);
			refresh();
		}
		
		@Override
		public void refresh() {
			// The shared game model is looked up on every refresh instead of being held.
			GameModel gameModel = AssetsGame.getGameModel();
			setValue(AssetUtils.renderAge(gameModel));
			super.refresh();
		}
	}
	
	public static class DateStatValue extends StatValue {

		public DateStatValue(Assets assets) {
			this(assets, LARGE);
		}
		
		public DateStatValue(Assets assets, int size) {
			super(assets, size, TextureEnum.CALENDER);
			// Turned off before the first refresh, so a new date just replaces the text.
			setValueChangedAnimation(false);
			refresh();
		}
		
		@Override
		public void refresh() {
			GameModel gameModel = AssetsGame.getGameModel();
			// With no game model the value is left as it was, which before any date has been set
			// is the label's initial '-'.
			if (gameModel != null) {
				setValue(AssetUtils.renderDate(gameModel));
			}
			super.refresh();
		}
		
	}
	public static class DateLabelledStatValue extends LabelledStatValue {

		public DateLabelledStatValue(Assets assets) {
			super(assets, LARGE, "", TextureEnum.CALENDER);
			refresh();
		}
		
		@Override
		public void refresh() {
			GameModel gameModel = AssetsGame.getGameModel();
			setValue(AssetUtils.renderDate(gameModel));
			super.refresh();
		}
	}
	
	public static class CashLabelledStatValue extends LabelledStatValue {

		private Player player;

		/**
		 * Leaves player null, so refresh() sets nothing and the caller must push values with
		 * setValue; size and label text come from the caller.
		 */
		public CashLabelledStatValue(Assets assets, int size, String label) {
			super(assets, size, label, TextureEnum.WEALTH_ICON);
			refresh();
		}

		public CashLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Cash", TextureEnum.WEALTH_ICON);
			this.player = player;
			refresh();
		}

		@Override
		protected String renderValue(String v) {
			float money = Float.valueOf(v);
			return AssetUtils.renderMoney(money);
		}

		@Override
		protected int getNumberOfIcons(int oldI, int newI) {
			int orderOfMagnitude = AssetUtils.getOrderOfMagnitude(oldI - newI);
			return orderOfMagnitude;
		}

		@Override
		public void refresh() {
			if (player != null) {
				setValue(player.getMoney());
			}
			super.refresh();
		}
	}
	
	public static class AssetsSoldLabelledStatValue extends LabelledStatValue {
		private Player player;

		public AssetsSoldLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Sold", TextureEnum.WEALTH_ICON);
			this.player = player;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(AssetUtils.renderMoney(player.getDrugsSold()));
			super.refresh();
		}
	}

	public static class AssetsBoughtLabelledStatValue extends LabelledStatValue {
		private Player player;

		public AssetsBoughtLabelledStatValue(Assets assets, Player player) {
			super(assets, LARGE, "Bought", TextureEnum.WEALTH_ICON);
			this.player = player;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(AssetUtils.renderMoney(player.getDrugsBought()));
			super.refresh();
		}
	}

	public static class HighscoreLabelledStatValue extends LabelledStatValue {
		private Leaderboard.LeaderboardEntry entry;

		public HighscoreLabelledStatValue(Assets assets, Leaderboard.LeaderboardEntry entry) {
			// With no entry the label says there are none and PlayerType.BOB's texture is the
			// icon; otherwise the icon is the entry's player-type texture.
			super(assets, EXTRA_LARGE, entry == null ? "No High Scores Yet" : "Top Score", entry == null ? 
					PlayerType.BOB.getTexture() : entry.gameSetup.getPlayerType().getTexture());
			this.entry = entry;
			refresh();
		}

		@Override
		public void refresh() {
			setValue(entry == null ? "-" : AssetUtils.renderMoney(entry.money));
			super.refresh();
		}
	}

	/**
	 * Value sources are checked in order: player first, then tradeable. A tradeable's price is
	 * read from the current game model on every refresh. A fixed amount is shown once, from the
	 * constructor.
	 */
	public static class CashStatValue extends StatValue {
		private Player player;
		private int money;
		private Tradeable tradeable;

		public CashStatValue(Assets assets, Player player) {
			super(assets, LARGE, TextureEnum.WEALTH_ICON);
			this.player = player;
			refresh();
		}

		public CashStatValue(Assets assets, int size, Tradeable tradeable) {
			super(assets, size, TextureEnum.WEALTH_ICON);
			this.tradeable = tradeable;
			refresh();
		}

		public CashStatValue(Assets assets, int size, int money) {
			super(assets, size, TextureEnum.WEALTH_ICON);
			this.money = money;
			// This first setValue has no earlier value, so it is written directly with no
			// animation.
			setValue(money);
			refresh();
		}

		public CashStatValue(Assets assets, Tradeable tradeable) {
			this(assets, LARGE, tradeable);
		}

		/**
		 * Same money rendering and icon count as CashLabelledStatValue.
		 */
		@Override
		protected String renderValue(String v) {
			float money = Float.valueOf(v);
			return AssetUtils.renderMoney(money);
		}

		@Override
		protected int getNumberOfIcons(int oldI, int newI) {
			int orderOfMagnitude = AssetUtils.getOrderOfMagnitude(oldI - newI);
			return orderOfMagnitude;
		}

		@Override
		public void refresh() {
			if (player != null) {
				setValue(player.getMoney());
			} else if (tradeable != null) {
				setValue(tradeable.getPrice(AssetsGame.getGameModel()));
			}
			super.refresh();
		}
	}

	public static class CapacityBonusStatValue extends StatValue {
		private PlayerType playerType;

		public CapacityBonusStatValue(Assets assets, PlayerType playerType) {
			super(assets, TINY, TextureEnum.CAPACITY_ICON);
			this.playerType =  playerType;
			refresh();
		}

		public void refresh() {
			// Prefixes '+', e.g. a bonus of 2 shows '+2'.
			setValue("+" + playerType.getCapacityBonus());
			super.refresh();
		}
	}

	public static class StrengthBonusStatValue extends StatValue {
		private PlayerType playerType;

		public StrengthBonusStatValue(Assets assets, PlayerType playerType) {
			super(assets, TINY, TextureEnum.STRENGTH_ICON);
			this.playerType =  playerType;
			refresh();
		}

		public void refresh() {
			setValue("+" + playerType.getStrengthBonus());
			super.refresh();
		}
	}

	public static class WeaponsBonusStatValue extends StatValue {
		private PlayerType playerType;

		public WeaponsBonusStatValue(Assets assets, PlayerType playerType) {
			super(assets, TINY, TextureEnum.WEAPONS_ICON);
			this.playerType =  playerType;
			refresh();
		}

		public void refresh() {
			setValue("+" + playerType.getWeaponsBonus());
			super.refresh();
		}
	}
}
