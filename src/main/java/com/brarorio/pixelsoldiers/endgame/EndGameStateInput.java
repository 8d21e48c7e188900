package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the EndGameState screen; update runs once a tick.
 */
public class EndGameStateInput extends GestureAdapter {

    EndGameState endGameState;

    public EndGameStateInput(EndGameState endGameState) {
        this.endGameState = endGameState;
    }

    public void update() {
    }
}
