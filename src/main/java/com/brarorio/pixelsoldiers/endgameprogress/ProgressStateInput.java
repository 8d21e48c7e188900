package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the ProgressState screen; update runs once a tick.
 */
public class ProgressStateInput extends GestureAdapter {

    ProgressState progressState;

    public ProgressStateInput(ProgressState progressState) {
        this.progressState = progressState;
    }

    public void update() {
    }
}
