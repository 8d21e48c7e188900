package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;

/**
 * A tile worth points to the country that holds it when the battle ends. The owner starts as -1,
 * no one, until the level sets it.
 */
public class VictoryLocation {
    Vector2 pos;
    int points;
    String name;
    int owner = -1;

    public VictoryLocation(Vector2 posIn, int pointsIn, String nameIn) {
        pos = posIn;
        points = pointsIn;
        name = nameIn;
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int ownerIn) {
        owner = ownerIn;
    }
}
