package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the ProgressState screen; update runs once a frame. The back key (Escape on the
 * desktop) leaves for the menu; the campaign save already holds the next level.
 */
public class ProgressStateInput extends GestureAdapter {

    ProgressState progressState;

    public ProgressStateInput(ProgressState progressState) {
        this.progressState = progressState;
    }

    public void update() {
        if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
            progressState.stateManager.fadeOut(0, progressState.stateManager.menuState);
        }
    }
}
