/*
 * Runs one AI general's turn as a step-by-step state machine over its units. newAiTurn clears each
 * unit's AI flags and builds an ordered action list. doTurn is then called repeatedly: each call
 * first swaps colonels for units that qualify, then advances by at most one move or one attack
 * through unitActionsUpdate. A unit's move is followed on the next step by its attack, which is
 * held in nextUnitToResolveAttackFor. Steps are skipped while the renderer is still showing AI
 * moves. Once the relooping limit is passed and no unit of the general's country has a move or
 * attack left, the turn manager is told to end the turn.
 */
package com.brarorio.pixelsoldiers.ai;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryDefence;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAiHold;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelRecover;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelWarShip;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class AiLogic {

    /**
     * Ordered units that act this turn. It stays null until buildUnitActionTurnList runs, and
     * unitActionsUpdate reads it, so newAiTurn must be called before doTurn.
     */
    ArrayList<Unit> unitActionTurnList;

    /**
     * Number of full passes over the list allowed before the turn may end. The check is strictly
     * greater than, so with 2 the turn can end once the count reaches 3.
     */
    int TIMES_TO_RELOOP_FOR_UNIT_MOVES = 2;
    /**
     * Counts each wrap of the cursor, plus each time a unit's destination was held by a friendly
     * unit. newAiTurn resets it.
     */
    int timeReloopedSoFar = 0;
    int placeInUnitActionTurnList = 0;
    /**
     * Once true it stays true until newAiTurn. doTurn ends the turn on every call where it is
     * true.
     */
    boolean turnFinished = false;
    /**
     * Unit that has just moved. Its attack is resolved on the next update call instead of in the
     * same call.
     */
    Unit nextUnitToResolveAttackFor = null;

    GameState gameState;

    public AiLogic(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Reset all units so new AI info can be assigned
     */
    public void unitActionsReset(General aiGeneral) {
        // Only living units of the general's country are touched. Clearing
        // aiAddedToAiTurnSequenceList is what lets buildUnitActionTurnList add them again.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()) {
                    unit.aiMoveTodo = true;
                    unit.aiAttackTodo = true;
                    unit.aiWaitingSecondMoveLoopTodo = true;
                    unit.aiAttackRendering = false;
                    unit.aiAssignedToVictoryLocationProtection = false;
                    unit.moveRendering = false;
                    unit.aiAddedToAiTurnSequenceList = false;
                }
            }
        }
    }

    /**
     * Makes three passes over the level's units with the same base filter: living, same country,
     * and a move or attack still to do. The aiAddedToAiTurnSequenceList flag stops a unit from
     * being added twice, so a disordered unit of main type 2 lands in the first group only.
     */
    public void buildUnitActionTurnList(General aiGeneral) {
        //setup unit order: disordered units first, then artillery and ships, then the rest

        unitActionTurnList = new ArrayList<Unit>();

        int i;

        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()) {
                    if ((unit.aiMoveTodo || unit.aiAttackTodo)) {
                        if (unit.isDisordered()) {
                            if (!unit.aiAddedToAiTurnSequenceList) {
                                unitActionTurnList.add(unit);
                                unit.aiAddedToAiTurnSequenceList = true;
                            }
                        }
                    }
                }
            }
        }

        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()) {
                    if ((unit.aiMoveTodo || unit.aiAttackTodo)) {
                        if (unit.getMainType() == 2 || unit.getMainType() == 3 || unit.getMainType() == 4) {
                            if (!unit.aiAddedToAiTurnSequenceList) {
                                unitActionTurnList.add(unit);
                                unit.aiAddedToAiTurnSequenceList = true;
                            }
                        }
                    }
                }
            }
        }

        for (i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()) {
                    if ((unit.aiMoveTodo || unit.aiAttackTodo)) {
                        if (!unit.aiAddedToAiTurnSequenceList) {
                            unitActionTurnList.add(unit);
                            unit.aiAddedToAiTurnSequenceList = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * Advances the turn by at most one action per call: it either resolves the pending attack or
     * picks the unit at the cursor and moves it. It returns early while the camera follows
     * artillery or AI moves are rendering, so it can be called every frame.
     */
    public void unitActionsUpdate(General aiGeneral) {

        //wait while AI moves are still rendering

        if (gameState.gameStateRender.centreCamHelper.artilleryFollow) {
            return;
        }

        if (gameState.gameStateRender.isRenderingAiMoves()) {
            return;
        }

        // An empty list, meaning no living unit of this country has work to do, ends the turn at
        // once.
        if (unitActionTurnList.size() < 1) {
            turnFinished = true;
            return;
        }

        // The attack is only resolved while the unit still has aiAttackTodo. Otherwise the pending
        // unit stays set and a new unit is picked below.
        if (nextUnitToResolveAttackFor != null) {
            if (nextUnitToResolveAttackFor.aiAttackTodo) {
                doUnitAttack(aiGeneral, nextUnitToResolveAttackFor);
                nextUnitToResolveAttackFor = null;
                return;
            }
        }

        //Choose unit object from list through placeInUnitActionTurnList code
        Unit unitChosen = unitActionTurnList.get(placeInUnitActionTurnList);
        // The cursor wraps to 0 after the last entry and counts one pass. Example: with 3 units
        // the count reaches 3 on the ninth pick, which is more than the limit of 2.
        placeInUnitActionTurnList++;
        if (placeInUnitActionTurnList >= unitActionTurnList.size()) {
            placeInUnitActionTurnList = 0;
            timeReloopedSoFar++;
        }

        boolean noMoreLoops = false;
        if (timeReloopedSoFar > TIMES_TO_RELOOP_FOR_UNIT_MOVES) {
            noMoreLoops = true;
        }

        // Past the limit, the turn ends only if no living unit of this country still has a move or
        // attack pending. Otherwise stepping goes on, and the blocked-destination check below no
        // longer defers units, so each remaining unit moves as far as it can and then attacks.
        if (noMoreLoops) {
            turnFinished = true;
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);
                if (!unit.isDead()) {
                    if (unit.getCountry() == aiGeneral.getCountry()) {
                        if ((unit.aiMoveTodo || unit.aiAttackTodo)) {
                            turnFinished = false;
                            break;
                        }
                    }
                }
            }
        }

        if (turnFinished) {
            return;
        }

        if (unitChosen == null) {
            return;
        }

        // A unit that died earlier this turn is skipped, but the cursor has already moved past it.
        if (unitChosen.isDead()) {
            return;
        }

        Unit unit = unitChosen;

        //MOVE UNITS, THEN ATTACK

        if (unit.aiMoveTodo) {

            //RECOVER UNITS
            if (unit.isDisordered() == true) {
                // Disordered units are given the recovery colonel before doAi runs, so the doAi
                // call below uses that behaviour for them.
                unit.getColonel().changeAi(new ColonelRecover());
            }

            if(unit.getPosition().x == 4){
                int g = 0;
                g += 1;
            }

            // The colonel's AI runs before the unit's AI destination is read by the checks below.
            unit.getColonel().doAi();

            //destination held by a friendly unit: try again on a later loop
            if (!gameState.gameWorld.tileHelper.isTileEmptyOfFriendly((int) unit.getAiDestination().x, (int) unit.getAiDestination().y, unit)
                    && (unit.getPosition().x != unit.getAiDestination().x || unit.getPosition().y != unit.getAiDestination().y)
                    && !noMoreLoops) {
                // Deferring a unit uses up one pass of the relooping budget, so repeated blocking
                // brings the turn's end sooner. aiMoveTodo stays true, so the unit is tried again
                // when the cursor comes back to it.
                if (!noMoreLoops) {
                    timeReloopedSoFar++;
                } else {
                    unit.aiMoveTodo = false;
                }
            } else {
                // The attack is queued whether or not the unit actually moved, for example when no
                // reachable tile is closer to its destination or it already stands there.
                if(moveUnitToDestination(aiGeneral, unit)) {
                    doUnitMove(aiGeneral, unit);
                }
                nextUnitToResolveAttackFor = unit;
            }
        }
    }

    /**
     * A disordered unit only tries to recover instead of attacking. Both flags are cleared in
     * every case, which finishes the unit for this turn.
     */
    void doUnitAttack(General aiGeneral, Unit unit) {
        if (unit.isDisordered()) {
            gameState.gameWorld.aiMoveLogic.recoverUnitIfDisorderedAndSafe(unit);

        } else {
            // The camera is centred and aiAttackRendering is set only when an attack was made.
            if (attackWithUnitIfEnemyInRange(aiGeneral, unit)) {
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
                unit.aiAttackRendering = true;
            }
        }

        unit.aiAttackTodo = false;
        unit.aiMoveTodo = false;
    }

    /**
     * moveUnitToDestination has already applied the move; this only centres the camera and flags
     * it for rendering. Clearing aiMoveTodo stops the unit being moved again this turn.
     */
    void doUnitMove(General aiGeneral, Unit unit) {
        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(unit, false);
        unit.moveRendering = true;
        unit.aiMoveTodo = false;
    }

    /**
     * Gives units that have finished recovering a colonel matching the general's current behaviour (defence or attack)
     */
    void postRecoveryAIChange(General aiGeneral) {

        // Change colonels for those units no longer recovering from Disorder
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            if (!unit.isDead()) {
                if (unit.getCountry() == aiGeneral.getCountry()) {
                    // Only units whose colonel reports behaviour code 4 and that are no longer
                    // recovering are switched. The new colonel depends on the general's behaviour
                    // code (0 or 1) and the unit's main type. Any other general code leaves the
                    // colonel unchanged.
                    if (unit.getColonel().getBehaviorCode() == 4) {
                        if(!unit.isRecovering()) {
                            switch (aiGeneral.getBehaviorCode()) {
                                case 0:
                                    if(unit.getMainType() == 2){
                                        unit.getColonel().changeAi(new ColonelArtilleryDefence());
                                    }else if (unit.getMainType() == 3) {
                                        unit.getColonel().changeAi(new ColonelWarShip());
                                    }else if (unit.getMainType() == 4) {
                                        unit.getColonel().changeAi(new ColonelTroopShip());
                                    }else {
                                        unit.getColonel().changeAi(new ColonelInfantryCavalryAiHold());
                                    }
                                    break;
                                case 1:
                                    if(unit.getMainType() == 2){
                                        unit.getColonel().changeAi(new ColonelArtilleryAttack());
                                    }else if (unit.getMainType() == 3) {
                                        unit.getColonel().changeAi(new ColonelWarShip());
                                    }else if (unit.getMainType() == 4) {
                                        unit.getColonel().changeAi(new ColonelTroopShip());
                                    }else {
                                        unit.getColonel().changeAi(new ColonelInfantryCavalryAttack());
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flags are reset before the list is built, because the builder only takes units with a move
     * or attack to do and aiAddedToAiTurnSequenceList clear. The general is updated last.
     */
    public void newAiTurn(General aiGeneral) {
        turnFinished = false;
        timeReloopedSoFar = 0;
        placeInUnitActionTurnList = 0;
        unitActionsReset(aiGeneral);
        buildUnitActionTurnList(aiGeneral);

        aiGeneral.update();
    }

    public void finishAiTurn(General aiGeneral) {
        gameState.gameWorld.getTurnManager().endTurn();

    }

    /**
     * Meant to be called repeatedly. It reassigns colonels, advances one step, and calls
     * finishAiTurn on any call where turnFinished is true.
     */
    public void doTurn(General aiGeneral) {

        postRecoveryAIChange(aiGeneral); //in case artillery etc recovered

        unitActionsUpdate(aiGeneral);

        if (turnFinished) {
            finishAiTurn(aiGeneral);
        }
    }

    /**
     * Moves the unit one step toward its AI destination. Among reachable tiles it takes the one
     * with the smallest distance to the destination, truncated to int, keeping the first one found
     * on ties. Returns true only when the move was requested, completed and finalised.
     */
    public boolean moveUnitToDestination(General aiGeneral, Unit unit) {

        boolean moved = false;

        GameState gs = gameState;

        Vector2 pos = unit.getPosition(); //position before the move

        //UNIT TO DESTINATION WHICH IS NOT CURRENT POSITION
        if (pos.x != unit.getAiDestination().x || pos.y != unit.getAiDestination().y) {

            // Fills the unit's moveable tile list that the loops below read.
            gs.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit); //all tiles moveable to

            ArrayList<Integer> tileDistance = new ArrayList<Integer>(); //used to store tile distances found
            int j;

            //get distance of move tiles to destination tile
            for (j = 0; j < unit.getTilesMoveable().size(); j++) {
                tileDistance.add((int) unit.distances(unit.getTilesMoveable().get(j), unit.getAiDestination()));
            }

            //Find best (lowest) distance and tile for it
            int closestDis = 999; //Dummy start number much higher than the unit max move
            // Stays -1 when the unit has no reachable tiles, in which case false is returned.
            int closestTile = -1;
            for (j = 0; j < tileDistance.size(); j++) {
                if (tileDistance.get(j) < closestDis) {
                    closestTile = j;
                    closestDis = tileDistance.get(j);
                }
            }

            if (closestTile == -1) {
                return moved;
            }

            Vector2 newPos = unit.getTilesMoveable().get(closestTile);

            // Uses the untruncated distances. Example: at distance 5 from the destination with a
            // best tile at 3, the unit moves; if the best tile is also 5 away, it stays put.
            if (unit.distances(newPos, unit.getAiDestination()) < unit.distances(unit.getPosition(), unit.getAiDestination())) {
                // The move is only completed and finalised if requestUnitMove accepts it.
                if (gs.gameWorld.movementLogic.requestUnitMove(unit, (int) newPos.x, (int) newPos.y)) {
                    gs.gameWorld.movementLogic.completeUnitMove(unit, false, 0, (int) newPos.x, (int) newPos.y);
                    gs.gameWorld.movementLogic.finaliseMoves();
                    moved = true;
                }
            }

        }
        return moved;
    }

    /**
     * Picks one target from the locations that collectTargets gathers and attacks it at once. Main
     * types 2 and 3 take the target nearest themselves; every other type takes the target nearest
     * the first victory location. Targets 99 or more away are never chosen, and false is returned
     * when none qualify.
     */
    public boolean attackWithUnitIfEnemyInRange(General aiGeneral, Unit unit) {
        GameState gs = gameState;
        //GET TILES
        gameState.gameWorld.attackLogic.collectTargets(unit);

        int bestAttackTileX = -1;
        int bestAttackTileY = -1;
        float newDistance;
        float closestDistanceToVL = 99;

        Vector2 victoryLocationPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();

        //Find tile nearest unit
        if(unit.getMainType() == 2 || unit.getMainType() == 3) {
            for (int i = 0; i < unit.getTargetLocations().size(); i++) {
                Vector2 tarPos = unit.getTargetLocations().get(i);
                newDistance = unit.distanceFromUnit(tarPos);
                if (newDistance < closestDistanceToVL) {
                    closestDistanceToVL = newDistance;
                    bestAttackTileX = (int) tarPos.x;
                    bestAttackTileY = (int) tarPos.y;
                }
            }
        }else{
            //Find tile nearest to Victory Location
            for (int i=0; i < unit.getTargetLocations().size(); i++) {
                Vector2 tarPos = unit.getTargetLocations().get(i);
                newDistance = unit.distances(tarPos, victoryLocationPos);
                if (newDistance < closestDistanceToVL) {
                    closestDistanceToVL = newDistance;
                    bestAttackTileX = (int) tarPos.x;
                    bestAttackTileY = (int) tarPos.y;
                }
            }

        }
        boolean attacked = false;
        //ATTACK
        if (bestAttackTileX != -1 && bestAttackTileY != -1) {
            Game.Log("attacking");
            Unit enemyUnit = gs.gameWorld.movementLogic.getUnitAtTile(bestAttackTileX, bestAttackTileY);
            gs.gameWorld.attackLogic.attackRequested(unit, enemyUnit);
            gs.gameWorld.attackLogic.attackConfirmed();

            attacked = true;
        }

        return attacked;

    }
}
