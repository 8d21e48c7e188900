/*
 * Artillery unit type with 5 movement points and 100 hit points, also stored as its start values;
 * it reports main type 2 and plays the cannon march sound.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

public class Artillery extends Unit implements UnitInterface {
    public static final int MP = 5;

    public static final int HP = 100;

    public static final int ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE = 3;

    public Artillery(int country, String nameIn, int typeIn, int xIn, int yIn) {
        super(country, nameIn, typeIn, xIn, yIn);

        hp = HP;
        mp = MP;
        // The start values copy what was just set, so the unit begins at full strength.
        startHp = hp;
        startMp = mp;
    }

    @Override
    public int getMainType() {
        return 2;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.cannonMarchSound);
    }
}
