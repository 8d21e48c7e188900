/*
 * Shows the logo screen briefly at startup and then hands over to the menu. enter sets up the
 * renderer, an input multiplexer with no processors and the intro music at half volume. execute
 * adds each frame's time, and once half a second has passed it asks the state manager to fade out
 * to the menu state; render only draws the logo.
 */
package com.brarorio.pixelsoldiers.state.loadinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.brarorio.bullrun.Assets;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class LoadingState implements StateInterface {

    StateManager stateManager;

    InputMultiplexer inputMultiplexer;

    LoadingStateRenderer loadingStateRenderer;

    public static final float TIME_TO_FADE = 0.5f;
    float stateTime;  //used for how long before it fades out


    public LoadingState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {

        loadingStateRenderer = new LoadingStateRenderer(this);
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key keeps the Android back button from being passed to the system
        // while this state is active.
        Gdx.input.setCatchBackKey(true);

        // The timer is reset on every entry, so the half-second count starts again.
        stateTime = 0;
        Assets.playMusic(Assets.marchIntro, true);
        Assets.marchIntro.setVolume(0.5f);

    }

    @Override
    public void exit() {

    }

    @Override
    public void execute(double tpf) {

        stateTime += tpf;

        if (stateTime >= TIME_TO_FADE) {
            stateManager.fadeOut(0, stateManager.menuState);
        }

    }

    @Override
    public void render(double tpf, double alpha) {

        loadingStateRenderer.render();

    }

    @Override
    public void dispose() {

    }

    @Override
    public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
        // A message box or a fade can take over input, so the multiplexer and back-key catch are
        // put back on return.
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

    }
}
