/*
 * Builds and maintains the scene2d view of the game map. It has a tile layer of staggered hex tile
 * actors, an overlay layer for ships and for country and city labels, and quest and treasure
 * markers added on top. The constructor lays out every tile, works out label positions and sets up
 * three matcher processors, whose hooks create, fade out or update actors as refresh() passes them
 * the current model lists. Each render() call re-culls tiles and labels once the group has
 * scrolled far enough, advances a game turn either when the ship asks to move or on a timer, and
 * then checks for popups at the ship's tile. Ship moves are queued as actions, so when act()
 * pauses during pirate and battle popups, movement and the turn timer pause too.
 */
package com.quavolia.pixelpirates.screens.map.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.OnOffVisibleActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.TreasureChest;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.country.Country;
import com.quavolia.pixelpirates.gamemodel.map.GameMap;
import com.quavolia.pixelpirates.gamemodel.map.GameMapTile;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.player.Quest;
import com.quavolia.pixelpirates.gamemodel.player.TreasureQuest;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameScreen;
import com.quavolia.pixelpirates.screens.map.BattlePopup;
import com.quavolia.pixelpirates.screens.map.GameOverPopup;
import com.quavolia.pixelpirates.screens.map.PiratePopup;
import com.quavolia.pixelpirates.screens.map.PrisonPopup;
import com.quavolia.pixelpirates.screens.map.city.CityTileActor;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.ArrayList;
import java.util.List;

public class GameMapGroup extends GameCoreGroup {

  private PlayerShipActor playerActor;
  /**
   * Indexed [row][column], that is [tile y][tile x]; a slot is null for an empty map cell or for a
   * tile whose actor the visibility pass pruned.
   */
  private GameMapTileActor[][] tileActors;
  /**
   * The tile that carries the end-of-route highlight, kept so the next routePlayer call can reset
   * it.
   */
  private GameMapTileActor routeEndTileActor;
  /**
   * Filled only on the detail screen and not attached during construction; processActorVisibility
   * adds these to overlayLayer when they come on screen and removes them when they leave.
   */
  private List<CityTileActor> cityTileActors;
  private ArrayList<CountryTileActor> countryTileActors;
  private GameModel gameModel;
  private GameScreen screen;
  private GameMap gameMap;
  private Assets assets;
  /**
   * Group position when the visibility pass last ran; it is null until the first render, which
   * forces the first pass.
   */
  private Point lastVisibilitiesUpdate;
  private List<PlayerShipActor> playerActors;
  private List<QuestActor> questActors;
  private List<TreasureChestActor> treasureActors = Lists.newArrayList();
  private Group tileLayer = new Group();
  private Group overlayLayer = new Group();
  /**
   * False until the first pass that had a UI tile, which scans every map tile instead of a radius.
   */
  private boolean processVisibilitiesRan = false;
  /**
   * Gate for the timed turn in render(): hasAutoMoved clears it and a delayed action sets it back.
   */
  private boolean shouldAutoMove = true;

  public static final float size_constant = 6f;

  private ModelAndEntityMatcherProcessor<Player, PlayerShipActor> playerActorProcessor;
  private ModelAndEntityMatcherProcessor<Quest, QuestActor> questActorProcessor;
  private ModelAndEntityMatcherProcessor<TreasureChest, TreasureChestActor> treasureActorProcessor;

  public GameMapGroup(Assets assets, final GameModel gameModel, GameScreen screen) {
    super();
    this.assets = assets;
    this.gameModel = gameModel;
    this.screen = screen;

    // The layers are added in this order so that the overlay (ships, labels) draws over the tiles;
    // quest and chest actors are later added to this group itself, so they draw above both layers.
    tileLayer.setTransform(false);
    addActor(tileLayer);

    overlayLayer.setTransform(false);
    addActor(overlayLayer);

    // Map matches for refresh
    cityTileActors = Lists.newArrayList();
    countryTileActors = Lists.newArrayList();
    playerActors = Lists.newArrayList();
    questActors = Lists.newArrayList();

    // Add the tiles to the group
    gameMap = gameModel.getGameMap();
    // Sized from the length of the first row, so every row is taken to be as wide as row 0.
    tileActors = new GameMapTileActor[gameMap.getGameMapTiles().length][gameMap.getGameMapTiles()[0].length];

    for (int i = 0; i < gameMap.getGameMapTiles().length; i ++) {
      GameMapTile[] arry = gameMap.getGameMapTiles()[gameMap.getGameMapTiles().length - 1 - i];
      for (int j = 0; j < arry.length; j++) {

        // Actors are stored by array position, so later lookups through tile.getX()/getY() rely on
        // a tile's y being its row and its x being its column.
        GameMapTile tile = gameMap.getGameMapTiles()[i][j];
        if (tile != null) {
          tileActors[i][j] = generateAndAddNewTileActor(tile);
        }
      }
    }

    // Country and city actors are only created when the detail screen is showing
    if (screen.showDetail()) {
      for (Country country : gameModel.getCountries()) {
        CountryTileActor actor = new CountryTileActor(assets, country);

        // Bounding box of the country's tile actor positions, seeded with extremes so that the
        // first tile sets all four bounds.
        float startX = Float.MAX_VALUE;
        float startY = Float.MAX_VALUE;
        float endX = -Float.MAX_VALUE;
        float endY = -Float.MAX_VALUE;

        for (GameMapTile tile : gameMap.getCountryTiles(country)) {
          GameMapTileActor tileActor = getTileActor(tile);
          float x = tileActor.getX();
          float y= tileActor.getY();

          if (x < startX) {
            startX = x;
          }
          if (x > endX) {
            endX = x;
          }
          if (y < startY) {
            startY = y;
          }
          if (y > endY) {
            endY = y;
          }
        }
        // Centers the label on the midpoint of the box; for example, tiles spanning x 100..500
        // give a midpoint of 300, so a 120-wide label starts at 240.
        actor.setPosition(((endX - startX) / 2) + startX - actor.getWidth() / 2 ,
                          ((endY - startY) / 2) + startY - actor.getHeight() / 2);
        countryTileActors.add(actor);
      }

      for (City city : gameModel.getCities()) {
        GameMapTileActor tileActor = getTileActor(city.getTile());

        CityTileActor cityTileActor = new CityTileActor(assets, city);
        // The label is centered horizontally on its city tile, and its bottom sits one tile height
        // above the tile's bottom edge.
        cityTileActor.setPosition(tileActor.getX() + tileActor.getWidth() / 2 - cityTileActor.getWidth() / 2,
                                  tileActor.getY() + tileActor.getHeight() * 1);
        cityTileActors.add(cityTileActor);
      }
    }

    // Add the players
    generatePlayerActor();
    playerActors.add(playerActor);
    overlayLayer.addActor(playerActor);

    // Setup actor processors
    playerActorProcessor = new ModelAndEntityMatcherProcessor<Player, PlayerShipActor>() {
      @Override
      void forEachEntity(PlayerShipActor entity) {
        refreshPlayerShipActor(entity);
      }
      @Override
      void onDeleteEntity(PlayerShipActor entity) {
        playerActors.remove(entity);
        overlayLayer.removeActor(entity);
        Gdx.app.log(this.getClass().getSimpleName(), "Deleted players from screen, " + (gameModel.getPirates().size() + 1) +
            " ships, " + playerActors.size() + " ship actors");
      }
      @Override
      PlayerShipActor createEntity(Player player) {
        // Ships are 264 by 228; tile.getY() is passed as the row and tile.getX() as the column,
        // matching the tile layout.
        PlayerShipActor pa = new PlayerShipActor(assets, player, 264f, 228f, GameMapGroup.this);
        GameMapTile tile = player.getTile();
        pa.setPosition((getShipActorX(pa, tile.getY(), tile.getX())),
                       (getShipActorY(pa, tile.getY(), tile.getX())));
        // Disabled so that touches fall through to the tile underneath, which handles routing.
        pa.setTouchable(Touchable.disabled);
        playerActors.add(pa);
        if (pa.getPlayer().equals(gameModel.getPlayer())) {
          playerActor = pa;
        }
        overlayLayer.addActor(pa);
        Gdx.app.log(this.getClass().getSimpleName(), "Added players to screen, " + (gameModel.getPirates().size() + 1) +
            " ships, " + playerActors.size() + " ship actors");
        return pa;
      }    };

    questActorProcessor = new ModelAndEntityMatcherProcessor<Quest, QuestActor>() {
      @Override
      void forEachEntity(QuestActor entity) {
      }
      @Override
      void onDeleteEntity(final QuestActor entity) {
        // Removal from the group and from questActors waits until the 1 second fade ends, so the
        // actor is still in the list, and still counted in the log below, while it fades.
        RunnableAction removeActor = Actions.run(new Runnable() {
          @Override
          public void run() {
            removeActor(entity); questActors.remove(entity);
          }
        });
        entity.addAction(Actions.sequence(Actions.fadeOut(1f), removeActor));
        Gdx.app.log(this.getClass().getSimpleName(), "Deleted quest from screen, " + gameModel.getQuests().size() +
            " quests, " + questActors.size() + " quest actors");
      }
      @Override
      QuestActor createEntity(Quest questModel) {
        QuestActor quest = new QuestActor(assets, questModel, GameMapGroup.this);
        quest.setTouchable(Touchable.disabled);
        int i = quest.getQuest().getTile().getX();
        int j = quest.getQuest().getTile().getY();
        float x = getTileActorX(j, i) + getTileActorWidth() / 2 - quest.getWidth()/2;
        float y = getTileActorY(j, i) + getTileActorHeight() / 2 - quest.getHeight()/2;
        quest.setPosition(x, y);
        // fadeOut(0) makes the marker transparent at once, so it fades in from nothing over 1
        // second.
        quest.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(1f)));
        questActors.add(quest);
        // Added to this group rather than to overlayLayer, so it draws after both layers.
        addActor(quest);
        Gdx.app.log(this.getClass().getSimpleName(), "Added quest to screen, " + gameModel.getQuests().size() +
            " quests, " + questActors.size() + " quest actors");
        return quest;
      }
    };

    treasureActorProcessor = new ModelAndEntityMatcherProcessor<TreasureChest, TreasureChestActor>() {
      @Override
      void forEachEntity(TreasureChestActor entity) {

      }
      @Override
      void onDeleteEntity(final TreasureChestActor entity) {
        RunnableAction removeActor = Actions.run(new Runnable() {
          @Override
          public void run() {
            removeActor(entity); treasureActors.remove(entity);
          }
        });
        // As with quests, the chest stays in treasureActors until its 1 second fade finishes.
        entity.addAction(Actions.sequence(Actions.fadeOut(1f), removeActor));
        Gdx.app.log(this.getClass().getSimpleName(), "Deleted treasure from screen, " + treasureActors.size() +
            " treasure actors");
      }
      @Override
      TreasureChestActor createEntity(TreasureChest chestModel) {
        TreasureChestActor chestActor = new TreasureChestActor(assets, chestModel, GameMapGroup.this);
        chestActor.setTouchable(Touchable.disabled);
        int i = chestModel.getTile().getX();
        int j = chestModel.getTile().getY();
        float x = getTileActorX(j, i) + getTileActorWidth() / 2 - chestActor.getWidth()/2;
        float y = getTileActorY(j, i) + getTileActorHeight() / 2 - chestActor.getHeight()/2;
        chestActor.setPosition(x, y);
        chestActor.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(1f)));
        treasureActors.add(chestActor);
        addActor(chestActor);
        Gdx.app.log(this.getClass().getSimpleName(), "Added treasure to screen, " + treasureActors.size() +
            " treasure actors");
        return chestActor;
      }
    };

    refresh();
  }

  /**
   * Positions come from getTileActorX/Y with the tile's y as the row and its x as the column; the
   * anonymous subclass adds touch handling.
   */
  private GameMapTileActor generateAndAddNewTileActor(GameMapTile tile) {
    int i = tile.getX();
    int j = tile.getY();

    GameMapTileActor tileActor = new CityGameMapTileActor(assets, tile) {
      @Override
      public void onTouch() {
        // Touches do nothing outside the detail screen or while the player still has a prison
        // sentence to serve. With a popup open, a touch only closes it; otherwise a tile with an
        // uncleared icon and a popup title shows its message, and any other tile starts a route.
        if (screen.showDetail() && playerActor.getPlayer().getRemainingSentence() <= 0) {
          super.onTouch();

            if (screen.isPopupContentOpen()) {
              screen.closePopupContent();
            }
          else if (!getTile().isIconClear() && getTile().getPopupTitle() != null) {
            screen.showMessagePopup(getTile().getPopupTitle(), getTile().getPopupBody());
          }
          else {
            routePlayer(this);
          }
        }
      }
    };
    tileActor.setX(getTileActorX(j, i));
    tileActor.setY(getTileActorY(j, i));

    tileLayer.addActor(tileActor);
    return tileActor;
  }

  /**
   * Staggered hex layout where i is the row and j the column; neighbouring tiles overlap by one
   * pixel, hence width - 1. jOffset = arrayHeight / 2 - i / 2 uses integer division, so it shifts
   * the column origin by one tile every two rows, and even rows move a further half tile left.
   * With arrayHeight 10, tile width W and j = 7, row 4 gives jOffset 3 and x = 4(W-1) - (W-1)/2,
   * while row 5 also gives jOffset 3 and x = 4(W-1).
   */
  public float getTileActorX(int i, int j) {
    int jOffset = gameMap.getArrayHeight() / 2 - i / 2;
    float x;
    if (i % 2 == 0) {
      x = (j - jOffset) * (getTileActorWidth() - 1) - (getTileActorWidth() - 1) / 2;
    }
    else {
      x = (j - jOffset) * (getTileActorWidth() - 1) ;
    }
    return x;
  }

  public float getTileActorY(int i, int j) {
    // Rows are spaced three quarters of (height - 1) apart, so consecutive hex rows overlap by a
    // quarter; row 4 sits at 3(H-1).
    return i * ((getTileActorHeight() - 1) * 0.75f);
  }

  private float getTileActorWidth() {
    return GameMapTileActor.TILE_WIDTH;
  }

  private float getTileActorHeight() {
    return GameMapTileActor.TILE_HEIGHT;
  }

  /**
   * Used once by the constructor; later ship actors come from playerActorProcessor.createEntity.
   */
  private void generatePlayerActor() {
    playerActor= new PlayerShipActor(assets, gameModel.getPlayer(), 264f, 228f, this);
  }

  /**
   * Culls and rebuilds tile actors around a focus tile, then toggles country and city labels by
   * screen position; the tile part is skipped while the ship has no UI tile.
   */
  private void processVisibilities() {
    // ----------------
    // - Tile Actors  -
    // ----------------
    GameMapTile uiTile = playerActor.getUITile();
    if (uiTile != null) {
      GameMapTile visibilityTile = uiTile;
      List<GameMapTile> tiles = Lists.newArrayList();
      // The first pass walks every map tile, so actors that the constructor built far from the
      // focus tile are pruned, with the ship's UI tile as the focus even when the detail screen is
      // off.
      if (processVisibilitiesRan) {
        // Without the detail view, the focus is the map tile nearest the screen center, found by a
        // full scan; on the detail screen, it is the ship's UI tile.
        if (!screen.showDetail()) {
          // Screen center expressed in this group's coordinates, since the group's own offset
          // moves the map under the screen.
          Point point = new Point(-this.getX() + AssetsGame.getWidth() / 2, -this.getY() + AssetsGame.getHeight() / 2);
          GameMapTile closestTile = null;
          Double closestDistance = null;
          for (int i = 0; i < gameMap.getGameMapTiles().length; i++) {
            GameMapTile[] arry = gameMap.getGameMapTiles()[gameMap.getGameMapTiles().length - 1 - i];
            for (int j = 0; j < arry.length; j++) {
              GameMapTile tile = gameMap.getGameMapTiles()[i][j];
              if (tile != null) {
                float tileActorX = getTileActorX(i, j);
                float tileActorY = getTileActorY(i, j);
                // The first tile seeds the search with its own distance.
                double distance = Math.sqrt(Math.pow(tileActorX - point.x, 2) + Math.pow(tileActorY - point.y, 2));
                if (closestTile == null || distance < closestDistance) { closestTile = tile; closestDistance = distance; }
              }
            }
          }
          // If the map has no tiles, closestTile stays null and tiles stays empty, so no tile
          // changes this pass.
          visibilityTile = closestTile;
          if (visibilityTile != null) {
            // Scanning radius TILE_VISIBILITY (17) against the 16-tile keep threshold in processTileVisibility also
            // reaches the ring just past it. Tiles that left range since the last pass therefore
            // lose their actors.
            tiles = gameMap.getTilesWithinDistance(visibilityTile, Constants.TILE_VISIBILITY);
          }
        }
        else {
          GameMapTile playerTile = uiTile;
          tiles = gameMap.getTilesWithinDistance(playerTile, Constants.TILE_VISIBILITY);
        }
      }
      else {
        tiles = gameMap.getAllGameMapTiles();
      }

      for (GameMapTile tile : tiles) {
        processTileVisibility(tile, visibilityTile);
      }
      // Set only inside the UI-tile branch, so the full scan is retried on a later pass if no UI
      // tile existed yet.
      processVisibilitiesRan = true;
    }

    // ----------------
    // - Country Actors  -
    // ----------------
    for (CountryTileActor actor : countryTileActors) {
      processActorVisibility(overlayLayer, actor);
    }

    // -------------
    // - City Actors  -
    // -------------
    for (CityTileActor actor : cityTileActors) {

      // Fade city labels out with distance from the player ship
      float xDiff = Math.abs(playerActor.getX() + playerActor.getWidth() / 2 - (actor.getX() + actor.getWidth() / 2));
      float yDiff = Math.abs(playerActor.getY() + playerActor.getHeight() / 2 - (actor.getY() + actor.getHeight() / 2));
      // Alpha falls linearly from 1 at 750 px from the ship to 0 at 2250 px; for example, 1500 px
      // gives a fraction of 0.5 and an alpha of 0.5.
      float fraction = ((float) Math.sqrt(Math.pow(xDiff, 2) + Math.pow(yDiff, 2)) - 750f) / 1500f;
      fraction = Math.min(fraction, 1f);
      fraction = Math.max(fraction, 0f);
      actor.getColor().a = 1f - fraction;

      if (actor != null) {
        processActorVisibility(overlayLayer, actor);
      }
    }
  }

  private void processTileVisibility(GameMapTile tile, GameMapTile playerTile) {
    // Distance is in map steps from gameMap.getDistance, and the 16 threshold is separate from the
    // caller's scan radius. Each branch acts only on a change, so onNotVisible and onVisible fire
    // once per transition.
    if (gameMap.getDistance(tile, playerTile) >= 16) {
      GameMapTileActor actor = getTileActor(tile);
      if (actor != null) {
        actor.onNotVisible();
        tileLayer.removeActor(actor);
        tileActors[tile.getY()][tile.getX()] = null;
      }
    }
    else {
      GameMapTileActor actor = getTileActor(tile);
      if (actor == null) {
        actor = generateAndAddNewTileActor(tile);
        tileActors[tile.getY()][tile.getX()] = actor;
        actor.onVisible();
      }
    }
  }

  /**
   * Being attached to a stage marks the current state: the actor is detached when it goes off
   * screen and reattached when it returns, so each hook fires only on a transition.
   */
  private void processActorVisibility(Group group, OnOffVisibleActor actor) {
    if (isNotVisible(actor)) {
      if (actor.getStage() != null) {
        actor.onNotVisible();
        if (actor instanceof Actor) {
          Actor sceneActor = (Actor) actor;
          group.removeActor(sceneActor);
        }
      }
    }
    else {
      if (actor.getStage() == null) {
        actor.onVisible();
        if (actor instanceof Actor) {
          Actor sceneActor = (Actor) actor;
          group.addActor(sceneActor);
        }
      }
    }
  }


  /**
   * Takes into account itself's x, y - so returns true if the actor lies outside the screen area.
   */
  private boolean isNotVisible(OnOffVisibleActor actor) {
    boolean result = false;

    // X
    boolean offX;
    // Screen x is the group offset plus the actor's x. The actor is off screen when its right edge
    // is more than REDRAW_OFFSET_EDGE left of 0, or its left edge more than that margin past the
    // screen width. For example, with group x -500 and a 100-wide actor at x 300, screen x is
    // -200, which is off if -200 < -100 - margin.
    if (this.getX() + actor.getX()  < -actor.getWidth() - Constants.REDRAW_OFFSET_EDGE || this.getX() + actor.getX() > AssetsGame.getWidth() + Constants.REDRAW_OFFSET_EDGE) {
      offX = true;
    }
    else {
      offX = false;
    }

    // Y
    boolean offY;
    if (this.getY() + actor.getY()  < -actor.getHeight() - Constants.REDRAW_OFFSET_EDGE || this.getY() + actor.getY() > AssetsGame.getHeight() + Constants.REDRAW_OFFSET_EDGE) {
      offY = true;
    }
    else {
      offY = false;
    }

    // An actor counts as visible only when it is inside the padded area on both axes.
    if (offX || offY) {
      result = true;
    }

    return result;
  }

  private void routePlayer(GameMapTileActor gameMapTileActor) {

    try {
      GameMapTile targetTile = gameMapTileActor.getTile();
      // A tap on a country tile without a city snaps to a neighbouring city tile, skipping the
      // city the player is already at; if several neighbours qualify, the last one in iteration
      // order wins.
      if (targetTile != null && targetTile.getCountry() != null && targetTile.getCity() == null) {
        List<GameMapTile> tilesNearCity = Lists.newArrayList(gameMap.getAdjacentTravelTiles(targetTile, 1));
        for (GameMapTile tile : tilesNearCity) {
          if (tile.getCity() != null && !tile.getCity().equals(gameModel.getPlayer().getTile().getCity())) {
            targetTile = tile;
          }
        }
      }
      // This call may throw ValidationException, in which case the earlier highlights stay and the
      // tapped tile is marked in the alert color.
      playerActor.getPlayer().setRouteTo(gameMap, targetTile);
      if (routeEndTileActor != null) {
        routeEndTileActor.highlightRouteEndReset();
      }

      // count advances only for route tiles that have an actor, so the highlight delays step 0,
      // 0.05, 0.1 s along the visible route, giving a travelling wave; the final tile gets the end
      // highlight.
      int count = 0;
      for (GameMapTile tile : playerActor.getPlayer().getRoute()) {
        GameMapTileActor tileActor = getTileActor(tile);
        if (tileActor != null) {
          if (count == playerActor.getPlayer().getRoute().size() - 1) {
            routeEndTileActor = tileActor; tileActor.highlightRouteEnd(Assets.GAME_BUTTON_COLOR, count * 0.05f);
          } else {
            tileActor.highlightTile(Assets.GAME_BUTTON_COLOR, count * 0.05f);
          }
          count++;
        }
      }
    } catch (ValidationException e) {
      e.printStackTrace();
      screen.showValidationError(e);
      gameMapTileActor.highlightTile(Assets.ALERT_COLOR);
    }
  }

  public GameMapTileActor[][] getTileActors() {
    return tileActors;
  }

  public GameMapTileActor getTileActor(int x, int y) {
    // Row-major: y selects the row and x the column.
    return tileActors[y][x];
  }

  public GameMapTileActor getTileActor(GameMapTile tile) {
    // A null tile gives a null actor, as does a tile whose actor was pruned.
    return (tile != null) ? getTileActor(tile.getX(), tile.getY()) : null;
  }

  @Override
  public void refresh() {
    // Refresh the list of ships
    List<Player> players = Lists.newArrayList();
    players.addAll(gameModel.getPirates());
    players.add(gameModel.getPlayer());
    playerActorProcessor.refresh(this, players, playerActors);

    // Refresh the list of quests
    questActorProcessor.refresh(this, gameModel.getQuests(), questActors);

    // Refresh the list of treasures
    // There should never be more than one treasure chest
    Quest quest = gameModel.getPlayer().getQuest();
    // Empty unless the local player holds a TreasureQuest, so an empty list is what the processor
    // receives once that quest is gone.
    List<TreasureChest> tQuests = Lists.newArrayList();
    if (quest instanceof TreasureQuest) {
      tQuests.add(((TreasureQuest)quest).getChest());
    }
    treasureActorProcessor.refresh(this, tQuests, treasureActors);

    // Refresh the list of cities
    for (CityTileActor city : cityTileActors) {
      city.refresh();
    }

    // Refresh the list of tiles
    if (!gameMap.getTilesToRefresh().isEmpty()) {
      for (GameMapTile tile : gameMap.getTilesToRefresh()) {
        GameMapTileActor tileActor = getTileActor(tile);
        if (tileActor != null) {
          tileActor.refresh();
        }
      }
      // Cleared after the pass so each queued tile is refreshed once; queued tiles that have no
      // actor are dropped without a refresh.
      gameMap.getTilesToRefresh().clear();
    }
  }

  private void refreshPlayerShipActor(final PlayerShipActor playerShipActor) {
    float moveSpeed = getMoveSpeed();

    final GameMapTile playerTile = playerShipActor.getPlayer().getTile();

    // Decide if ship is close enough to display messages
    if (screen.showDetail() && !playerShipActor.getPlayer().equals(gameModel.getPlayer())) {
      int distance = gameMap.getDistance(playerShipActor.getPlayer().getTile(), gameModel.getPlayer().getTile());
      if (distance > 1 && distance <= 4) {
        playerShipActor.tryShowingPassingMessage();
      }
    }

    // The model tile runs ahead of the UI tile; a step is animated only when the two differ and
    // the ship has no running action, so only one move tween runs at a time.
    if (!playerTile.equals(playerShipActor.getUITile()) && playerShipActor.getActions().size == 0) {
      RunnableAction setTileAction = new RunnableAction() {
        @Override
        public void run() {
          // Reads the player's tile when the tween ends, which may differ from playerTile if the
          // model moved during the tween.
          playerShipActor.setUITile(playerShipActor.getPlayer().getTile());
          // Only the local ship's arrival triggers popup checks.
          if (playerActor.getPlayer().equals(playerShipActor.getPlayer())) {
            checkForPopups();
          }
        }
      };
      int i = playerTile.getX();
      int j = playerTile.getY();

      MoveToAction moveTo =
          Actions.moveTo(getShipActorX(playerShipActor, j, i),
                         getShipActorY(playerShipActor, j, i), moveSpeed);
      playerShipActor.addAction(Actions.sequence(moveTo, setTileAction));
    }
  }

  private float getMoveSpeed() {
    // Seconds per tile move: 0.0125 while a prison sentence runs, half of PLAYER_MOVE_TIME on the
    // menu screen, and PLAYER_MOVE_TIME otherwise.
    boolean fastFoward = playerActor.getPlayer().getRemainingSentence() > 0;

    return (fastFoward) ? 0.0125f : ((gameModel.isMenuScreen()) ? 0.5f : 1f) * Constants.PLAYER_MOVE_TIME;
  }

  private float getShipActorX(PlayerShipActor playerShipActor, int j, int i) {
    // Centers the ship horizontally on the tile; j is the row and i the column.
    return getTileActorX(j, i) + getTileActorWidth() / 2 - playerShipActor.getWidth() / 2;
  }

  private float getShipActorY(PlayerShipActor playerShipActor, int j, int i) {
    // Puts the ship's bottom edge height / 3.5 below the tile's bottom edge.
    return getTileActorY(j, i) - getTileActorHeight() / 3.5f;
  }

  /**
   * Shows the game over, pirate, city, chest or quest popup matching the player's current tile.
   */
  protected void checkForPopups() {
    Player player = playerActor.getPlayer();
    // Game over comes before everything else and is not reopened while its popup is showing; the
    // other popups open only when no popup is open.
    if (gameModel.isGameOver() && !(screen.getPopupContent() instanceof GameOverPopup)) {
      screen.showGameOver(gameModel);
    }
    else if (!screen.isPopupContentOpen()) {
      City city = player.getTile().getCity();

      TreasureChest chest = null;
      Quest playerQuest = player.getQuest();
      if (playerQuest instanceof TreasureQuest) {
        TreasureQuest tQuest = (TreasureQuest)playerQuest;
        if (tQuest.isActive() && tQuest.getTreasureChestTile().equals(player.getTile())) {
          chest = tQuest.getChest();
        }
      }

      // Quest on the player's tile
      Quest tileQuest = player.getTile().getQuest();

      // show pirate popup if overlapping
      if (playerActor.getUITile() != null && playerActor.getUITile().isDanger() && player.isOverlapping()) {
          screen.showPiratePopup(player.getBattle().getPirate());
          player.setNotOverlapping();
      }
      else if (playerActor.getPlayer().getRoute().size() == 0 && playerActor.isAtPlayerTile() && city != null) {
        screen.showCityPopup(city);
      }
      else if (playerActor.getPlayer().getRoute().size() == 0 && playerActor.isAtPlayerTile() && chest != null && player.canOpenQuest()) {
        player.resetTurnsSinceQuest();
        screen.showChestPopup(chest);
      }
      else if (playerActor.getPlayer().getRoute().size() == 0 && playerActor.isAtPlayerTile() && tileQuest != null && player.canOpenQuest()) {
        player.resetTurnsSinceQuest();
        screen.showQuestPopup(tileQuest);
      }
    }
  }

  @Override
  public void act(float delta) {
    // Actions on this group and its children, including ship tweens, fades and the auto-move
    // delay, advance only when no popup is open or the open one is neither a pirate nor a battle
    // popup.
    Object popup = screen.getPopupContent();
    if (!screen.isPopupContentOpen() ||
        popup != null && !(popup instanceof PiratePopup) && !(popup instanceof BattlePopup)) {
      super.act(delta);
    }
  }

  public List<PlayerShipActor> getPlayerActors() {
    return playerActors;
  }

  public void render(float delta) {
    double distance = 0;
    // Visibility is recomputed on the first frame, then only after the group has moved more than
    // REDRAW_MAP_DELTA_TRIGGER pixels from the last recomputed position; for example, a scroll of
    // (30, 40) is a distance of 50.
    if (lastVisibilitiesUpdate != null) {
      distance = Math.sqrt(Math.pow(lastVisibilitiesUpdate.x - this.getX(), 2) +
                                 Math.pow(lastVisibilitiesUpdate.y - this.getY(), 2));
    }

    if (lastVisibilitiesUpdate == null || distance > Constants.REDRAW_MAP_DELTA_TRIGGER) {
      processVisibilities();
      lastVisibilitiesUpdate = new Point(getX(), getY());
    }

    Player player = playerActor.getPlayer();
    // On the detail screen, a turn runs when the ship actor asks to move, unless the player is
    // serving a sentence with the prison popup open. That case and the non-detail screen use the
    // timed branch, which runs at most one turn per getMoveSpeed() seconds.
    if (screen.showDetail() && (player.getRemainingSentence() <= 0 ||
        !(screen.getPopupContent() instanceof PrisonPopup))) {
      if (playerShouldMove()) {
        gameModel.eachTurn();
        screen.screenRefresh();
      }
    }
    else if (shouldAutoMove){
      hasAutoMoved();
      gameModel.eachTurn();
      screen.screenRefresh();
    }

    // Show popups if player is at one
    checkForPopups();
  }

  private void hasAutoMoved() {
    // Clears the gate and schedules it to reopen after one move duration; the delay runs through
    // act(), so it holds while a pirate or battle popup is open.
    shouldAutoMove = false;
    RunnableAction setShouldAutoMoveTrue = new RunnableAction();
    setShouldAutoMoveTrue.setRunnable(new Runnable() {
      @Override
      public void run() {
        shouldAutoMove = true;
      }
    });
    this.addAction(Actions.sequence(Actions.delay(getMoveSpeed()), setShouldAutoMoveTrue));
  }

  private boolean playerShouldMove() {
    boolean moving = false;
    // The decision to move belongs to the ship actor alone.
    if (playerActor.shouldPlayerMove()) {
      moving = true;
    }
    return moving;
  }

  public Point getCenterPoint() {
    // Group offset that would put the ship's center at the screen center; for example, screen
    // width 800 and a 264-wide ship at x 1000 give x = 400 - 1132 = -732.
    return new Point(AssetsGame.getWidth()/2 - (playerActor.getX() + playerActor.getWidth()/2),
                     AssetsGame.getHeight()/2 - (playerActor.getY() + playerActor.getHeight()/2));
  }

  public float getDistance(GameMapTileActor a, GameMapTileActor b) {
    // Pixel distance between the lower-left corners of two tile actors, not map steps.
    return (float)Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2));
  }

  public void removePlayerActor() {
    // The playerActor field keeps its reference after removal.
    playerActors.remove(playerActor);
    overlayLayer.removeActor(playerActor);
  }

  /**
   * Mutable pixel pair, used for the screen center and for the group position at the last
   * visibility pass.
   */
  public static class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  public void onPopupClose() {
    // Passes the popup close on to the city label actors only.
    for (CityTileActor actor : cityTileActors) {
      actor.onPopupClose();
    }
  }
}
