/*
 * Holds the shared x position of the menu's marching parade and moves it forward one unit per
 * update. It restarts the parade when the renderer reports that the rearmost column has left the
 * screen.
 */
package com.brarorio.bullrun.state.menu;

public class MenuWorld {
    MenuState menuState;

    public static final float SOLDIERS = 10;
    public static final float CAVALRY = 5;
    public static final float SOLDIER_W = 25;
    public static final float SOLDIER_H = 70;
    public static final float CAVALRY_W = 60;
    public static final float CAVALRY_H = 80;
    public static final float FLAG_W = 45;
    public static final float FLAG_H = 45;
    public static final float SOLDIER_SIZE_MULTIPLYER = 5;
    public static final float SOLDIERS_X_START = -60;
    public static final float GROUND_Y = 100;


    private float soldiersX = SOLDIERS_X_START;

    MenuWorld(MenuState menuState) {
        this.menuState = menuState;
    }

    public void update(double dt) {
        // The speed is applied per call and is not scaled by dt.
        float MARCH_SPEED = 1;
        soldiersX += MARCH_SPEED;

        // restart the march once the last column has left the screen
        if (menuState.menuStateRender.getLastRenderedMarchicingSpriteX() > 1280) {
            // The rearmost rider sits 3060 units behind soldiersX, so a reset comes once soldiersX
            // passes 4340, about 4400 updates after the start at -60.
            soldiersX = SOLDIERS_X_START;
        }
    }

    public float getSoldiersX() {
        return soldiersX;
    }

}
