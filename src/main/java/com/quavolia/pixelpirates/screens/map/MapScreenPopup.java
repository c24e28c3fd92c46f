/*
 * Builds a 2300 by 1000 popup panel with a coloured header strip, a title label and a row of
 * buttons along its bottom edge. Subclasses supply the buttons through the abstract
 * getButtons(Assets), which this constructor calls before any subclass field is assigned, so those
 * buttons may only read subclass fields later, when touched or refreshed. The title's text colour
 * is recomputed whenever the header colour changes. The empty hooks refresh, onClose, canSoftClose
 * and getValidationErrorOnCloseAttempt are there for subclasses to override.
 */
package com.quavolia.pixelpirates.screens.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreActorGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.gamemodel.validation.ValidationException;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

abstract public class MapScreenPopup extends GameCoreActorGroup {

	private List<GameTextButton> buttons;
    private GameCoreActor header;
	private GameCoreLabel title;

    private boolean buttonsCheckable;

    public MapScreenPopup(Assets assets, String titleText){
        this(assets, titleText, true);
    }

	public MapScreenPopup(Assets assets, String titleText, boolean buttonsCheckable){
		super(2300, 1000, assets.getSprite(TextureEnum.POPUP_BACK));

		this.buttonsCheckable = buttonsCheckable;

        Sprite sprite = assets.getSprite(TextureEnum.POPUP_BACK_HEADER);
        header = new GameCoreActor(getWidth(), 144, sprite);
        // The top-left corner sits at the panel's top, so the 144-unit header covers the top strip
        // of the panel.
        header.setPosition(0, getHeight(), Align.topLeft);
        addActor(header);

		title = new GameCoreLabel(titleText, assets.getSkin());
        setTitleTextCentered(titleText);
		addActor(title);

        
        addButtons(getButtons(assets));

	}

    /**
     * Guarded so a popup with an empty button list does not fail on get(0).
     */
    protected void setFirstButtonChecked() {
        if(!buttons.isEmpty()){
            buttons.get(0).setChecked(true);
        }
    }

    private void setTitleCentered(){
		// The label's bottom goes at height minus its own height minus 30, which leaves its top 30
		// units below the panel's top edge.
		title.setPositionAndResize(getWidth() / 2, getHeight() - title.getHeight() - 30, Align.bottom);
	}

    public void alignTitleLeft(){
        title.setPosition(40, title.getY(), Align.bottomLeft);
    }

    public void setTitleTextCentered(String titleText, Color color){
        title.setText(titleText);
        setHeaderColour(color);
        setTitleCentered();
    }

    public void setHeaderColour(Color color) {
        header.setColor(color);
        // Dark headers and the default orange header get white text; all other header colours get
        // black.
        title.setColor(Assets.isColorDark(header.getColor()) || header.getColor().equals(Assets.ORANGE) ? Color.WHITE : Color.BLACK );
    }

    public void setTitleTextCentered(String titleText){
        setTitleTextCentered(titleText, Assets.ORANGE);
	}

	protected Label getTitle() {
		return title;
	}

	abstract protected List<GameTextButton> getButtons(Assets assets);

	public List<GameTextButton> getButtons() {
		return buttons;
	}

	public void addButtons(List<GameTextButton> buttons) {

        // Buttons being replaced are removed from the group first, so a second call does not leave
        // stale buttons on screen.
        if(this.buttons != null){
            for(GameTextButton gameTextButton : this.buttons) {
                removeActor(gameTextButton);
            }
        }

        this.buttons = buttons;

        int i = 0;
        for(GameTextButton actor : this.buttons){

            // Each button starts at the right edge of the one before it, plus the 25 added below.
            // With widths 400 and 300, the first lands at x=25 and the second at 25+400+25=450,
            // which leaves a 25-unit gap.
            float x = i == 0 ? 0 : buttons.get(i-1).getX() + buttons.get(i-1).getWidth();

            if(buttonsCheckable){
                actor.enableCheckable();
            }

            // The negative y leaves a quarter of each button's height hanging below the panel's
            // bottom edge.
            actor.setPosition(25 + x, - actor.getHeight() * 0.25f);
            addActor(actor);
            i++;
        }

        GameTextButton[] list = new GameTextButton[buttons.size()];
        list = buttons.toArray(list);
        ButtonGroup<GameTextButton> buttonGroup = new ButtonGroup<GameTextButton>(list);
        // Exactly one button is checked at a time, and with uncheckLast set, checking another
        // button unchecks the current one.
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);
        buttonGroup.setUncheckLast(true);
	}

	public void refreshButtons() {
		for(GameTextButton b : buttons){
			b.refresh();
		} 
	}

	@Override
	public void refresh(){}
	
	public void onClose(){}

	/**
	 * Defaults to allowing a soft close; PrisonPopup overrides this to return false.
	 */
	public boolean canSoftClose() {
		return true;
	}

	/**
	 * Returning null means there is no validation error to report when the popup is closed.
	 */
	public ValidationException getValidationErrorOnCloseAttempt(){
		return null;
	}

}
