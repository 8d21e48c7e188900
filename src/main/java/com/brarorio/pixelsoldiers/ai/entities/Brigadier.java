package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.Point;
import com.brarorio.pixelsoldiers.entities.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of units that moves along one route over the grid.
 */
public class Brigadier {
    General general;
    List<Unit> units = new ArrayList<Unit>();
    List<Point> route = new ArrayList<Point>();
    public boolean routeSet;
    Point gridPosition = new Point(0, 0);
    Point gridPositionPreviously = new Point(0, 0);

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

    public void addToRoute(Point point) {
        route.add(point);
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

    public void updateGridPosition() {
    }

    public void setUnitsAttackAtWill(boolean attackAtWill) {
    }
}
