package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

/**
 * Gestures on the EndGameState screen; update runs once a frame. The back key (Escape on the
 * desktop) leaves for the menu; the campaign or skirmish is already saved by then.
 */
public class EndGameStateInput extends GestureAdapter {

    EndGameState endGameState;

    public EndGameStateInput(EndGameState endGameState) {
        this.endGameState = endGameState;
    }

    public void update() {
        if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
            endGameState.stateManager.fadeOut(0, endGameState.stateManager.menuState);
        }
    }
}
