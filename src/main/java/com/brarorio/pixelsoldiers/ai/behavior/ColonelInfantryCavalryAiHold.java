package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Holds the victory location if it stands on it or can reach it, else the best free hold
 * location of its country.
 */
public class ColonelInfantryCavalryAiHold implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        if (unit.getPosition().equals(gameState.gameWorld.level.getVictoryLocations().get(0).getPos())) {
            return;
        }
        gameState.gameWorld.aiMoveLogic.setDestinationForVictoryLocationIfAvailableAndInRange(unit);
        if (!unit.getAiDestination().equals(unit.getPosition())) {
            return;
        }
        AiHoldLocation holdLocation = findHoldLocation(gameState, unit);
        if (holdLocation != null) {
            gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) holdLocation.getPos().x, (int) holdLocation.getPos().y, true);
        }
    }

    @Override
    public int getBehaviorCode() {
        return 0;
    }

    /**
     * The hold location the unit stands on, else of the free ones its country owns (no unit on it
     * and no other friendly unit heading there) the one of the highest priority, nearest first.
     * Null when there is none.
     */
    static AiHoldLocation findHoldLocation(GameState gameState, Unit unit) {
        AiHoldLocation best = null;
        for (AiHoldLocation holdLocation : gameState.gameWorld.level.getAiHoldLocations()) {
            Vector2 pos = holdLocation.getPos();
            if (holdLocation.getOwner() != unit.getCountry()) {
                continue;
            }
            if (pos.equals(unit.getPosition())) {
                return holdLocation;
            }
            if (!gameState.gameWorld.tileHelper.isTileEmpty((int) pos.x, (int) pos.y) || isClaimed(gameState, unit, pos)) {
                continue;
            }
            if (best == null || holdLocation.getPriority() < best.getPriority()
                    || (holdLocation.getPriority() == best.getPriority() && unit.distanceFromUnit(pos) < unit.distanceFromUnit(best.getPos()))) {
                best = holdLocation;
            }
        }
        return best;
    }

    static boolean isClaimed(GameState gameState, Unit unit, Vector2 pos) {
        for (Unit other : gameState.gameWorld.level.getUnits()) {
            if (other != unit && !other.isDead() && other.getCountry() == unit.getCountry() && other.getAiDestination().equals(pos)) {
                return true;
            }
        }
        return false;
    }
}
