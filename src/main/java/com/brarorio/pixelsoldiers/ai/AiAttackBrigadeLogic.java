/*
 * Plans grid routes for one AI brigadier and decides whether its units may fire at will, reading
 * enemy presence through the general's grid helper and the level's edge through the shared
 * GameState. setGridRouteBrigadier walks from the brigadier's current cell to a destination one
 * cell at a time, first along the axis the country's edge selects and then along the other,
 * appending each cell and finally setting routeSet. setGridRouteBrigadierOld instead builds the
 * route greedily, asking testGridPoint to pick among the eight neighbouring cells.
 * brigadeFireAtWillTest reads the route these produce.
 */
package com.brarorio.pixelsoldiers.ai;

import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Point;
import com.brarorio.pixelsoldiers.ai.entities.Brigadier;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class AiAttackBrigadeLogic {

    GameState gameState;
    Brigadier brigadier;

    public AiAttackBrigadeLogic (GameState gameState, Brigadier brigadier){
        this.gameState = gameState;
        this.brigadier = brigadier;
    }

    /**
     * Turns fire at will off, then turns it back on as soon as an enemy is found in one of the
     * first two route cells or in the brigadier's previous grid cell. Enemy checks are made
     * relative to the first unit, so the brigadier needs at least one unit; an empty route skips
     * the route check.
     */
    public void brigadeFireAtWillTest(General aiGeneral){
        brigadier.setUnitsAttackAtWill(false);

        // Caps the look-ahead at the route length, so a one-cell route checks only that cell.
        int numRoutePointsToCheck = 2;
        if(numRoutePointsToCheck > brigadier.getRoute().size()){
            numRoutePointsToCheck = brigadier.getRoute().size();
        }
        for(int i = 0; i < numRoutePointsToCheck; i++){
            if(!aiGeneral.gridHelper.isGridEmptyOfEnemy(brigadier.getRoute().get(i).x, brigadier.getRoute().get(i).y, brigadier.getUnits().get(0))){
                brigadier.setUnitsAttackAtWill(true);
                return;
            }
        }
        if(!aiGeneral.gridHelper.isGridEmptyOfEnemy(brigadier.getGridPositionPreviously().x, brigadier.getGridPositionPreviously().y, brigadier.getUnits().get(0))){
            brigadier.setUnitsAttackAtWill(true);
        }
    }

    /**
     * Returns the closest distance so far, lowered when nextTestGrid beats it, and writes the
     * better cell into bestNextGrid in place. pathCrossed starts equal to allowLinesToCross, and
     * the routes of other brigadiers with routeSet are scanned only when that flag is false; a
     * match on any of their cells marks the candidate as crossing. The destination cell itself is
     * never treated as crossing.
     */
    int testGridPoint(Point nextTestGrid, Point bestNextGrid, Point destination, int closestDistance, ArrayList<Brigadier> otherBrigadiers, boolean allowLinesToCross){

        boolean pathCrossed = allowLinesToCross;

        if (!(nextTestGrid.x == destination.x && nextTestGrid.y == destination.y) && !allowLinesToCross) {
            for (int i = 0; i < otherBrigadiers.size(); i++) {
                if (otherBrigadiers.get(i).routeSet) {
                    for (int j = 0; j < otherBrigadiers.get(i).getRoute().size(); j++) {
                        if (otherBrigadiers.get(i).getRoute().get(j).x == nextTestGrid.x && otherBrigadiers.get(i).getRoute().get(j).y == nextTestGrid.y) {
                            pathCrossed = true;
                        }
                    }
                }
            }
        }

        if (!pathCrossed) { //todo allow to cross if stuck for long enough
            // The comparison is strict, so on a tie the cell tested earlier keeps its place, and
            // the caller's order of neighbours decides ties.
            if (Point.distance(nextTestGrid.x, nextTestGrid.y, destination.x, destination.y) < closestDistance) {
                bestNextGrid.x = nextTestGrid.x;
                bestNextGrid.y = nextTestGrid.y;
                closestDistance = Point.distance(nextTestGrid.x, nextTestGrid.y, destination.x, destination.y);
            }
        }
        return closestDistance;
    }

    /**
     * Greedy planner: each pass tests the eight neighbours of the current route cell, appends the
     * best one and moves there, until the destination is reached. closestDistance restarts each
     * pass from the current cell's distance, so only a neighbour strictly nearer than the current
     * cell can be chosen.
     */
    public void setGridRouteBrigadierOld(Point destination, ArrayList<Brigadier> otherBrigadiers) {
        brigadier.updateGridPosition();
        Point brigadierPos = brigadier.getGridPosition();
        Point.distance(brigadierPos.x, brigadierPos.y, destination.x, destination.y);

        brigadier.resetRoute();
        // bestNextGrid is created once and reused across passes, so on a pass where no neighbour
        // is accepted it keeps its earlier value and that cell is appended again.
        Point bestNextGrid = new Point();
        Point nextTestGrid = new Point();
        Point brigadierRoutePos = new Point(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
        int loops = 0;
        boolean allowLinesToCross = true;

        while (brigadierRoutePos.x != destination.x || brigadierRoutePos.y != destination.y) {

            // After more than 8 steps without arriving while lines may not cross, the route is
            // discarded and planning restarts from the brigadier's current cell, letting them cross.
            if (loops > 8 && !allowLinesToCross) { //todo make 8 the max route distance depending on brigadier speed

                brigadier.resetRoute();

                Point.distance(brigadierPos.x, brigadierPos.y, destination.x, destination.y);

                bestNextGrid = new Point();
                nextTestGrid = new Point();
                brigadierRoutePos = new Point(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
                loops = 0;
                allowLinesToCross = true;

            }

            int closestDistance = Point.distance(brigadierRoutePos.x, brigadierRoutePos.y, destination.x, destination.y);

            // Neighbours go in a fixed order: the three at y+1, then x+1 and x-1 on the same row,
            // then the three at y-1.
            nextTestGrid.x = brigadierRoutePos.x;
            nextTestGrid.y = brigadierRoutePos.y + 1;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x - 1;
            nextTestGrid.y = brigadierRoutePos.y + 1;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x + 1;
            nextTestGrid.y = brigadierRoutePos.y + 1;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x + 1;
            nextTestGrid.y = brigadierRoutePos.y;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x - 1;
            nextTestGrid.y = brigadierRoutePos.y;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x;
            nextTestGrid.y = brigadierRoutePos.y - 1;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x + 1;
            nextTestGrid.y = brigadierRoutePos.y - 1;
            closestDistance = testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            nextTestGrid.x = brigadierRoutePos.x - 1;
            nextTestGrid.y = brigadierRoutePos.y - 1;
            // The result is not kept because closestDistance is recomputed at the top of the next
            // pass.
            testGridPoint(nextTestGrid, bestNextGrid, destination, closestDistance, otherBrigadiers, allowLinesToCross);

            brigadier.addToRoute(bestNextGrid);
            brigadierRoutePos.x = bestNextGrid.x;
            brigadierRoutePos.y = bestNextGrid.y;
            loops++;
        }

        brigadier.routeSet = true;
    }

    /**
     * Unlike the old planner, this one ignores other brigadiers and enemies, so the route depends
     * only on the start cell, the destination and the edge. The start cell is not added, only the
     * cells after it. Example with edge NORTH, start (5,8) and destination (3,4): y falls from 8
     * to 4, giving (5,7), (5,6), (5,5), (5,4), then x falls, giving (4,4) and (3,4), where the
     * loop stops.
     */
    public void setGridRouteBrigadier(Point destination, ArrayList<Brigadier> otherBrigadiers) {
        brigadier.updateGridPosition();

        Point brigadierRoutePos = new Point(brigadier.getGridPosition().x, brigadier.getGridPosition().y);
        brigadier.resetRoute();
        // The edge must be NORTH, SOUTH, EAST or WEST; any other value matches no case, leaves the
        // position unchanged, and the loop never reaches the destination.
        int edge = gameState.gameWorld.level.getEdge(brigadier.getGeneral().getCountry());

        while(brigadierRoutePos.x != destination.x || brigadierRoutePos.y != destination.y) {

            switch (edge) {
                // For NORTH the y axis comes first, stepping y down. If y is already at or below
                // the destination's, it is set to it in one jump with no cells in between, so from
                // (2,1) to (2,5) the route is just (2,5). SOUTH, EAST and WEST mirror this with y
                // up, x down and x up.
                case Level.NORTH:
                    //first add y change
                    if(brigadierRoutePos.y <= destination.y){
                        //y has made it, now do x
                        brigadierRoutePos.y = destination.y;

                        //x change
                        if(brigadierRoutePos.x > destination.x){
                            brigadierRoutePos.x = brigadierRoutePos.x - 1;
                        }
                        if(brigadierRoutePos.x < destination.x){
                            brigadierRoutePos.x = brigadierRoutePos.x + 1;
                        }
                    }else{
                        //not reached destiny y yet
                        brigadierRoutePos.y = brigadierRoutePos.y - 1;
                    }
                    break;

                case Level.SOUTH:
                    //first add y change
                    if(brigadierRoutePos.y >= destination.y){
                        //y has made it, now do x
                        brigadierRoutePos.y = destination.y;

                        //x change
                        if(brigadierRoutePos.x > destination.x){
                            brigadierRoutePos.x = brigadierRoutePos.x - 1;
                        }
                        if(brigadierRoutePos.x < destination.x){
                            brigadierRoutePos.x = brigadierRoutePos.x + 1;
                        }
                    }else{
                        //not reached destiny y yet
                        brigadierRoutePos.y = brigadierRoutePos.y + 1;
                    }
                    break;
                case Level.EAST:
                    //first add x change
                    if(brigadierRoutePos.x <= destination.x){
                        //x has made it, now do y
                        brigadierRoutePos.x = destination.x;

                        //y change
                        if(brigadierRoutePos.y > destination.y){
                            brigadierRoutePos.y = brigadierRoutePos.y - 1;
                        }
                        if(brigadierRoutePos.y < destination.y){
                            brigadierRoutePos.y = brigadierRoutePos.y + 1;
                        }
                    }else{
                        //not reached destiny x yet
                        brigadierRoutePos.x = brigadierRoutePos.x - 1;
                    }
                    break;
                case Level.WEST:
                    //first add x change
                    if(brigadierRoutePos.x >= destination.x){
                        //x has made it, now do y
                        brigadierRoutePos.x = destination.x;

                        //y change
                        if(brigadierRoutePos.y > destination.y){
                            brigadierRoutePos.y = brigadierRoutePos.y - 1;
                        }
                        if(brigadierRoutePos.y < destination.y){
                            brigadierRoutePos.y = brigadierRoutePos.y + 1;
                        }
                    }else{
                        //not reached destiny x yet
                        brigadierRoutePos.x = brigadierRoutePos.x + 1;
                    }
                    break;
            }
            // One cell is appended per pass, and the final pass appends the destination.
            brigadier.addToRoute(brigadierRoutePos);
            }

        // routeSet is what testGridPoint checks before treating this route as one that other
        // brigadiers must not cross.
        brigadier.routeSet = true;
    }


}
