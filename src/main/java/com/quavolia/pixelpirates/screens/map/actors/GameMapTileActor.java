/*
 * Draws one hexagonal map tile: a hex sprite tinted by terrain and country, beach edges toward
 * neighbouring sea tiles, and icons for a city or for the tile's features. The constructor builds
 * these layers once, and refresh recomputes the tint from the safety and danger state and animates
 * the sprite to it. The highlight methods briefly flash or hold a colour on the same sprite. They
 * act only when no other colour action is running and the tile is neither safe nor dangerous, so
 * those states keep their tint.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public class GameMapTileActor extends GameCoreActorGroup implements OnOffVisibleActor {
	/**
	 * Size of each tile actor, passed to the parent and reused by every icon layer so each icon
	 * covers the whole hex.
	 */
	public static float TILE_WIDTH = 116;
	public static float TILE_HEIGHT = 134;

	private final GameMapTile tile;
	
	public GameMapTileActor(Assets assets, GameMapTile tile) {
		super(TILE_WIDTH, TILE_HEIGHT, assets.getSprite(TextureEnum.HEX));
		this.tile = tile;
		if (tile.getCountry() != null) {
			// land tiles get a beach edge on each side that borders the sea
			GameMapTile t1 = tile.getGameMap().getValidMapTile(tile.getX() - 1, tile.getY() + 1);
			GameMapTile t2 = tile.getGameMap().getValidMapTile(tile.getX(), tile.getY() + 1);
			GameMapTile t3 = tile.getGameMap().getValidMapTile(tile.getX() + 1, tile.getY());
			GameMapTile t4 = tile.getGameMap().getValidMapTile(tile.getX(), tile.getY() - 1);
			GameMapTile t5 = tile.getGameMap().getValidMapTile(tile.getX() + 1, tile.getY() - 1);
			GameMapTile t6 = tile.getGameMap().getValidMapTile(tile.getX() - 1, tile.getY());

			if (t1 != null && t1.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH1);
			}
			if (t2 != null && t2.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH2);
			}
			if (t3 != null && t3.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH3);
			}
			if (t4 != null && t4.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH4);
			}
			if (t5 != null && t5.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH5);
			}
			if (t6 != null && t6.getCountry() == null) {
				addIcon(assets, TextureEnum.BEACH6);
			}
		}
		
		setColor(getStandardColor());
		

		// Icons are added after the beaches so they draw on top of them; a city tile shows only
		// the city icon and skips the tree, mine and building icons.
		if (tile.getCity() != null) {
			addIcon(assets, TextureEnum.CITY1);
		}
		if (tile.getCity() == null) {
			if (tile.hasTree()) {
				addIcon(assets, TextureEnum.HEX_TREE1);
			}
			if (tile.hasGoldMine()) {
				addIcon(assets, TextureEnum.GOLD_MINE);
			}
			if (tile.hasSilverMine()) {
				addIcon(assets, TextureEnum.SILVER_MINE);
			}
			if (tile.hasHotel()) {
				addIcon(assets, TextureEnum.HOTEL);
			}
			if (tile.hasFactory()) {
				addIcon(assets, TextureEnum.FACTORY);
			}
			if (tile.hasCrime()) {
				addIcon(assets, TextureEnum.CRIME);
			}
			if (tile.hasHospital()) {
				addIcon(assets, TextureEnum.HOSPITAL);
			}
		}
		
		this.refresh();
	}
	
	@Override
	public void refresh() {
		Color c = getStandardColor();
		if (tile.isSafe()) {
			// lerp changes the colour it is called on, so working on a copy leaves the shared
			// Assets colours unchanged; a factor of 0.8 gives 80% safety tint and 20% terrain
			// colour.
			c = new Color(getStandardColor()).lerp(Assets.SAFETY, 0.8f);
		} else if (tile.isDanger()) {
			Color color = tile.getDangerColor();
			// A dangerous tile with no danger colour of its own falls back to Assets.DANGER.
			c = new Color(getStandardColor()).lerp(color == null ? Assets.DANGER : color, 0.8f);
		}
		setTileColor(c);
	}

	private Color getStandardColor() {
		Color color;
		if (tile.getCountry() != null) {
			// Land colour runs from yellow to green by height raised to 0.4, which lifts low
			// heights: a height of 0.5 gives a factor of about 0.76 and a colour of about (0.24,
			// 0.81, 0), which is then mixed half-and-half with the country colour.
			Color groundColor = new Color(1, 1, 0, 1).lerp(new Color(0, 0.75f, 0, 1), (float) Math.pow(tile.getHeight(), 0.4f));
			color = groundColor.lerp(tile.getCountry().getColor(), 0.5f);
		} else {
			color = tile.isCoastalSeaTile() ? Assets.COASTAL_COLOR : Assets.SEA_COLOR;
		}
		return color;
	}

	private void addIcon(Assets assets, TextureEnum te) {
		// Each icon is a full-tile, non-touchable layer, so touches reach the tile itself.
		GameCoreActor actor = new GameCoreActor(getWidth(), getHeight(), assets.getSprite(te));
		actor.setTouchable(Touchable.disabled);
		addActor(actor);
	}

	@Override
	public void onVisible() {
	}

	@Override
	public void onNotVisible() {
	}

	@Override
	public void onTouch() {
		Gdx.app.log("tile touched", "X: " + getTile().getX() + " Y:" + getTile().getY());
	}

	public void setTileColor(Color c) {
		// Fades the sprite to c over 0.5 s; refresh calls this, including the refresh at the end
		// of the constructor.
		getSprite().addAction(Actions.color(c, 0.5f));
	}
	
	public void highlightTile(Color c) {
		highlightTile(c, 0);
	}
		
	public void highlightTile(Color c, float delay) {
		// An empty action list means no fade or flash is in progress; after the delay the sprite
		// goes to c in 0.25 s and back to the standard colour in 0.25 s.
		if (getSprite().getActions().size == 0 && !tile.isDanger() && !tile.isSafe()) {
			getSprite().addAction(Actions.sequence(Actions.delay(delay), Actions.color(c, 0.25f), Actions.color(getStandardColor(), 0.25f)));
		}
	}

	public void highlightRouteEnd(Color c, float delay) {
		// Works like highlightTile but stays on c until highlightRouteEndReset is called.
		if (getSprite().getActions().size == 0 && !tile.isDanger() && !tile.isSafe()) {
			getSprite().addAction(Actions.sequence(Actions.delay(delay), Actions.color(c, 0.25f)));
		}
	}
	
	public void highlightRouteEndReset() {
		if (!tile.isDanger() && !tile.isSafe()) {
			// Actions.after waits for the sprite's running actions, such as a pending route-end
			// fade, to finish and then snaps to the standard colour with no duration.
			getSprite().addAction(Actions.after(Actions.color(getStandardColor())));
		}
	}

	public GameMapTile getTile() {
		return tile;
	}

}
