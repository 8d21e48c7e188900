/*
 * Cavalry unit type with 6 movement points and 300 hit points, kept as start values; it reports
 * main type 1 and plays the cavalry sound.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

public class Cavalry extends Unit implements UnitInterface {
    public static final int MP = 6;
    public static final int HP = 300;

    public Cavalry(int country, String nameIn, int typeIn, int xIn, int yIn) {
        super(country, nameIn, typeIn, xIn, yIn);

        hp = HP;
        mp = MP;
        startHp = hp;
        startMp = mp;
    }

    @Override
    public int getMainType() {
        return 1;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.cavalrySound);
    }
}
