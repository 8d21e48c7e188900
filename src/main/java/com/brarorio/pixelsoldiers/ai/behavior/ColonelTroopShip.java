package com.brarorio.pixelsoldiers.ai.behavior;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Carries its unit toward the first victory location and lands it once the sea takes it no
 * nearer and a tile beside it is one the land unit can enter.
 */
public class ColonelTroopShip implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        Vector2 goal = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        gameState.gameWorld.movementLogic.setAiPathToDestination(unit, (int) goal.x, (int) goal.y, true);
        if (unit.getAiDestination().equals(unit.getPosition()) && isNextToLand(gameState, unit)) {
            // the dead ship's old targets must not be fired at after landing
            unit.getTargetLocations().clear();
            unit.changeToLandUnit(gameState, gameState.gameWorld.level.getUnits());
        }
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }

    static boolean isNextToLand(GameState gameState, Unit unit) {
        int landMainType = new UnitSpriteStats().convertSubTypeToMainType(unit.getTypeAfterDisembarkTroopShip());
        int x = (int) unit.getPosition().x;
        int y = (int) unit.getPosition().y;
        int[][] sides = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] side : sides) {
            if (gameState.gameWorld.tileHelper.isInBounds(x + side[0], y + side[1])
                    && gameState.gameWorld.tileHelper.getMPAtTile(x + side[0], y + side[1], landMainType) < Terrain.IMPASSABLE) {
                return true;
            }
        }
        return false;
    }
}
