/*
 * Adds a single swappable content group, placed 100 units in from the left, to a MapScreenPopup.
 * setContent removes the previous group before adding the new one, and refresh passes on to
 * whatever group is current.
 */
package com.quavolia.pixelpirates.screens.map;

import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.pixelpirates.ui.assets.Assets;

public abstract class MapScreenPopupWithContent extends MapScreenPopup {

    public static final int CONTENT_X_MARGIN = 100;
	private GameCoreGroup content;

	public MapScreenPopupWithContent(Assets assets, String titleText){
		super(assets, titleText);
        setFirstButtonChecked();
	}

	private void closeContent() {
        if (content != null){
            removeActor(content);
        }
        // Cleared even when nothing was attached, so content always matches what is on screen.
        content = null; 
    }

    protected void setContent(GameCoreGroup content) {
        closeContent();
        this.content = content;
        content.setPosition(CONTENT_X_MARGIN, 0);
        addActor(content);
    }

    @Override
    public void refresh(){
        super.refresh();
        // setContent must already have run, because content is dereferenced without a null check.
        content.refresh();
    }

}
