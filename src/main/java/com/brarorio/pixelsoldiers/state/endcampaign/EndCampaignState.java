/*
 * Runs the screen shown when a campaign is won. On every entry, enter builds the renderer if it
 * does not exist yet, makes a new input handler and five new fireworks, picks the victory text for
 * the player's country, hands input over and starts the victory music. Each tick, execute advances
 * the clock and launches at most one idle firework. Each frame, render polls keys through the
 * input object and then draws through EndCampaignStateRender, which reads this class's fireworks,
 * text, layout and stateTime. Leaving goes through the state manager's fade to the menu, and exit
 * stops the music.
 */
package com.brarorio.pixelsoldiers.state.endcampaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.VictoryText;
import com.brarorio.pixelsoldiers.Firework;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shown once the last level of a campaign is won: the victory picture and text, fireworks with
 * their sound over a row of drummers and fifes, then back to the menu on a tap or the back key.
 */
public class EndCampaignState implements StateInterface {

	/**
	 * Seconds between launch attempts. Each attempt adds this to nextFireworkTime rather than
	 * setting it from stateTime, so the attempts keep a fixed rhythm.
	 */
	public static final float FIREWORK_INTERVAL = 0.2f;
	/**
	 * Size of the firework pool. With at most one launch per interval, this caps how many bursts
	 * can burn at once.
	 */
	static final int NUM_FIREWORKS = 5;
	static final Color[] COLOURS = {Firework.RED, Firework.PURPLE, Firework.BLUE, Firework.YELLOW, Firework.GREEN};

	StateManager stateManager;

	EndCampaignStateInput input;
	EndCampaignStateRender render;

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
		// The renderer is kept across visits. The input handler and the fireworks are rebuilt on
		// every entry, so a second visit starts with a new pool.
		if (render == null) {
			render = new EndCampaignStateRender(this);
		}
		input = new EndCampaignStateInput(this);
		fireworks = new ArrayList<Firework>();
		for (int i = 0; i < NUM_FIREWORKS; i++) {
			fireworks.add(new Firework());
		}
		victoryText = new VictoryText().getVictoryText(Settings.playerCurrentCountry);
		// The text is measured once here, so the renderer can centre it by width on every frame
		// without measuring again.
		victoryTextLayout = new GlyphLayout(Assets.fontMedium, victoryText);
		stateTime = 0;
		// With both clocks at zero, the first tick already tries a launch.
		nextFireworkTime = 0;

		Gdx.input.setInputProcessor(new GestureDetector(input));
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
			// Example: a check at stateTime 0.41 with nextFireworkTime 0.4 sets the next check at
			// 0.6, not at 0.61.
			nextFireworkTime += FIREWORK_INTERVAL;
			for (Firework firework : fireworks) {
				if (!firework.isActive()) {
					// Bursts land between x 200 and 1080 and between y 300 and 650 of the 1280x720
					// world.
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
	}

	@Override
	public void render(double tpf, double alpha) {
		// Keys are polled here once a frame, because the gesture detector passes taps on but not
		// key presses.
		input.update();
		render.render();
	}

	void backToMenu() {
		// A second tap or key press while the fade runs is ignored by fadeOut.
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
		// After a fade into this state, the state manager calls this method, and it installs the
		// gesture input again.
		Gdx.input.setInputProcessor(new GestureDetector(input));
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
	}
}
