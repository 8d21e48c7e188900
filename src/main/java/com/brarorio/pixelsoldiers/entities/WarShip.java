package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

/**
 * A gunboat: it moves on water and fires as smoothbore artillery.
 */
public class WarShip extends Unit implements UnitInterface {
    public static final int MP = 5;
    public static final int HP = 100;

    public WarShip(int country, String nameIn, int typeIn, int xIn, int yIn) {
        super(country, nameIn, typeIn, xIn, yIn);

        hp = HP;
        mp = MP;
        startHp = hp;
        startMp = mp;
    }

    @Override
    public int getMainType() {
        // Main type code 3.
        return 3;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.shipSound);
    }
}
