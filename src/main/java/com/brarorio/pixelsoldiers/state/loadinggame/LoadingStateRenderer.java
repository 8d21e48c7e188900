/*
 * Draws the loading screen by clearing it to white and stretching the logo over the whole 1280x720
 * view.
 */
package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;

public class LoadingStateRenderer {

    LoadingState loadingState;

    SpriteBatch batch;

    OrthographicCamera cam;

    LoadingStateRenderer(LoadingState ls) {
        this.loadingState = ls;
        batch = new SpriteBatch();
        cam = new OrthographicCamera(1280, 720);
        // Centring the camera on 640,360 makes world x 0 to 1280 and y 0 to 720 fill the view, so
        // the logo bounds below cover it exactly.
        cam.position.set(640, 360, 0);
    }

    public void render() {

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.setProjectionMatrix(cam.combined);

        batch.begin();

        Sprite logo = Assets.braroRioLogo;
        logo.setBounds(0, 0, 1280, 720);
        logo.draw(batch);

        batch.end();


    }
}
