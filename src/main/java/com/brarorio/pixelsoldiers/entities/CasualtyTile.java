/*
 * Records one casualty marker: the tile it lies on, its offset inside that tile, the id of the
 * unit it belongs to and which sprite to draw.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class CasualtyTile {
    Vector2 pos;
    Vector2 posWithinTile;
    int unitID;
    int spriteNum;

    public CasualtyTile() {

    }

    public CasualtyTile(Vector2 posIn, Vector2 posWithinTileIn, int unitIDIn, int spriteNumIn) {
        // Copies the coordinates into new vectors, so later changes to the caller's vectors do not
        // move the marker.
        pos = new Vector2(posIn.x, posIn.y);
        posWithinTile = new Vector2(posWithinTileIn.x, posWithinTileIn.y);
        unitID = unitIDIn;
        spriteNum = spriteNumIn;
    }

    public int getUnitID() {
        return unitID;
    }

    /**
     * Searches linearly by id and falls back to the first unit when none matches; an empty list
     * makes get(0) throw.
     */
    public Unit getUnit(List<Unit> units) {
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).getId() == unitID) {
                return units.get(i);
            }
        }
        return units.get(0);
    }

    public int getSpriteNum() {
        return spriteNum;
    }

    public Vector2 getTile() {
        return pos;
    }
    public Vector2 getPosWithinTile() {
        return posWithinTile;
    }
}
