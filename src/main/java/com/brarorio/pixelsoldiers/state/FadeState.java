package com.brarorio.pixelsoldiers.state;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;

/**
 * Darkens the screen over the current state, switches to the next state at full black, then
 * lightens again and hands control to the new state.
 */
public class FadeState implements StateInterface {

	/**
	 * Game time for each half of the fade: the loop passes 0.01 a tick at 25 ticks a second, so
	 * 0.1 is 0.4 seconds.
	 */
	public static final float FADE_TIME = 0.1f;

	StateManager stateManager;
	StateInterface next;
	SpriteBatch spriteBatch;
	OrthographicCamera cam;
	boolean active;
	boolean fadingIn;
	float alpha;

	public FadeState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

	void start(StateInterface nextState) {
		next = nextState;
		active = true;
		fadingIn = false;
		alpha = 0;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void enter() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void execute(double tpf) {
		if (!fadingIn) {
			alpha += tpf / FADE_TIME;
			if (alpha >= 1) {
				alpha = 1;
				fadingIn = true;
				stateManager.changeState(next);
			}
		} else {
			alpha -= tpf / FADE_TIME;
			if (alpha <= 0) {
				alpha = 0;
				active = false;
				stateManager.fadeInFinished();
			}
		}
	}

	@Override
	public void render(double tpf, double interpolation) {
		if (spriteBatch == null) {
			spriteBatch = new SpriteBatch();
			cam = new OrthographicCamera(1280f, 720f);
			cam.position.set(640f, 360f, 0);
			cam.update();
		}
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();
		Sprite sprite = Assets.whitePixel;
		sprite.setColor(Color.BLACK);
		sprite.setAlpha(alpha);
		sprite.setBounds(0, 0, 1280f, 720f);
		sprite.draw(spriteBatch);
		spriteBatch.end();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
	}

	@Override
	public void resumeFromFadeIn() {
	}

	@Override
	public void resize(int width, int height) {
	}
}
