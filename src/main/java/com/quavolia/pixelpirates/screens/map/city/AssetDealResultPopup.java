/*
 * Abstract popup announcing a police stop in a city after an asset deal; AssetUtils builds the
 * message from the player, the city and the deal result. The constructor animates a police sprite
 * in, plays a siren and opens a speech bubble. The stored result decides whether the popup may be
 * soft-closed.
 */
package com.quavolia.pixelpirates.screens.map.city;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.city.City;
import com.quavolia.pixelpirates.gamemodel.player.AssetDealResult;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.screens.map.MapScreen;
import com.quavolia.pixelpirates.screens.map.MapScreenPopup;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

public abstract class AssetDealResultPopup extends MapScreenPopup {

    private AssetDealResult result;
    private City city;
    private MapScreen mapScreen;
    private Assets assets;

    public AssetDealResultPopup(final Assets assets, MapScreen mapScreen, City city, AssetDealResult result) {
        super(assets, "You have been stopped by Police in " + city.getName());
        this.assets = assets;
        this.mapScreen = mapScreen;
        this.city = city;
        this.result = result;
        String body = AssetUtils.getPoliceGreeting(AssetsGame.getGameModel().getPlayer(), city, result);

        GameCoreActor police = new GameCoreActor(384, 384, assets.getSprite(TextureEnum.POLICE));
        // A bottom-centre origin makes the sprite grow upward from its feet.
        police.setOrigin(police.getWidth() / 2, 0);
        police.setPosition(getWidth() / 2, 8, Align.bottom);
        addActor(police);
        // fadeOut(0) hides the sprite at once, so it starts invisible at quarter scale. It then
        // fades in over 1 second while growing to full size over 1.75 seconds.
        police.addAction(Actions.sequence(Actions.fadeOut(0), Actions.scaleTo(0.25f, 0.25f), Actions.parallel(Actions.fadeIn(1), Actions.scaleTo(1, 1, 1.75f))));
        assets.playSiren();

        SpeechBubble bubble = new SpeechBubble(assets, body, 0.75f, getWidth() - 400);
        // The bubble's bottom edge sits 100 units below the popup's vertical centre.
        bubble.setPosition(getWidth() / 2, -100 + getHeight() / 2, Align.bottom);
        addActor(bubble);
        bubble.show(2);
    }

    @Override
    public boolean canSoftClose() {
        // Only a successful result allows a soft close.
        return result.getResult() == AssetDealResult.SUCCESS;
    }
}
