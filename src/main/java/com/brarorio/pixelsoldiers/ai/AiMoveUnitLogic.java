/*
 * Chooses destinations and recovery actions for single AI units on a tile map. A disordered unit
 * is given as its destination the reachable tile furthest from the nearest enemy, leaning toward
 * its own side's map edge, and it is recovered only when the nearest enemy is at least three away.
 * Other helpers aim a unit at the first victory location when that tile is empty and reachable,
 * giving way to non-skirmishing units of main type 0 when the unit is skirmishing. Several methods
 * refill a unit's moveable tile list and write its AI destination in place, so their results stay
 * on the unit for later callers.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * AI movement code for single units
 */
public class AiMoveUnitLogic {

    GameState gameState;

    public AiMoveUnitLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Sets a disordered unit's AI destination to the reachable tile furthest from enemies, favouring its own map edge
     */
    public void moveUnitToSafetyForRecovery(Unit unit){
        //Check objective square if unit can stand there without blocking any other units
        Vector2 vicPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        // A unit standing on the first victory location only leaves it if some other friendly unit
        // could potentially move onto it: living, ordered, not recovering and with movement points
        // left. If none can, its destination is left unchanged.
        if(unit.getPosition().x == vicPos.x && unit.getPosition().y == vicPos.y){
            boolean canPosBeFilledByAnother = false;
            for(int i = 0; i<gameState.gameWorld.level.getUnits().size(); i++){
                Unit otherUnit = gameState.gameWorld.level.getUnits().get(i);
                // The unit itself is disordered, so it never counts as its own replacement.
                if(otherUnit.isDead() == false && otherUnit.isDisordered() == false && otherUnit.isRecovering() == false) {
                    if (otherUnit.getCountry() == unit.getCountry() && otherUnit.getMp() > 0) {
                        gameState.gameWorld.movementLogic.setPotentialTilesAvailableToMoveToList(otherUnit);
                        if (otherUnit.getTilesPotentiallyMoveable().size() > 0) {
                            for (int j = 0; j < otherUnit.getTilesPotentiallyMoveable().size(); j++) {
                                Vector2 tilePos = otherUnit.getTilesPotentiallyMoveable().get(j);
                                if (tilePos.x == vicPos.x && tilePos.y == vicPos.y) {
                                    canPosBeFilledByAnother = true;
                                    // This break only ends the tile scan for the current unit; the
                                    // outer loop still checks the rest.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            //If no friendly unit can fill the spot if this unit moves off it, then quit out of this code
            if(!canPosBeFilledByAnother){
                return;
            }
        }
        // Only living, disordered units that are not yet recovering get a new destination.
        if(unit.isDead() == false && unit.isDisordered() && unit.isRecovering() == false) {

            gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);

            // Adding the current position makes staying put a candidate. This changes the unit's
            // own list in place.
            unit.getTilesMoveable().add(unit.getPosition());

            /**
             * Re-sort for tiles which are safe and can be moved to
             */
            ArrayList<Integer> safeTilesMoveable = new ArrayList<>();
            int i;
            // For each edge, only tiles strictly further toward it than the unit are kept; for
            // NORTH, that is a tile with a larger y than the unit's. The current position
            // therefore never passes this filter.
            for (i = 0; i < unit.getTilesMoveable().size(); i++) {
                switch (gameState.gameWorld.level.getEdge(unit.getCountry())){
                    case Level.NORTH:
                        if(unit.getTilesMoveable().get(i).y > unit.getPosition().y){
                            safeTilesMoveable.add(i);
                        }
                        break;
                    case Level.SOUTH:
                        if(unit.getTilesMoveable().get(i).y < unit.getPosition().y){
                            safeTilesMoveable.add(i);
                        }
                        break;
                    case Level.EAST:
                        if(unit.getTilesMoveable().get(i).x > unit.getPosition().x){
                            safeTilesMoveable.add(i);
                        }
                        break;
                    case Level.WEST:
                        if(unit.getTilesMoveable().get(i).x < unit.getPosition().x){
                            safeTilesMoveable.add(i);
                        }
                        break;
                }
            }
            //No tile towards the unit's own edge, so consider all tiles
            if(safeTilesMoveable.size() == 0){
                // Falls back to every moveable tile, the current position included.
                for (i = 0; i < unit.getTilesMoveable().size(); i++) {
                    safeTilesMoveable.add(i);
                }
            }

            int bestTileMoveable = 0;
            // Starting at -1 lets the first candidate win if its distance is zero or more.
            // bestTileMoveable falls back to index 0 otherwise.
            float bestTileMoveableDis = -1;
            float bestTileX = 0;
            float bestTileY = 0;
            for (i = 0; i < safeTilesMoveable.size(); i++) {
                int moveTileNum = safeTilesMoveable.get(i);
                Vector2 tile = unit.getTilesMoveable().get(moveTileNum);
                //dis is the distance from the tile to the closest enemy
                int dis = gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tile.x, (int) tile.y, unit.getCountry());

                if (dis > bestTileMoveableDis) {
                    bestTileMoveable = moveTileNum;
                    bestTileMoveableDis = dis;
                    bestTileX = tile.x;
                    bestTileY = tile.y;
                }

                // Ties go to the tile further toward the unit's edge. Right after the branch above
                // replaces the best tile, this compares the tile with itself and changes nothing.
                // Example for a NORTH edge: distances 4, 6, 6 at y 2, 5, 7 end on the tile at y 7.
                if (dis == bestTileMoveableDis) {
                    switch (gameState.gameWorld.level.getEdge(unit.getCountry())){
                        case Level.NORTH:
                            if(tile.y > bestTileY){
                                bestTileMoveable = moveTileNum;
                                bestTileMoveableDis = dis;
                                bestTileX = tile.x;
                                bestTileY = tile.y;
                            }
                            break;
                        case Level.SOUTH:
                            if(tile.y < bestTileY){
                                bestTileMoveable = moveTileNum;
                                bestTileMoveableDis = dis;
                                bestTileX = tile.x;
                                bestTileY = tile.y;
                            }
                            break;
                        case Level.EAST:
                            if(tile.x > bestTileX){
                                bestTileMoveable = moveTileNum;
                                bestTileMoveableDis = dis;
                                bestTileX = tile.x;
                                bestTileY = tile.y;
                            }
                            break;
                        case Level.WEST:
                            if(tile.x < bestTileX){
                                bestTileMoveable = moveTileNum;
                                bestTileMoveableDis = dis;
                                bestTileX = tile.x;
                                bestTileY = tile.y;
                            }
                            break;
                    }
                }
            }
            // The destination vector is written in place rather than replaced.
            unit.getAiDestination().x = unit.getTilesMoveable().get(bestTileMoveable).x;
            unit.getAiDestination().y = unit.getTilesMoveable().get(bestTileMoveable).y;

        }
    }

    /**
     * Recover unit if no enemy is within 3 tiles and it can recover
     */
    public void recoverUnitIfDisorderedAndSafe(Unit unit) {

        // Example: with the nearest enemy 2 tiles away, nothing happens. At 3 or more, the unit is
        // recovered if canRecoverUnit allows it.
        if (gameState.gameWorld.tileHelper.closestEnemyDistanceToTile((int) unit.getPosition().x, (int) unit.getPosition().y, unit.getCountry()) >= 3) {
            if (gameState.gameWorld.unitRecoverLogic.canRecoverUnit(unit)) {
                gameState.gameWorld.unitRecoverLogic.recoverUnit(unit);
            }
        }
    }

    /**
     * Aims the unit at the first victory location only if the location is empty and the unit can
     * reach it this turn. Otherwise the destination is untouched, apart from the side effects of
     * isVictoryLocationAvailableAndInRange.
     */
    public void setDestinationForVictoryLocationIfAvailableAndInRange(Unit unit) {

        //A skirmishing unit only takes the victory location if no line infantry can reach it
        boolean useThisUnitToProtectVictoryLocation = true;

        if (isVictoryLocationAvailableAndInRange(unit) == false) {
            return;
        }

        if(unit.isSkirmishing() == true){
            // Any one living, non-skirmishing friendly of main type 0 that can reach the location
            // vetoes this unit. Each check also refills that unit's moveable list, and sets its
            // destination if it stands on the location.
            for(int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++){
                Unit otherUnit = gameState.gameWorld.level.getUnits().get(i);
                if(otherUnit.getCountry() == unit.getCountry()) {
                    if (otherUnit.getMainType() == 0) {
                        if (otherUnit.isSkirmishing() == false) {
                            if (otherUnit.isDead() == false) {
                                if (isVictoryLocationAvailableAndInRange(otherUnit) == true) {
                                    useThisUnitToProtectVictoryLocation = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (useThisUnitToProtectVictoryLocation) {
            Vector2 vicLocPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
            unit.setAiDestination((int) vicLocPos.x, (int) vicLocPos.y);
        }
    }

    /**
     * Returns true only when the location is empty and appears among the unit's moveable tiles. A
     * dead unit, or one already on the location, gets false.
     */
    public boolean isVictoryLocationAvailableAndInRange(Unit unit) {
        if (unit.isDead()) {
            return false;
        }
        Vector2 vicLocPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        if (unit.getPosition().x == vicLocPos.x && unit.getPosition().y == vicLocPos.y) {
            //unit already holds the location: keep it there
            unit.setAiDestination((int) vicLocPos.x, (int) vicLocPos.y);
            return false;
        }
        if (gameState.gameWorld.tileHelper.isTileEmpty((int) vicLocPos.x, (int) vicLocPos.y)) {
            // Refills the unit's moveable list as a side effect, which later readers of
            // getTilesMoveable will see.
            gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
            for (int i = 0; i < unit.getTilesMoveable().size(); i++ ) {
                Vector2 tile = unit.getTilesMoveable().get(i);
                if (tile.x == vicLocPos.x && tile.y == vicLocPos.y) {
                    return true;
                }
            }
        }

        return false;
    }
}
