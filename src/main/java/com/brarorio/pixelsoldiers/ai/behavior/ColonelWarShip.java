/*
 * Runs a warship's AI turn: it collects targets, then steers toward the nearest enemy only when
 * nothing is in range.
 */
package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Stays while it has a target in range, else sails toward the nearest enemy.
 */
public class ColonelWarShip implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        gameState.gameWorld.attackLogic.collectTargets(unit);
        Vector2 goal = ColonelInfantryCavalryAttack.nearestEnemy(gameState, unit);
        // With no enemy found or a target in range, the destination stays the ship's own tile, set
        // by Colonel.doAi.
        if (unit.getTargetLocations().isEmpty() && goal != null) {
            gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) goal.x, (int) goal.y, true);
        }
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }
}
