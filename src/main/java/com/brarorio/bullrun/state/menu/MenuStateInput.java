package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the MenuState screen; update runs once a tick.
 */
public class MenuStateInput extends GestureAdapter {

    MenuState menuState;

    public MenuStateInput(MenuState menuState) {
        this.menuState = menuState;
    }

    public void update() {
    }
}
