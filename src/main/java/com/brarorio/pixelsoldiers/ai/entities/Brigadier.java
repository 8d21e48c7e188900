package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.Point;
import com.brarorio.pixelsoldiers.entities.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of units that moves along one route over the grid (GridHelper cells).
 */
public class Brigadier {
    General general;
    List<Unit> units = new ArrayList<Unit>();
    List<Point> route = new ArrayList<Point>();
    public boolean routeSet;
    Point gridPosition;
    Point gridPositionPreviously;

    public Brigadier(General general) {
        this.general = general;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public General getGeneral() {
        return general;
    }

    public List<Point> getRoute() {
        return route;
    }

    /**
     * Stores a copy, as the route builders pass the same point again after changing it.
     */
    public void addToRoute(Point point) {
        route.add(new Point(point.x, point.y));
    }

    public void resetRoute() {
        route.clear();
        routeSet = false;
    }

    public Point getGridPosition() {
        return gridPosition;
    }

    public Point getGridPositionPreviously() {
        return gridPositionPreviously;
    }

    /**
     * The grid cell of the units' average tile; the cell held before is kept as the previous one
     * (on the first call both are the same).
     */
    public void updateGridPosition() {
        int sumX = 0;
        int sumY = 0;
        int count = 0;
        for (Unit unit : units) {
            if (!unit.isDead()) {
                sumX += (int) unit.getPosition().x;
                sumY += (int) unit.getPosition().y;
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        Point newPosition = new Point(sumX / count / GridHelper.GRID_SIZE, sumY / count / GridHelper.GRID_SIZE);
        gridPositionPreviously = gridPosition == null ? newPosition : gridPosition;
        gridPosition = newPosition;
    }

    public void setUnitsAttackAtWill(boolean attackAtWill) {
        for (Unit unit : units) {
            unit.getColonel().attackAtWill = attackAtWill;
        }
    }
}
