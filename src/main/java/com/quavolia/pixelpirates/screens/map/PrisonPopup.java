/*
 * Prison popup. It plays the prison sound and shows the player's character icon with the prison
 * sprite over it. Below them, a label shows the remaining sentence. Its single Leave Prison button
 * stays disabled while any sentence remains. refresh updates both the button state and the label.
 * The popup cannot be soft-closed, and leaving posts a prison notification before closing.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.player.Player;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.map.hud.notifications.PrisonNotification;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

public class PrisonPopup extends MapScreenPopup {

    private GameTextButton leave;
    
    private Assets assets;

    private Player player;
    private MapScreen mapScreen;


    private GameCoreActor prisonIcon;

    private GameCoreActor playerIcon;


    public PrisonPopup(final Assets assets, final MapScreen mapScreen) {
        super(assets, "Prison");
        assets.playPrison();

        this.assets = assets;
        this.mapScreen = mapScreen;
        
        this.player = AssetsGame.getGameModel().getPlayer();

        playerIcon = new GameCoreActor(384f, 384f, assets.getSprite(player.getPlayerType().getTexture()));
        playerIcon.setPosition(getWidth() / 2, 200, Align.bottom);
        addActor(playerIcon);

        Sprite prisonSprite = assets.getSprite(TextureEnum.PRISON);
        // The prison sprite is drawn at eight times its texture size.
        prisonIcon = new GameCoreActor(prisonSprite.getWidth() * 8f, prisonSprite.getHeight() * 8f, prisonSprite);
        // Anchored at the same point as the player icon and added after it, so the bars are drawn
        // over the player.
        prisonIcon.setPosition(getWidth() / 2, 200, Align.bottom);
        addActor(prisonIcon);


        // The label's text stays "T" until the first refresh replaces it with the sentence
        // duration.
        remaining = new GameCoreLabel("T", assets.getSkin());
        addActor(remaining);


    }

    @Override
	protected List<GameTextButton> getButtons(final Assets assets) {

        // This runs inside the super constructor, before player is assigned, so the button must
        // not read player eagerly.
        leave = new GameTextButton(assets, "Leave Prison", 500f, 150f){
            @Override
            public void onTouch() {
                // Touches are ignored while disabled, so the notification and close happen only
                // once the sentence has run out.
                if(!isDisabled()){
                    super.onTouch();
                    mapScreen.getMapHud().getNoteGroup().addNotification(new PrisonNotification(assets,
                            mapScreen.getMapHud().getNoteGroup(), mapScreen));
                    mapScreen.closePopupContent(true);
                }
            }

            @Override
            public boolean isDisabled(){
                // A null player counts as disabled, which covers the time before the constructor
                // has set the field.
                return player == null || player.getRemainingSentence() > 0;
            }
        };

        return Lists.newArrayList(leave);
	}

    private GameCoreLabel remaining;

    @Override
    public void refresh(){
        super.refreshButtons();
        // Copies the computed disabled state onto the button's own disabled flag.
        leave.setDisabled(leave.isDisabled());

        remaining.setText(AssetUtils.renderDuration(player.getRemainingSentence()));
        // Re-centred at y=100 after every text change so the label's size fits the new duration
        // text.
        remaining.setPositionAndResize(getWidth() / 2, 100, Align.center);
    }

    @Override
    public boolean canSoftClose() {
        return false;
    }


}
