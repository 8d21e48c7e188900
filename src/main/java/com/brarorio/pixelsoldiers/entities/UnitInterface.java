package com.brarorio.pixelsoldiers.entities;

import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * What each kind of unit answers for itself: its main type (0 infantry, 1 cavalry, 2 artillery,
 * 3 warship, 4 troop ship), its move sound and, for troop ships, the unit it lands.
 */
public interface UnitInterface {

    int getMainType();

    void playMoveSound();

    boolean changeToLandUnit(GameState gameState, List<Unit> units);

    int getTypeAfterDisembarkTroopShip();

    String getNameAfterDisembarkTroopShip();
}
