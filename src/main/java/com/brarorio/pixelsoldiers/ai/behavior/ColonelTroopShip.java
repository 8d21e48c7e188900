package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Carries its unit toward the first victory location: over the sea onto the shore nearest it on
 * the way, where the unit lands at the start of the next turn part (Reinforcements).
 */
public class ColonelTroopShip implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        Vector2 goal = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) goal.x, (int) goal.y, true);
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }
}
