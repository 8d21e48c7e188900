/*
 * Draws the progress screen each frame. It clears to black, stretches a white pixel into the line,
 * then draws the player's flag and marching soldier at the X held by ProgressState.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.AnimateSprite;

public class ProgressStateRender {
    ProgressState progressState;
    SpriteBatch batch;
    OrthographicCamera cam;

    ProgressStateRender(ProgressState progressStateIn) {
        progressState = progressStateIn;
        batch = new SpriteBatch();
        // A 1280x720 camera centred on (640, 360) makes world units match the stage's viewport and
        // the coordinates in ProgressState.
        cam = new OrthographicCamera(1280.0F, 720.0F);
        cam.position.set(640.0F, 360.0F, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);

        batch.begin();
        // The shared white-pixel sprite is tinted and stretched into the line.
        Sprite sprite = Assets.whitePixel;
        sprite.setColor(Color.WHITE);
        sprite.setBounds(ProgressState.LINE_X, ProgressState.LINE_Y, ProgressState.LINE_W, ProgressState.LINE_H);
        sprite.draw(batch);

        // The player's country indexes the per-country marching sprite and flag arrays.
        int player = progressState.stateManager.gameState.gameWorld.level.getPlayerCountry();
        renderSoldier(Game.COUNTRY.CountryMarchingSprite[player], Game.COUNTRY.CountryFlag[player]);

        batch.end();
    }

    void renderSoldier(AnimateSprite spriteSoldier, Sprite spriteFlag) {
        float x = progressState.getSoldiersX();
        float y = ProgressState.GROUND_Y;

        // Puts the soldier's right edge at soldiersX, so at x 800 the soldier spans 775 to 800.
        float soldierX = x - ProgressState.SOLDIER_W;
        float soldierY = y;

        Sprite sprite = spriteFlag;
        // The flag sits 5 px right of the soldier's left edge, with its bottom at 300 + 70*2/3 ≈
        // 346.7, two thirds of the way up the soldier.
        sprite.setBounds(soldierX + (ProgressState.FLAG_H / 9), y + ProgressState.SOLDIER_H * 2 / 3, ProgressState.FLAG_W, ProgressState.FLAG_H);
        sprite.draw(batch);
        // Animates only while marching and otherwise shows the first frame.
        if (progressState.moving) {
            sprite = spriteSoldier.getKeyFrame(progressState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        } else {
            sprite = spriteSoldier.getKeyFrame(0, AnimateSprite.ANIMATION_LOOPING);
        }
        sprite.setBounds(soldierX, soldierY, ProgressState.SOLDIER_W, ProgressState.SOLDIER_H);
        sprite.draw(batch);
    }
}
