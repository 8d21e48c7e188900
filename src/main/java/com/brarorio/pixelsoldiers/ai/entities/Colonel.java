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
    /**
     * Set by the unit's brigadier when an enemy is on or next to its route.
     */
    public boolean attackAtWill;

    public Colonel(GameState gameState, Unit unit) {
        this.gameState = gameState;
        this.unit = unit;
    }

    public void changeAi(ColonelBehavior behaviorIn) {
        behavior = behaviorIn;
    }

    /**
     * Sets the unit's AI destination: its own tile unless the behaviour picks another. A unit
     * with a waypoint (its AI hold location) goes there first, then along the Goto chain; only
     * recovery comes before that.
     */
    public void doAi() {
        unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
        if (getBehaviorCode() != 4 && goToWayPoint()) {
            return;
        }
        if (behavior != null) {
            behavior.doAi(gameState, unit);
        }
    }

    boolean goToWayPoint() {
        AiHoldLocation wayPoint = unit.getAiHoldLocation();
        if (wayPoint != null && wayPoint.getPos().equals(unit.getPosition())) {
            AiHoldLocation next = null;
            for (AiHoldLocation aiHoldLocation : gameState.gameWorld.level.getAiHoldLocations()) {
                if (wayPoint.getGotoId() != -1 && aiHoldLocation.getId() == wayPoint.getGotoId()) {
                    next = aiHoldLocation;
                }
            }
            wayPoint = next;
            unit.setAiHoldLocation(wayPoint);
        }
        if (wayPoint == null) {
            return false;
        }
        gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) wayPoint.getPos().x, (int) wayPoint.getPos().y, true);
        return true;
    }

    public int getBehaviorCode() {
        return behavior == null ? -1 : behavior.getBehaviorCode();
    }
}
