/*
 * Builds one side's panel in the battle popup: a tinted square holding a sea backdrop, the ship's
 * stat group with strength, capacity and weapons bars, and that player's cargo list underneath.
 * refresh updates only the stat bars, while the inventory list is built once in the constructor.
 * otherBsa holds the opposing panel and is set after both panels exist; the gun group uses it to
 * reach the opponent's ShipActor.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.screens.common.InventoryGroup;
import com.quavolia.pixelpirates.screens.common.stat.LabelledStatBar;
import com.quavolia.pixelpirates.screens.common.stat.ShipStatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.map.actors.ShipActor;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class BattleShipActor extends GameCoreActorGroup {
    private final Player player;

    private InventoryGroup inventoryGroup;
    private ShipStatActorGroup shipBarGroup;

    private BattleShipActor otherBsa;

    private GameCoreActorGroup seaBlock;

    public BattleShipActor(Assets assets, int width, int height, MapScreen mapScreen, Battle battle, Player player, boolean isPlayer) {
        super(width, height, assets.getSprite(TextureEnum.SQUARE));
        this.player = player;
        setColor(Assets.INNER_BACKGROUND_WHITE) ;

        LabelledStatBar weaponsBar = new StatActorGroup.WeaponsLabelledStatBar(assets, player, player);
        LabelledStatBar capacityBar = new StatActorGroup.CapacityLabelledStatBar(assets, player, player);
        LabelledStatBar strengthBar = new StatActorGroup.StrengthLabelledStatBar(assets, player, player);

        // The stat group is centred horizontally with its bottom at y = 120. The sea block and the
        // inventory are placed relative to it.
        shipBarGroup = new ShipStatActorGroup(assets, Lists.newArrayList(strengthBar, capacityBar, weaponsBar), player, player.getShip(), true, mapScreen.getGameMapGroup());
        shipBarGroup.setPosition(getWidth()/2 - shipBarGroup.getWidth()/2, 120f);

        Sprite s = assets.getSprite(TextureEnum.SEABLOCK);
        // The sea backdrop is the SEABLOCK sprite scaled 8x, sitting 50 px above the stat group's
        // bottom. It is added before the stat group, so it draws behind it.
        seaBlock = new SeaBlock(s.getWidth() * 8f, s.getHeight() * 8f, s);
        addActor(seaBlock);
        seaBlock.setPosition(getWidth()/2 - seaBlock.getWidth()/2, shipBarGroup.getY() + 50f);

        if(shipBarGroup != null) {
            removeActor(shipBarGroup);
        }
        addActor(shipBarGroup);

        Optional<Integer> maxListSize = Optional.absent();
        inventoryGroup = new InventoryGroup(assets, player.getAssetInventory(), 1, maxListSize);
        // The cargo list hangs directly below the stat group, left-aligned with it.
        inventoryGroup.setPosition(shipBarGroup.getX(), shipBarGroup.getY() - inventoryGroup.getHeight());
        addActor(inventoryGroup);

        refresh();
    }

    @Override
    public void refresh() {
        shipBarGroup.refresh();
    }

    /**
     * The ship sprite lives inside the stat group, so the gun group animations go through this
     * accessor.
     */
    public ShipActor getShipActor() {
        return shipBarGroup.getShipActor();
    }

    public void setOtherBsa(BattleShipActor otherBsa) {
        this.otherBsa = otherBsa;
    }

    public Player getPlayer() {
        return player;
    }

    public BattleShipActor getOtherBsa() {
        return otherBsa;
    }
}
