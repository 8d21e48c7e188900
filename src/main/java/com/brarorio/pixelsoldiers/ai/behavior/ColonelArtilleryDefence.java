package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Goes to the best free hold location of its country, keeping its distance from the enemy.
 */
public class ColonelArtilleryDefence implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        AiHoldLocation holdLocation = ColonelInfantryCavalryAiHold.findHoldLocation(gameState, unit);
        if (holdLocation != null) {
            ColonelArtilleryAttack.moveKeepingDistance(gameState, unit, holdLocation.getPos());
        }
    }

    @Override
    public int getBehaviorCode() {
        return 0;
    }
}
