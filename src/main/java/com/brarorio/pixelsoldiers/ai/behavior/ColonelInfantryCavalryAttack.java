package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * Marches on the objective, or on the nearest target when the brigadier lets its units attack at
 * will, and takes the victory location when it can reach it.
 */
public class ColonelInfantryCavalryAttack implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        Vector2 goal = objective(gameState, unit);
        if (unit.getColonel().attackAtWill) {
            gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
            gameState.gameWorld.attackLogic.collectPossibleTargetsAi(unit);
            if (!unit.getPossibleTargetsAi().isEmpty()) {
                goal = nearest(unit, unit.getPossibleTargetsAi());
            }
        }
        if (goal != null) {
            gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) goal.x, (int) goal.y, true);
        }
        gameState.gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }

    /**
     * The first victory location the unit's country does not own, else the nearest enemy, else
     * null.
     */
    static Vector2 objective(GameState gameState, Unit unit) {
        for (VictoryLocation victoryLocation : gameState.gameWorld.level.getVictoryLocations()) {
            if (victoryLocation.getOwner() != unit.getCountry()) {
                return victoryLocation.getPos();
            }
        }
        return nearestEnemy(gameState, unit);
    }

    static Vector2 nearestEnemy(GameState gameState, Unit unit) {
        List<Vector2> enemies = new ArrayList<Vector2>();
        for (Unit enemy : gameState.gameWorld.level.getUnits()) {
            if (!enemy.isDead() && unit.isEnemy(enemy)) {
                enemies.add(enemy.getPosition());
            }
        }
        return nearest(unit, enemies);
    }

    /**
     * The tile of the list nearest the unit, null for an empty list.
     */
    static Vector2 nearest(Unit unit, List<Vector2> tiles) {
        Vector2 best = null;
        for (Vector2 tile : tiles) {
            if (best == null || unit.distanceFromUnit(tile) < unit.distanceFromUnit(best)) {
                best = tile;
            }
        }
        return best;
    }
}
