/*
 * Draws the main menu each frame through a fixed 1280x720 camera: background, logo, eight marching
 * columns that alternate union and confederate troops, then a foreground layer. Every column is
 * offset from the shared x position kept by MenuWorld, and each one stands 400 units further back
 * than the one before it. After drawing, the x of the rearmost sprite of the last column is
 * stored, so MenuWorld can tell when the whole parade has crossed the right edge and restart it.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.pixelsoldiers.AnimateSprite;

public class MenuStateRender {
    MenuState menuState;

    SpriteBatch batch;
    OrthographicCamera cam;

    /**
     * Set by renderSoldiers and renderCavalry to the x of the rearmost sprite they drew. After a
     * full render it holds the rearmost confederate rider's x, which MenuWorld reads.
     */
    float lastRenderedMarchicingSpriteX = 0.0f;
    float multiplyer = 10;


    MenuStateRender (MenuState menuState) {
        this.menuState = menuState;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(1280, 720);
        // Centring the camera on (640, 360) makes world units match a 1280x720 screen with the
        // origin at the bottom-left, and every set of bounds below assumes this.
        cam.position.set(1280/2, 720/2, 0);
    }

    public void render() {
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        Sprite sprite;

        sprite= Assets.menuBackgroundSprite;
        sprite.setBounds(0, 0, 1280, 720);
        sprite.draw(batch);

        sprite = Assets.logo;
        // For the 574x194 logo this gives x 353, which centres it horizontally, and y 486, which
        // leaves a 40-unit gap under the top edge.
        sprite.setBounds(640 - logoW / 2, 720 - logoH - 40, logoW, logoH);
        sprite.draw(batch);

        // Queue positions run from 0 to 7, and each step puts the next column 400 units further
        // left, so it enters the screen later.
        int numberInQueue = 0;

        renderSoldiers(Assets.unionInfantryMarch, numberInQueue, Assets.unionFlag);
        numberInQueue++;
        renderSoldiers(Assets.confederateInfantryMarch, numberInQueue , Assets.confederateFlag);
        numberInQueue++;

        renderSoldiers(Assets.unionZouaveMarch, numberInQueue, Assets.unionFlag);
        numberInQueue++;
        renderSoldiers(Assets.confederateZouaveMarch, numberInQueue , Assets.confederateFlag);
        numberInQueue++;

        renderSoldiers(Assets.unionRegularMarch, numberInQueue, Assets.unionFlag);
        numberInQueue++;
        renderSoldiers(Assets.confederateRegularMarch, numberInQueue , Assets.confederateFlag);
        numberInQueue++;

        renderCavalry(Assets.unionCavalryMarch, numberInQueue, Assets.unionFlag);
        numberInQueue++;
        renderCavalry(Assets.confederateCavalryMarch, numberInQueue , Assets.confederateFlag);

        // Drawn last so it covers the marching columns.
        sprite = Assets.menuForegroundSprite;
        sprite.setBounds(0, 0, 1280, 720);
        sprite.draw(batch);

        batch.end();
    }



    void renderDrummers() {
        int numDrummers = 5;
        Assets.britishDrummer.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);

        float buffer = 5;
        // SOLDIER_W is a float, so this is 640 - 62.5 - 12.5 = 565. Each of the five figures then
        // sits 30 units (width 25 plus gap 5) to the right of the one before, with fifes at both
        // ends and drummers between.
        float x = 640 - (MenuWorld.SOLDIER_W * numDrummers/2) - buffer/2 * numDrummers;
        float y = 20;

        Sprite sprite = Assets.britishFife.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        sprite.setBounds(x + (MenuWorld.SOLDIER_W * 0) + (0 * buffer), y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
        sprite.draw(batch);

        sprite = Assets.britishDrummer.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        sprite.setBounds(x + (MenuWorld.SOLDIER_W * 1) + (1 * buffer), y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
        sprite.draw(batch);

        sprite = Assets.britishDrummer.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        sprite.setBounds(x + (MenuWorld.SOLDIER_W * 2) + (2 * buffer), y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
        sprite.draw(batch);

        sprite = Assets.britishDrummer.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        sprite.setBounds(x + (MenuWorld.SOLDIER_W * 3) + (3 * buffer), y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
        sprite.draw(batch);

        sprite = Assets.britishFife.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        sprite.setBounds(x + (MenuWorld.SOLDIER_W * 4) + (4 * buffer), y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
        sprite.draw(batch);
    }

    void renderSoldiers(AnimateSprite spriteSoldier, int numberInQueue, Sprite spriteFlag) {
        // Example: with soldiersX at 1000 and queue position 2, the leading soldier stands at x
        // 200 and the flag at 180. The other nine soldiers stretch back 25 units apart, ending at
        // x -25.
        float x = menuState.menuWorld.getSoldiersX() - (numberInQueue * 400);

        Sprite sprite = spriteFlag;
        sprite.setBounds(x - MenuWorld.SOLDIER_W + (MenuWorld.SOLDIER_W/5), 145, MenuWorld.FLAG_W, MenuWorld.FLAG_H);
        sprite.draw(batch);

        // The key frame is fetched once, so every soldier in the column shows the same animation
        // frame, and the one Sprite is given new bounds before each draw.
        sprite = spriteSoldier.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        for (int i = 0; i < MenuWorld.SOLDIERS; i++) {
            sprite.setBounds(x - (i * MenuWorld.SOLDIER_W), MenuWorld.GROUND_Y, MenuWorld.SOLDIER_W,MenuWorld.SOLDIER_H);
            sprite.draw(batch);
        }

        lastRenderedMarchicingSpriteX = sprite.getX();
    }

    void renderCavalry(AnimateSprite spriteSoldier, int numberInQueue, Sprite spriteFlag) {
        float x = menuState.menuWorld.getSoldiersX() - (numberInQueue * 400);

        Sprite sprite = spriteFlag;
        sprite.setBounds(x - 15, 155, MenuWorld.FLAG_W, MenuWorld.FLAG_H);
        sprite.draw(batch);

        sprite = spriteSoldier.getKeyFrame(menuState.stateTime, AnimateSprite.ANIMATION_LOOPING);
        for (int i = 0; i < MenuWorld.CAVALRY; i++) {
            // Riders are 65 units apart (60 wide plus 5), so the fifth rider ends 260 units behind
            // the leader.
            sprite.setBounds(x - (i * MenuWorld.CAVALRY_W) - (i * 5), MenuWorld.GROUND_Y, MenuWorld.CAVALRY_W,MenuWorld.CAVALRY_H);
            sprite.draw(batch);
        }

        lastRenderedMarchicingSpriteX = sprite.getX();
    }

    float logoW = 574;
    float logoH = 194;

    void renderCreditsParchment() {
        if (menuState.menuStateStage.mode == MenuStateStage.MODE_CREDITS) {
            Sprite sprite = Assets.parchment;
            // Opens and closes the batch itself, so it must be called outside render's begin/end
            // pair, because SpriteBatch throws if begin is called while it is already drawing.
            batch.begin();

            float buffer = 50;
            float w = 600 + buffer;
            float h = 600 + buffer;

            // The 650-unit square is centred on screen, with its lower-left corner at (315, 35).
            sprite.setBounds(1280 / 2 - (w / 2), 720 /2.0f - (h / 2), w, h);
            sprite.draw(batch);
            batch.end();
        }
    }

    public float getLastRenderedMarchicingSpriteX() {
        return lastRenderedMarchicingSpriteX;
    }


}
