package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.ai.behavior.ColonelBehavior;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Commands one unit in an AI turn through its current behaviour.
 */
public class Colonel {
    GameState gameState;
    Unit unit;
    ColonelBehavior behavior;

    public Colonel(GameState gameState, Unit unit) {
        this.gameState = gameState;
        this.unit = unit;
    }

    public void changeAi(ColonelBehavior behaviorIn) {
        behavior = behaviorIn;
    }

    /**
     * Sets the unit's AI destination.
     */
    public void doAi() {
        if (behavior != null) {
            behavior.doAi(gameState, unit);
        }
    }

    public int getBehaviorCode() {
        return behavior == null ? -1 : behavior.getBehaviorCode();
    }
}
