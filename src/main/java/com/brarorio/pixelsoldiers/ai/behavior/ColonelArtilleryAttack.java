package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Artillery;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Closes on the nearest enemy (or the objective), keeping its distance.
 */
public class ColonelArtilleryAttack implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        Vector2 goal = ColonelInfantryCavalryAttack.nearestEnemy(gameState, unit);
        if (goal == null) {
            goal = ColonelInfantryCavalryAttack.objective(gameState, unit);
        }
        moveKeepingDistance(gameState, unit, goal);
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }

    /**
     * Artillery moves only while no enemy is nearer than ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE,
     * and then only to a tile at least that far from every enemy: of those it can reach, the one
     * nearest the point its path toward the goal reaches this turn.
     */
    static void moveKeepingDistance(GameState gameState, Unit unit, Vector2 goal) {
        TileHelper tileHelper = gameState.gameWorld.tileHelper;
        Vector2 pos = unit.getPosition();
        if (goal == null || tileHelper.closestEnemyDistanceToTile((int) pos.x, (int) pos.y, unit.getCountry()) < Artillery.ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE) {
            return;
        }
        gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) goal.x, (int) goal.y, true);
        Vector2 pathDestination = new Vector2(unit.getAiDestination());
        Vector2 best = pos;
        gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
        for (Vector2 tile : unit.getTilesMoveable()) {
            if (tileHelper.closestEnemyDistanceToTile((int) tile.x, (int) tile.y, unit.getCountry()) >= Artillery.ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE
                    && unit.distances(tile, pathDestination) < unit.distances(best, pathDestination)) {
                best = tile;
            }
        }
        unit.setAiDestination((int) best.x, (int) best.y);
    }
}
