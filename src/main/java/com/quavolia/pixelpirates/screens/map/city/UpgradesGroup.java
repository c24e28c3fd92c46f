/*
 * Places one UpgradeActor per city upgrade in a two-row grid filled column by column. It then
 * refreshes them all so their titles and button states are set.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.upgrades.Upgrade;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class UpgradesGroup extends GameCoreGroup {

    private List<UpgradeActor> upgradeActors = Lists.newArrayList();
    private Assets assets;
    private float groupWidth;
    private MapScreen mapScreen;
    private City city;

    public UpgradesGroup(Assets assets, float groupWidth, MapScreen mapScreen, City city) {
        this.assets = assets;
        this.groupWidth = groupWidth;
        this.mapScreen = mapScreen;
        this.city = city;

        for(Upgrade upgrade : city.getUpgrades()){

            // Each pair of upgrades shares a column, starting at -1: indexes 0 and 1 give column
            // -1, 2 and 3 give column 0, 4 and 5 give column 1.
            int col = upgradeActors.size()/2 - 1;

            UpgradeActor upgradeActor = new UpgradeActor(assets, mapScreen, upgrade);
            // Column -1 starts one actor width plus 120 to the left of groupWidth/2 + 60. Even
            // indexes sit at y 150; odd ones sit 300 + 40 higher, at 490.
            upgradeActor.setPosition(getWidth()/2+60 + (col * (upgradeActor.getWidth()+120f)), 150 + upgradeActors.size()%2 * (upgradeActor.getHeight() + 40f));
            upgradeActors.add(upgradeActor);
            addActor(upgradeActor);

        }

        refresh();
    }

    @Override
    public float getWidth() {
        return groupWidth;
    }

    @Override
    public void refresh() {

        for(UpgradeActor upgradeActor : upgradeActors){
            upgradeActor.refresh();
        }
    }
}
