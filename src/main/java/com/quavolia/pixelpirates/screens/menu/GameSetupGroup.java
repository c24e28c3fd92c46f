/*
 * Builds the menu panel where the player sets up a new game and starts it: a mode picker with a
 * typed-out description, a pirate picker, options shown only in sandbox mode, a high-score
 * readout, and Start Game and Back buttons. Every button writes its choice into the shared
 * GameSetup, and refresh() reads that same object back to set visibility, checked states, lock
 * states and the high score. The mode and pirate buttons call refresh() on the whole group after
 * each touch, so the panel re-syncs from the setup each time. Start Game hands the setup and the
 * slot index to the menu screen.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actions.TypingAction;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.gamecore.thirdparty.PlatformUtils;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameSetup;
import com.quavolia.pixelpirates.gamemodel.player.PlayerType;
import com.quavolia.pixelpirates.gamemodel.utils.Leaderboard;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.stat.Stat;
import com.quavolia.pixelpirates.screens.common.stat.StatActorGroup;
import com.quavolia.pixelpirates.screens.common.stat.StatValue;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameSetupGroup extends GameCoreGroup {

    private Assets assets;
    private GameSetup gameSetup;
    private MenuScreen menuScreen;

    private TitledButtonGroup gameMode;
    private GameCoreLabel gameModeDesc;

    /**
     * Two pirate pickers share one slot in the layout; refresh() shows exactly one of them, the
     * sandbox one only when the setup equals the sandbox preset.
     */
    private TitledButtonGroup player;
    private TitledButtonGroup sandboxPlayer;

    private TitledButtonGroup priceVariance;
    private TitledButtonGroup pirates;
    private TitledButtonGroup randomPrices;

    /**
     * Removed and rebuilt on every high-score refresh, so this field always points at the actor
     * currently on screen, or is null before the first refresh.
     */
    private StatActorGroup.HighscoreLabelledStatValue highScore;

    private GameTextButton startGame;

    /**
     * Read in act(); when true, the next frame runs a full refresh() and clears it again.
     */
    private boolean refreshRequired;

    private PlatformUtils platform;

    /**
     * Builds every child once, in an order that matters: later children are placed relative to
     * earlier ones (the description under the mode picker, the options under the sandbox picker).
     * Nothing is refreshed here, so visibility and checked states stay unset until refresh() first
     * runs. index is only passed on to showNewGame.
     */
    public GameSetupGroup(final Assets assets, final int index, final AssetsGame game, final GameSetup gameSetup, final MenuScreen menuScreen) {

        this.assets = assets;
        this.gameSetup = gameSetup;
        this.menuScreen = menuScreen;
        // Start Game uses this to check whether the full game has been bought.
        this.platform = menuScreen.getAssetsGame().getPlatformUtils();

        {
            // Mode picker; each button writes its preset into the setup, then refreshes the whole
            // group so the mode-dependent parts follow. A button counts as checked when the setup
            // equals its preset.
            gameMode = new TitledButtonGroup(assets, "Game Mode") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    GameTextButton b1 = new GameTextButton(assets, "Blitz", 450, 150) {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            Gdx.app.log(getClass().getSimpleName(), getText().toString());
                            GameSetupGroup.this.gameSetup.setBlitz();
                            GameSetupGroup.this.refresh();
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.equals(GameSetup.getBlitz()));
                        }
                    };
                    GameTextButton b2 = new GameTextButton(assets, "Standard", 450, 150) {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            Gdx.app.log(getClass().getSimpleName(), getText().toString());
                            GameSetupGroup.this.gameSetup.setStandard();
                            GameSetupGroup.this.refresh();
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.equals(GameSetup.getStandard()));
                        }
                    };
                    GameTextButton b3 = new GameTextButton(assets, "Marathon", 450, 150) {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            Gdx.app.log(getClass().getSimpleName(), getText().toString());
                            GameSetupGroup.this.gameSetup.setMarathon();
                            GameSetupGroup.this.refresh();
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.equals(GameSetup.getMarathon()));
                        }
                    };
                    GameTextButton b4 = new GameTextButton(assets, "Sandbox", 450, 150) {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            Gdx.app.log(getClass().getSimpleName(), getText().toString());
                            GameSetupGroup.this.gameSetup.setSandbox();
                            GameSetupGroup.this.refresh();
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.equals(GameSetup.getSandbox()));
                        }
                    };
                    return Lists.<Button> newArrayList(new Button(b1), new Button(b2), new Button(b3), new Button(b4));
                }
            };
            gameMode.setBackVisible(false);
            // Centred on the panel, then shifted 306 to the right, with its top 20 below the panel
            // top; for example, with a panel 1920 wide and a picker 900 wide, x is 960 - 450 + 306
            // = 816.
            gameMode.setPosition(getWidth() / 2 - gameMode.getWidth() / 2 + 306, getHeight() - gameMode.getHeight() - 20);
            addActor(gameMode);
        }

        {
            // The text given here does not last: each refresh() clears it and types out the
            // current mode's description.
            gameModeDesc = new GameCoreLabel("T", assets.getSkin());
            gameModeDesc.setWrap(true);
            gameModeDesc.setFontScale(0.8f);
            // Pinned by its top-left corner 10 below the mode picker's bottom edge, left-aligned
            // with it.
            gameModeDesc.setPositionAndResize(gameMode.getX(), gameMode.getY() - 10, Align.topLeft);
            addActor(gameModeDesc);
        }

        {
            // Pirate picker for sandbox mode; a pirate here is locked unless it is unlocked in all
            // three of the Blitz, Standard and Marathon presets.
            sandboxPlayer = new TitledButtonGroup(assets, "Choose your Pirate") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    List<Button> actors = Lists.newArrayList();
                    PlayerType[] values = PlayerType.values();
                    // values() returns a new array on each call, and Arrays.asList is backed by
                    // that array, so this reverses the local copy in place; enum order A, B, C
                    // yields buttons C, B, A.
                    Collections.reverse(Arrays.asList(values));
                    for (final PlayerType type : values) {

                        GameTextButton button = new GameTextButton(assets, type.getName()) {

                            @Override
                            public void onTouch() {
                                // A locked pirate cannot be picked; the popup appears only when
                                // the type names a pirate that unlocks it, otherwise the touch
                                // just refreshes.
                                if (isLocked()) {
                                    Optional<PlayerType> unlockedBy = type.getPlayerTypeUnlockedBy();
                                    if (unlockedBy.isPresent()) {
                                        String mode = gameSetup.getName();
                                        menuScreen.showMessagePopup(type.getName() + " is Locked!",
                                                "To unlock " + type.getName() + " in " + mode + " mode, you must unlock " + type.getName() + " in all other game types.");
                                    }
                                } else {
                                    // Unlike the non-sandbox picker, this path does not call
                                    // super.onTouch() before writing the choice.
                                    gameSetup.setPlayerType(type);
                                }
                                GameSetupGroup.this.refresh();
                            }

                            @Override
                            public void refresh() {
                                // isLocked() here still holds the value from the previous refresh,
                                // because the lock is recomputed only at the end of this method.
                                if (!isLocked()) {
                                    super.refresh();
                                }
                                refreshChecked(this, gameSetup.getPlayerType().equals(type));

                                boolean blitzUnlocked = assets.isPlayerUnlocked(GameSetup.getBlitz(), type);
                                boolean standardUnlocked = assets.isPlayerUnlocked(GameSetup.getStandard(), type);
                                boolean marathonUnlocked = assets.isPlayerUnlocked(GameSetup.getMarathon(), type);

                                // Locked if any one of the three modes still has this pirate
                                // locked; for example, unlocked in Blitz and Standard but not
                                // Marathon gives locked.
                                setLocked(!blitzUnlocked || !standardUnlocked || !marathonUnlocked);
                            }
                        };
                        actors.add(new Button(button));
                    }
                    return actors;
                }
            };
            sandboxPlayer.setPosition(getWidth() / 2 - sandboxPlayer.getWidth() / 2, 728);
            addActor(sandboxPlayer);
        }

        {
            // Pirate picker for the non-sandbox modes; each entry is a card with the sprite, bonus
            // stats and the money target, plus the name button, and locks are checked against the
            // current setup only.
            player = new TitledButtonGroup(assets, "Choose your Pirate") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    List<Button> actors = Lists.newArrayList();
                    PlayerType[] values = PlayerType.values();
                    Collections.reverse(Arrays.asList(values));
                    for (final PlayerType type : values) {

                        final GameTextButton button = new GameTextButton(assets, type.getName()) {

                            @Override
                            public void onTouch() {
                                if (isLocked()) {
                                    Optional<PlayerType> unlockedBy = type.getPlayerTypeUnlockedBy();
                                    if (unlockedBy.isPresent()) {
                                        String mode = gameSetup.getName();
                                        menuScreen.showMessagePopup(type.getName() + " is Locked!",
                                                "To unlock " + type.getName() + " in " + mode + " mode, you must win a " + mode + " game with " + unlockedBy.get().getName() + ".");
                                    }
                                } else {
                                    // Only an unlocked pirate gets the base touch handling and
                                    // becomes the chosen type.
                                    super.onTouch();
                                    gameSetup.setPlayerType(type);
                                }
                                GameSetupGroup.this.refresh();
                            }

                            @Override
                            public void refresh() {
                                if (!isLocked()) {
                                    super.refresh();
                                }
                                refreshChecked(this, gameSetup.getPlayerType().equals(type));

                                // Recomputed after the checked state is set, so it takes effect on
                                // the next refresh or touch.
                                setLocked(!assets.isPlayerUnlocked(gameSetup, type));
                            }
                        };

                        // Pirate sprite drawn at 250 by 250 in the card's bottom-left corner.
                        GameCoreActor playerActor = new GameCoreActor(250, 250, assets.getSprite(type.getTexture()));

                        final StatActorGroup.CashStatValue money = new StatActorGroup.CashStatValue(assets, Stat.MEDIUM, 0) {
                            @Override
                            public boolean onValueChanged(String oldV, String newV) {
                                return false;
                            }
                        };

                        StatActorGroup.StrengthBonusStatValue s1 = new StatActorGroup.StrengthBonusStatValue(assets, type);
                        StatActorGroup.CapacityBonusStatValue s2 = new StatActorGroup.CapacityBonusStatValue(assets, type);
                        StatActorGroup.WeaponsBonusStatValue s3 = new StatActorGroup.WeaponsBonusStatValue(assets, type);
                        StatActorGroup bonuses = new StatActorGroup(Lists.<StatValue> newArrayList(s1, s2, s3));
                        // Right-aligned within the card, using the button's width, at the card's
                        // bottom.
                        bonuses.setPosition(button.getWidth() - bonuses.getWidth(), 0);

                        // The card takes the button's width and is as tall as the money stat's top
                        // plus 40. The money stat is placed above the bonuses, so the height
                        // covers sprite-side stats with a margin.
                        GameCoreGroup group = new GameCoreGroup() {

                            @Override
                            public float getWidth() {
                                return button.getWidth();
                            }

                            @Override
                            public float getHeight() {
                                return money.getY() + money.getHeight() + 40;
                            }

                            @Override
                            public void refresh() {
                                // Unchosen cards are drawn at a quarter opacity; the chosen one is
                                // drawn fully opaque.
                                refreshChecked(this, gameSetup.getPlayerType().equals(type));

                                // The target depends on the current setup, so it is rewritten on
                                // every refresh in case the mode has changed.
                                money.setValue(type.getTargetMoney(gameSetup));
                                money.refresh();
                            }
                        };
                        group.addActor(playerActor);

                        group.addActor(bonuses);

                        // Right-aligned in the card and placed directly on top of the bonus stats.
                        money.setPosition(group.getWidth() - money.getWidth(), bonuses.getY() + bonuses.getHeight());
                        group.addActor(money);

                        actors.add(new Button(group, button));
                    }
                    return actors;
                }
            };
            // Centred horizontally, with its bottom 320 up from the panel floor; the sandbox
            // picker sits higher, at 728.
            player.setPosition(getWidth() / 2 - player.getWidth() / 2, 320);
            addActor(player);
        }

        {
            // Sandbox price-variance choice. Unlike the mode buttons, these touches only write the
            // setting and don't refresh the group, so the checked marks are brought in line with
            // the setup on the next refresh().
            priceVariance = new TitledButtonGroup(assets, "Price Variance") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    GameTextButton b1 = new GameTextButton(assets, "Low") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePriceVariance(GameSetup.GAME_PRICE_VARIANCE_LOW);
                        }

                        @Override
                        public void refresh() {
                            // Exact float comparison holds because the setter stores these same
                            // constants, and 0.5, 1 and 2 are exactly representable.
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePriceVariance() == GameSetup.GAME_PRICE_VARIANCE_LOW);
                        }
                    };
                    GameTextButton b2 = new GameTextButton(assets, "Standard") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePriceVariance(GameSetup.GAME_PRICE_VARIANCE_STANDARD);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePriceVariance() == GameSetup.GAME_PRICE_VARIANCE_STANDARD);
                        }
                    };
                    GameTextButton b3 = new GameTextButton(assets, "High") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePriceVariance(GameSetup.GAME_PRICE_VARIANCE_HIGH);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePriceVariance() == GameSetup.GAME_PRICE_VARIANCE_HIGH);
                        }
                    };
                    return Lists.<Button> newArrayList(new Button(b1), new Button(b2), new Button(b3));
                }
            };
            // Left-aligned with the sandbox picker and 80 below its bottom edge.
            priceVariance.setPosition(sandboxPlayer.getX(), sandboxPlayer.getY() - priceVariance.getHeight() - 80);
            addActor(priceVariance);
        }

        {
            // Sandbox enemy-pirate density; like price variance, the touches write the setting
            // without a group refresh.
            pirates = new TitledButtonGroup(assets, "Enemy Pirates") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    GameTextButton b1 = new GameTextButton(assets, "Sparse") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePirates(GameSetup.GAME_PIRATES_LOW);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePirates() == GameSetup.GAME_PIRATES_LOW);
                        }
                    };
                    GameTextButton b2 = new GameTextButton(assets, "Standard") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePirates(GameSetup.GAME_PIRATES_NORMAL);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePirates() == GameSetup.GAME_PIRATES_NORMAL);
                        }
                    };
                    GameTextButton b3 = new GameTextButton(assets, "Dense") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setGamePirates(GameSetup.GAME_PIRATES_HIGH);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getGamePirates() == GameSetup.GAME_PIRATES_HIGH);
                        }
                    };
                    return Lists.<Button> newArrayList(new Button(b1), new Button(b2), new Button(b3));
                }
            };
            // Right-aligned with the sandbox picker's right edge, on the same row as price
            // variance.
            pirates.setPosition(sandboxPlayer.getX() + sandboxPlayer.getWidth() - pirates.getWidth(), priceVariance.getY());
            addActor(pirates);
        }

        {
            // Two-way sandbox toggle; On is checked when random prices are set, and Off when they
            // are not.
            randomPrices = new TitledButtonGroup(assets, "Random Prices") {
                @Override
                protected List<Button> getButtons(Assets assets) {
                    GameTextButton b1 = new GameTextButton(assets, "On") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setRandomPrices(true);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, GameSetupGroup.this.gameSetup.getRandomPrices());
                        }
                    };
                    GameTextButton b2 = new GameTextButton(assets, "Off") {
                        @Override
                        public void onTouch() {
                            super.onTouch();
                            GameSetupGroup.this.gameSetup.setRandomPrices(false);
                        }

                        @Override
                        public void refresh() {
                            GameSetupGroup.this.refreshChecked(this, !GameSetupGroup.this.gameSetup.getRandomPrices());
                        }
                    };
                    return Lists.<Button> newArrayList(new Button(b1), new Button(b2));
                }
            };
            // Below price variance, moved left from the sandbox list's edge by the least that keeps
            // it off Start Game (500 wide, its right edge 20 left of the centre).
            randomPrices.setPosition(Math.min(sandboxPlayer.getX(), getWidth() / 2 - 520 - randomPrices.getWidth()),
                    priceVariance.getY() - priceVariance.getHeight() - 20);
            addActor(randomPrices);
        }

        {
            // Starts the configured game, unless the mode needs the full game and it hasn't been
            // bought.
            startGame = new GameTextButton(assets, "Start Game", 500, 150) {
                @Override
                public void onTouch() {
                    super.onTouch();
                    // Refreshes first so the buyable flag matches the current mode and purchase
                    // state before it is tested.
                    GameSetupGroup.this.refresh();
                    if (!isBuyable()) {
                        menuScreen.showNewGame(index, gameSetup);
                    }
                }

                @Override
                public void refresh() {
                    super.refresh();
                    // Blitz is never buyable; any other mode is buyable until the platform reports
                    // the full game as purchased.
                    setBuyable(!gameSetup.equals(GameSetup.getBlitz()) && !platform.isFullGamePurchased(), platform, GameSetupGroup.this);
                }
            };
            // Its bottom-right corner sits 20 left of the centre, and Back's bottom-left sits 20
            // right of it, leaving a 40-wide gap between the two buttons.
            startGame.setPosition(getWidth() / 2 - 20, 100, Align.bottomRight);
            addActor(startGame);
        }

        {
            GameTextButton backButton = new GameTextButton(assets, "Back") {
                @Override
                public void onTouch() {
                    super.onTouch();
                    menuScreen.back();
                }
            };
            backButton.setPosition(getWidth() / 2 + 20, 100, Align.bottomLeft);
            addActor(backButton);
        }
    }

    /**
     * Performs at most one deferred refresh per frame, after the children have acted.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (refreshRequired) {
            Gdx.app.log(getClass().getName(), "Refresh Start");
            refresh();
            Gdx.app.log(getClass().getName(), "Refresh End");

            refreshRequired = false;
        }
    }

    /**
     * Only ever pushes a button towards checked: when the setup says it should be checked and it
     * isn't, a synthetic touch is fired at it. This method never unchecks a button. The high score
     * is rebuilt on every call, so one full refresh rebuilds it once per button refreshed.
     */
    private void refreshChecked(GameTextButton button, boolean b) {
        if (!button.isChecked() && b) {
            fireEvent(button);
        }
        refreshHighScore();
    }

    /**
     * Overload for pirate cards; it dims rather than checks, changing only the group's alpha.
     */
    private void refreshChecked(GameCoreGroup group, boolean b) {
        group.getColor().a = b ? 1f : 0.25f;
    }

    /**
     * Reports the game's full size no matter how big the actor has been set, which is what lets
     * the constructor lay out children from getWidth() and getHeight() before any size is
     * assigned.
     */
    @Override
    public float getWidth() {
        return AssetsGame.getWidth();
    }

    @Override
    public float getHeight() {
        return AssetsGame.getHeight();
    }

    /**
     * Re-syncs the whole panel from the setup. Visibility is set before the pickers refresh, and
     * only the visible pirate picker is refreshed. The sandbox options are refreshed even when
     * hidden, so their checked marks are correct whenever sandbox mode is picked.
     */
    @Override
    public void refresh() {
        refreshHighScore();

        // Equality with the sandbox preset decides the layout: for example, picking Sandbox hides
        // the card picker and shows the sandbox picker and all three option groups.
        boolean isSandbox = gameSetup.equals(GameSetup.getSandbox());
        player.setVisible(!isSandbox);
        sandboxPlayer.setVisible(isSandbox);
        priceVariance.setVisible(isSandbox);
        pirates.setVisible(isSandbox);
        randomPrices.setVisible(isSandbox);

        gameMode.refresh();

        // Drops any typing animation still running from a previous mode, so the new description
        // does not overlap the old one.
        gameModeDesc.clearActions();
        // The third argument scales with the text length at 50 characters per unit; a
        // 150-character description gives 3.0.
        gameModeDesc.addAction(new TypingAction(gameModeDesc, gameSetup.getDescription(), gameSetup.getDescription().length() / 50f));

        if (isSandbox) {
            sandboxPlayer.refresh();
        } else {
            player.refresh();
        }
        priceVariance.refresh();
        pirates.refresh();
        startGame.refresh();
        randomPrices.refresh();
    }

    /**
     * Shows the best score for the current setup: the first of the leaderboard's ordered entries,
     * or null when there are none.
     */
    private void refreshHighScore() {
        if (highScore != null) {
            highScore.remove();
        }

        List<Leaderboard.LeaderboardEntry> entries = assets.getLeaderboard().getOrderedEntries(gameSetup);
        // An empty list gives a null entry, which is still passed on, so the stat actor is created
        // either way.
        Leaderboard.LeaderboardEntry entry = entries.size() == 0 ? null : entries.get(0);
        highScore = new StatActorGroup.HighscoreLabelledStatValue(assets, entry);
        // Placed 64 from the left edge at the mode picker's bottom height.
        highScore.setPosition(64, gameMode.getY());
        addActor(highScore);
    }

    // Simulates a touch down/up on the button so that it becomes checked
    private void fireEvent(GameTextButton button) {
        InputEvent event = new InputEvent();
        // The stage is set so that listeners reacting to the event can reach the menu screen's
        // stage.
        event.setStage(menuScreen);
        event.setType(InputEvent.Type.touchDown);
        button.fire(event);

        // A fresh event for the release, so no handled or stopped state left on the press event
        // carries into the touchUp.
        event = new InputEvent();
        event.setStage(menuScreen);
        event.setType(InputEvent.Type.touchUp);
        button.fire(event);
    }

}
