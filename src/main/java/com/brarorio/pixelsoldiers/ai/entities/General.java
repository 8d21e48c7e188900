package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Commands one country's units in an AI turn.
 */
public class General {
    GameState gameState;
    int country;
    int behaviorCode;
    public GridHelper gridHelper;

    public General(GameState gameState, int country) {
        this.gameState = gameState;
        this.country = country;
        gridHelper = new GridHelper(gameState);
    }

    public int getCountry() {
        return country;
    }

    /**
     * 0 hold and defend, 1 attack.
     */
    public int getBehaviorCode() {
        return behaviorCode;
    }

    public void update() {
    }
}
