package com.brarorio.pixelsoldiers.state.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.VictoryText;
import com.brarorio.bullrun.state.menu.MenuWorld;
import com.brarorio.pixelsoldiers.Firework;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shown once the last level of a campaign is won: the victory picture and text, fireworks with
 * their sound over a row of drummers and fifes, then back to the menu on a tap, the back key or
 * after SHOW_TIME.
 */
public class EndCampaignState extends GestureAdapter implements StateInterface {

	/**
	 * In state time, which the game loop advances 0.01 a tick at 25 ticks a second, so 3 is 12
	 * seconds.
	 */
	public static final float SHOW_TIME = 3;
	public static final float FIREWORK_INTERVAL = 0.2f;
	static final int NUM_FIREWORKS = 5;
	static final Color[] COLOURS = {Firework.RED, Firework.PURPLE, Firework.BLUE, Firework.YELLOW, Firework.GREEN};

	static final float VICTORY_W = 574;
	static final float VICTORY_H = 194;

	StateManager stateManager;

	SpriteBatch batch;
	OrthographicCamera cam;

	ArrayList<Firework> fireworks;
	Random random = new Random();
	String victoryText;
	GlyphLayout victoryTextLayout;

	float stateTime, nextFireworkTime;

	public EndCampaignState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

	@Override
	public void enter() {
		if (batch == null) {
			batch = new SpriteBatch();
			cam = new OrthographicCamera(1280, 720);
			cam.position.set(1280/2, 720/2, 0);
		}
		fireworks = new ArrayList<Firework>();
		for (int i = 0; i < NUM_FIREWORKS; i++) {
			fireworks.add(new Firework());
		}
		victoryText = new VictoryText().getVictoryText(Settings.playerCurrentCountry);
		victoryTextLayout = new GlyphLayout(Assets.fontMedium, victoryText);
		stateTime = 0;
		nextFireworkTime = 0;

		Gdx.input.setInputProcessor(new GestureDetector(this));
		Gdx.input.setCatchBackKey(true);

		Assets.playMusic(Assets.victoryBritishMusic, true);
	}

	@Override
	public void exit() {
		Assets.stopMusic(Assets.victoryBritishMusic);
	}

	@Override
	public void execute(double tpf) {
		stateTime += tpf;

		// A new burst from the first firework that has faded out; none is free while all burn.
		if (stateTime >= nextFireworkTime) {
			nextFireworkTime += FIREWORK_INTERVAL;
			for (Firework firework : fireworks) {
				if (!firework.isActive()) {
					firework.newPosition(200 + random.nextFloat() * 880, 300 + random.nextFloat() * 350);
					firework.setColor(COLOURS[random.nextInt(COLOURS.length)]);
					firework.setActive();
					Assets.playSound(Assets.fireworkSound);
					break;
				}
			}
		}
		for (Firework firework : fireworks) {
			firework.update();
		}

		if (stateTime > SHOW_TIME) {
			backToMenu();
		}
	}

	@Override
	public void render(double tpf, double alpha) {
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			backToMenu();
		}

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();

		Sprite sprite = Assets.victory;
		sprite.setBounds(640 - VICTORY_W / 2, 720 - VICTORY_H - 40, VICTORY_W, VICTORY_H);
		sprite.draw(batch);

		Assets.fontMedium.draw(batch, victoryText, 640 - victoryTextLayout.width / 2, 720 - VICTORY_H - 80);

		for (Firework firework : fireworks) {
			firework.renderFireWorks(batch);
		}

		// A fife at each end of a row of three drummers, centred at the bottom.
		float buffer = 5;
		float x = 640 - (MenuWorld.SOLDIER_W * 5 / 2) - buffer / 2 * 5;
		for (int i = 0; i < 5; i++) {
			if (i == 0 || i == 4) {
				sprite = Assets.britishFife.getKeyFrame(stateTime, 0);
			} else {
				sprite = Assets.britishDrummer.getKeyFrame(stateTime, 0);
			}
			sprite.setBounds(x + (MenuWorld.SOLDIER_W * i) + (i * buffer), 20, MenuWorld.SOLDIER_W, MenuWorld.SOLDIER_H);
			sprite.draw(batch);
		}

		batch.end();
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		backToMenu();
		return true;
	}

	void backToMenu() {
		stateManager.fadeOut(0, stateManager.menuState);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
	}

	@Override
	public void resumeFromFadeIn() {
		Gdx.input.setInputProcessor(new GestureDetector(this));
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
	}
}
