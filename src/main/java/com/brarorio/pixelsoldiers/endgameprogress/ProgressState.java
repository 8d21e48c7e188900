/*
 * Shows a short campaign-progress screen between levels, where the player's soldier marches along
 * a line from the spot for the level just played toward the next level's spot and the screen then
 * fades onward. enter() builds the input, stage and render helpers, installs input and works out
 * the start and destination X. execute() waits half a second, steps the march, and half a second
 * after arrival fades to the next battle or to the campaign end. ProgressStateRender reads
 * soldiersX, moving and stateTime from this object to draw the march.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class ProgressState implements StateInterface {
    StateManager stateManager;

    public ProgressStateStage stage;
    ProgressStateInput input;
    ProgressStateRender render;

    InputMultiplexer inputMultiplexer;

    float stateTime;
    float animationTime;

    /**
     * moving is true only while stepping toward the destination; reachDest is set once it is
     * reached and stops the march from restarting.
     */
    public boolean moving;
    public boolean reachDest;

    private float soldiersX;
    float soldierDestination;

    /**
     * The stateTime at arrival, which the fade delay is measured from.
     */
    float timeReachedDest;

    /**
     * The line runs from x 240 to 1040, and 1040 is the cap on soldierDestination.
     */
    public static final float LINE_X = 239.99997F;
    public static final float LINE_Y = 300.0F;
    public static final float LINE_W = 800.00006F;
    public static final float LINE_H = 3.0F;

    public static final float GROUND_Y = 300.0F;

    public static final float CAVALRY_W = 60.0F;
    public static final float CAVALRY_H = 80.0F;

    public static final float SOLDIER_W = 25.0F;
    public static final float SOLDIER_H = 70.0F;

    public static final float FLAG_W = 45.0F;
    public static final float FLAG_H = 45.0F;

    /**
     * Converts points to screen pixels: POINTS_MAX of 100000 points gives 400 px, which takes a
     * soldier from the centre (640) to the line's right end (1040).
     */
    public static final float POINT_X_MULTIPLYER = 0.004F;

    public static final float SOLDIER_SIZE_MULTIPLYER = 5.0F;

    public static final float START_MOVING_TIME = 0.5F;
    public static final float START_FADING_AFTER_DESTINATION_TIME = 0.5F;

    public static final float POINTS_MAX = 100000;
    public static final float POINTS_VICTORY_0 = POINTS_MAX * 0.3F;
    public static final float POINTS_VICTORY_1 = POINTS_MAX * 0.8F;
    public static final float POINTS_VICTORY_2 = POINTS_MAX * 1.0F;

    public ProgressState(StateManager stateManagerIn) {
        stateManager = stateManagerIn;
    }

    @Override
    public void enter() {
        input = new ProgressStateInput(this);
        stage = new ProgressStateStage(this);
        render = new ProgressStateRender(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(input));
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        String levelName = stateManager.gameState.gameWorld.level.getLevelName();
        int levelsTotal = LevelOrder.getNumLevels(Settings.playerCurrentCountry);
        int levelNum = LevelOrder.getLevelNum(Settings.playerCurrentCountry, levelName);
        // The cast applies to POINTS_MAX before the division, so this is integer division, and the
        // level count must be non-zero.
        int pointsPerLevel = (int) POINTS_MAX / levelsTotal;

        // soldiers start from the middle of the screen
        float zeroX = 640.0F;
        // Example with 10 levels and levelNum 3: pointsPerLevel is 10000, start is 640 +
        // 3*10000*0.004 = 760 and destination is 640 + 4*10000*0.004 = 800.
        soldiersX = zeroX + (levelNum * pointsPerLevel * POINT_X_MULTIPLYER);
        soldierDestination = zeroX + ((levelNum + 1) * pointsPerLevel * POINT_X_MULTIPLYER);

        Game.Log("level=" + levelNum);
        // Keeps the destination at the right end of the line.
        if (soldierDestination > 1040.0F) {
            soldierDestination = 1040.0F;
        }

        timeReachedDest = 0;

        moving = false;
        reachDest = false;

        stateTime = 0F;
    }

    @Override
    public void exit() {

    }

    @Override
    public void execute(double dt) {
        stateTime += dt;
        animationTime += dt;

        // The march begins once 0.5 s have passed, and only if it has neither started nor
        // finished.
        if (stateTime > START_MOVING_TIME && !reachDest && !moving) {
            moving = true;
            animationTime = 0;
        }
        if (moving) {
            // Moves one unit per execute call in either direction and snaps to the destination on
            // overshoot, so 760 to 800 takes 40 calls.
            if (soldiersX < soldierDestination) {
                soldiersX += 1F;
                if (soldiersX >= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            } else if (soldiersX > soldierDestination) {
                soldiersX -= 1F;
                if (soldiersX <= soldierDestination) {
                    soldiersX = soldierDestination;
                }
            }
            // Also true on the first moving call when the start already equals the destination.
            if (soldiersX == soldierDestination) {
                reachDest = true;
                moving = false;
                timeReachedDest = stateTime;
            }

        }

        //execute fade out after x seconds once destination reached
        if (stateTime > timeReachedDest + START_FADING_AFTER_DESTINATION_TIME && reachDest) {
            if (stateManager.gameState.gameWorld.level.isLastLevel()) {
                stateManager.fadeOut(0, stateManager.endCampaignState);
            } else {
                stateManager.fadeOut(0, stateManager.gameState);
            }
        }
    }

    public float getSoldiersX() {
        return soldiersX;
    }

    @Override
    public void render(double dt, double interpolation) {
        input.update();
        stage.getStage().act();
        render.render();
        stage.getStage().draw();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        // Reinstalls the multiplexer and back-key capture set in enter(), so this screen gets
        // input again after the message box.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        // stage is null until enter() has run.
        if (stage != null) {
            stage.getStage().getViewport().update(width, height, true);
        }
    }
}
