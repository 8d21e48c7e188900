package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.brarorio.pixelsoldiers.state.message.MessageState;

/**
 * Gestures on the MenuState screen; update runs every frame and asks whether to leave the game
 * when the back key (Escape on the desktop) is pressed while no box or fade is up.
 */
public class MenuStateInput extends GestureAdapter {

    MenuState menuState;

    public MenuStateInput(MenuState menuState) {
        this.menuState = menuState;
    }

    public void update() {
        if ((Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE))
                && !menuState.stateManager.isMessageBoxActive() && !menuState.stateManager.isFadeActive()) {
            menuState.stateManager.startMessageBox("退出游戏吗？", MessageState.TYPE_OK_CANCEL, MenuState.MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP);
        }
    }
}
