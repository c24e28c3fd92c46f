/*
 * Upgrade tied to one City whose raw price is 2000 times the City's wealth to the power 1.5.
 * Activating it marks travel tiles around that City as safe on the shared GameMap.
 */
package com.quavolia.pixelpirates.gamemodel.upgrades;

import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;

public class CityHouseUpgrade extends Upgrade {
    private static final long serialVersionUID = 1L;
    private City city;
    private GameMap gameMap;

    public CityHouseUpgrade(City city, GameMap gameMap) {
        super("Buy a House", "Creates a safe zone around the City allowing you past other Pirates.");
        this.city = city;
        this.gameMap = gameMap;
    }

    @Override
    protected float calculatePrice() {
        float wealth = city.getWealth();
        // Wealth 10 gives 31.62 * 2000 = 63245.6, which rounds to 63246.
        return Math.round(Math.pow(wealth, 1.5) * 2000f);
    }

    /**
     * Runs the base refresh first. It then marks each tile that getAdjacentTravelTiles returns for
     * the City's tile, with argument 2, as safe, and queues that tile so the map redraws it.
     */
    @Override
    protected void onActivated(GameModel gameModel) {
        super.onActivated(gameModel);
        for (GameMapTile tile : gameMap.getAdjacentTravelTiles(city.getTile(), 2)) {
            tile.setSafe(true);
            gameMap.addTileToRefresh(tile);
        }
    }

}
