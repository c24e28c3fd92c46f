/*
 * Lays out a titled row of buttons over a dark background, with subclasses supplying the buttons
 * through getButtons. The constructor places them edge to edge from left to right and binds their
 * text buttons into one ButtonGroup, so at most one is checked. It then sizes the background to
 * the row width and to the tallest button plus room for the title. refresh passes down to every
 * button.
 */
package com.quavolia.pixelpirates.screens.menu;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Floats;
import com.quavolia.gamecore.actors.GameCoreActor;
import com.quavolia.gamecore.actors.GameCoreGroup;
import com.quavolia.gamecore.actors.GameCoreLabel;
import com.quavolia.pixelpirates.screens.common.GameTextButton;
import com.quavolia.pixelpirates.ui.assets.Assets;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.util.List;

/**
 * A titled group of {@link com.quavolia.pixelpirates.screens.common.GameTextButton}s
 */
public abstract class TitledButtonGroup extends GameCoreGroup {
    private GameCoreActor back;
    private List<Button> buttons;
    private Assets assets;

    /**
     * One entry in the row: the text button sits at the origin, and an optional group is stacked
     * directly above it.
     */
    public class Button extends GameCoreGroup {
        private GameTextButton gtb;
        private GameCoreGroup group;

        public Button(GameTextButton gtb) {
            this(null, gtb);
        }

        public Button(GameCoreGroup group, GameTextButton gtb) {
            this.group = group;
            this.gtb = gtb;
            addActor(gtb);
            if (group != null) {
                group.setPosition(0, gtb.getHeight());
                addActor(group);
            }
        }

        public void refresh() {
            gtb.refresh();
            if (group != null) {
                group.refresh();
            }
        }

        public void enableCheckable() {
            gtb.enableCheckable();
        }

        /**
         * Height covers the button plus any stacked group, while width ignores the group, so row
         * spacing follows the button widths only.
         */
        public float getHeight() {
            float height = gtb.getHeight();
            return height + (group == null ? 0 : group.getHeight());
        }

        public float getWidth() {
            return gtb.getWidth();
        }

        public void setLocked(boolean b) {
            gtb.setLocked(b);
        }
    }

    public TitledButtonGroup(Assets assets,String groupTitle) {
        // Background
        back = new GameCoreActor(assets.getSprite(TextureEnum.SQUARE));
        back.setColor(Assets.INNER_BACKGROUND_BLACK);
        addActor(back);
        this.assets = assets;
        // getButtons is abstract and runs here during the superclass constructor, before subclass
        // field initialisers, so the subclass must build its buttons without depending on its own
        // fields.
        addButtons(getButtons(assets));
        List<GameTextButton> gtbs = Lists.newArrayList();
        for (Button button : buttons) {
            gtbs.add(button.gtb);
        }
        GameTextButton[] array = gtbs.toArray(new GameTextButton[gtbs.size()]);
        // The text buttons act as one choice: at most one can be checked, none is allowed, and
        // checking another unchecks the last one.
        ButtonGroup<GameTextButton> buttonGroup = new ButtonGroup<GameTextButton>(array);
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(0);
        buttonGroup.setUncheckLast(true);
        final GameCoreLabel title = new GameCoreLabel(groupTitle, assets.getSkin());
        title.setFontScale(1.25f);
        // The title is centred horizontally with its top at the group's top, inside the 100 units
        // that getHeight adds above the tallest button.
        title.setPositionAndResize(getWidth()/2,getHeight(), Align.top);
        addActor(title);
        // The background is sized after layout so it spans the full row and the title area.
        back.setWidth(getWidth());
        back.setHeight(getHeight());

    }

    @Override
    public void refresh(){
        for (Button button : buttons) {
            button.refresh();
        }
    }

    protected abstract List<Button> getButtons(Assets assets);

    @Override
    public float getWidth() {
        float width = 0;
        // Sums the widths of the list that getButtons returns; because the buttons sit edge to
        // edge with no gap, this is the row width.
        for(Button b : getButtons(assets)){
            width += b.getWidth();
        }
        return width;
    }

    @Override
    public float getHeight() {
        Ordering<Button> o = new Ordering<Button>() {
            @Override
            public int compare(Button left, Button right) {
                return Floats.compare(left.getHeight(), right.getHeight());
            }
        };
        // Tallest button plus 100 for the title; Guava's Ordering.max throws on an empty list, so
        // getButtons must return at least one button.
        return o.max(buttons).getHeight()+100;
    }

    /**
     * Removes any earlier buttons and makes each new one checkable, placing it at the previous
     * one's right edge: widths of 200, 300 and 250 give x positions of 0, 200 and 500.
     */
    public void addButtons(List<Button> buttons) {
        if (this.buttons != null) {
            for (Button button : this.buttons) {
                removeActor(button);
            }
        }
        this.buttons = buttons;
        int i = 0;
        for (Button button : this.buttons) {
            float x = i == 0 ? 0 : buttons.get(i - 1).getX() + buttons.get(i - 1).getWidth();
            button.enableCheckable();
            button.setPosition(x, 0);
            addActor(button);
            i++;
        }
    }

    public void setBackVisible(boolean b) {
        back.setVisible(b);
    }

}
