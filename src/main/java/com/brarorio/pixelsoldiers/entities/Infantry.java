/*
 * Infantry unit type that reports main type 0 and plays the march sound.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;

public class Infantry extends Unit implements UnitInterface {
    public static final int MP = 4;
    public static final int MP_SKIRMISHERS = 5;
    public static final int HP = 600;
    public static final int HP_SKIRMISHERS = 300;

    public Infantry(int country, String nameIn, int typeIn, int xIn, int yIn) {
        super(country, nameIn, typeIn, xIn, yIn);


        // Skirmishers, as the Unit constructor leaves them, get 300 hp and 5 mp, while line
        // infantry get 600 hp and 4 mp; the chosen pair then becomes the start values.
        if (isSkirmishing()) {
            hp = HP_SKIRMISHERS;
            mp = MP_SKIRMISHERS;
        } else {
            hp = HP;
            mp = MP;
        }
        startHp = hp;
        startMp = mp;
    }

    @Override
    public int getMainType() {
        return 0;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.marchSound);
    }
}
