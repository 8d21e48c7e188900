package com.brarorio.pixelsoldiers.ai.entities;

import com.badlogic.gdx.math.Vector2;

/**
 * A tile the AI holds. Priority: 0 HIGH, 1 NORMAL, 2 other, 3 RESERVE. owner is the country whose
 * edge the location faces (-1 none); id and gotoId (-1 none) chain locations.
 */
public class AiHoldLocation {
    Vector2 pos;
    int priority;
    int owner;
    int id;
    int gotoId;

    public AiHoldLocation(Vector2 posIn, int priorityIn, int ownerIn, int idIn, int gotoIdIn) {
        pos = posIn;
        priority = priorityIn;
        owner = ownerIn;
        id = idIn;
        gotoId = gotoIdIn;
    }

    public Vector2 getPos() {
        return pos;
    }

    public int getPriority() {
        return priority;
    }

    public int getOwner() {
        return owner;
    }

    public int getId() {
        return id;
    }

    public int getGotoId() {
        return gotoId;
    }
}
