/*
 * Shown when the player meets a pirate at sea. The title names the pirate and its gang, and the
 * header takes the gang's colour. The pirate's battle ship appears on the right with a greeting
 * bubble on the left. Battle closes the popup and opens the battle popup for the player's current
 * battle, while Ignore only closes it. On close, the player may be routed back to their previous
 * tile.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.pixelpirates.AssetsGame;
import com.quavolia.pixelpirates.gamemodel.GameModel;
import com.quavolia.pixelpirates.gamemodel.player.Battle;
import com.quavolia.pixelpirates.gamemodel.player.Pirate;
import com.quavolia.pixelpirates.gamemodel.utils.AssetUtils;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.screens.common.SpeechBubble;
import com.quavolia.pixelpirates.ui.assets.Assets;

import java.util.List;

public class PiratePopup extends MapScreenPopup {

	private BattleShipActor pirateShipActor;
	private MapScreen mapScreen;
	private Battle battle;

    public PiratePopup(final Assets assets, MapScreen mapScreen, Pirate pirate){
	    super(assets, "You meet " + pirate.getPlayerType().getName() + " (" + pirate.getGangName() + " Gang) out on the seas");
	    // This replaces the orange set by the super constructor, and the title text colour is
	    // recomputed for the gang colour.
	    setHeaderColour(pirate.getGangColor());
        this.mapScreen = mapScreen;
		// The buttons made in the super constructor read mapScreen and battle only when touched,
		// so assigning them here is still in time.
		battle = AssetsGame.getGameModel().getPlayer().getBattle();

	    pirateShipActor = new BattleShipActor(assets, 900, 700, mapScreen, battle, battle.getPirate(), false);
	    // Right-aligned with an 80-unit margin, 75 units above the panel's bottom.
	    pirateShipActor.setPosition(getWidth() - pirateShipActor.getWidth() - 80, 75);


	    String message = AssetUtils.getPirateGreeting(AssetsGame.getGameModel().getPlayer(),
                pirate);

	    // The last argument comes from the ship's left edge, so the ship has to be positioned
	    // before the bubble is built.
	    SpeechBubble bubble = new SpeechBubble(assets, SpeechBubble.RIGHT, message, 0.75f, pirateShipActor.getX() - 80);
	    bubble.setPosition(40, 200, Align.bottomLeft);
        addActor(bubble);

        bubble.show(0.5f);

        addActor(pirateShipActor);
    }
	    
	protected List<GameTextButton> getButtons(Assets assets) {

	    GameTextButton b1 = new GameTextButton(assets, "Battle"){
		    @Override
		    public void onTouch() {
			    mapScreen.closePopupContent(true);
			    mapScreen.showBattlePopup(battle);
		    }
	    };

        GameTextButton b2 = new GameTextButton(assets, "Ignore"){
            @Override
            public void onTouch() {
                mapScreen.closePopupContent(true);
            }
        };

        return Lists.newArrayList(b1, b2);
    }

    @Override
    public void onClose() {
        
        GameModel gm = AssetsGame.getGameModel();
        
        try {
            // Routes the player back only when the ship actor's player has no route yet and there
            // is a previous tile to return to.
            if (!pirateShipActor.getPlayer().hasRoute() && gm.getPlayer().getPreviousTile() != null) {
                gm.getPlayer().setRouteTo(gm.getGameMap(), gm.getPlayer().getPreviousTile());
            }
        } catch (ValidationException e) {
            // A validation failure is printed and swallowed, so closing the popup still completes.
            e.printStackTrace();
        }
    }

}
