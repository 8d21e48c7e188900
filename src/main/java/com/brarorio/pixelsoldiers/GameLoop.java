/*
 * Runs a fixed-timestep loop: each call executes the given state at 25 ticks per second, catching
 * up by at most 5 ticks, then renders once with an interpolation fraction. While a fade or message
 * box is active they execute instead of the state, but the state is still rendered beneath them.
 */
package com.brarorio.pixelsoldiers;

import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class GameLoop {
	private final float dt = 0.01f;
	private float interpolation;
	private int loops;
	 
	private final int TICKS_PER_SECOND = 25;
	/**
	 * Time is counted in 10-microsecond units (nanoTime / 10000), so 100000 / 25 = 4000 units = 40
	 * ms per tick.
	 */
	private final int SKIP_TICKS = 100000 / TICKS_PER_SECOND;
	private final int MAX_FRAMESKIP = 5;
	private double next_game_tick = System.nanoTime() / 10000d;
	
	StateManager stateManager;
	
	public GameLoop(StateManager stateManager){
		this.stateManager = stateManager;
		lastRender = System.nanoTime();
		fpsCounterUpdate = new FPSCounter();
		fpsCounterRender = new FPSCounter();
	}
	
	long lastRender;
	FPSCounter fpsCounterUpdate;
	FPSCounter fpsCounterRender;

	public void loop(StateInterface state) {
		loops = 0;

		double getTickCount = System.nanoTime() / 10000d;
		
		// if too far behind, jump next_game_tick to now instead of trying to catch up
		if(getTickCount - next_game_tick > 25000){
			next_game_tick = getTickCount;
		}

		while (getTickCount > next_game_tick && loops < MAX_FRAMESKIP) {
			if (stateManager.isFadeActive() || stateManager.isMessageBoxActive()==true){
				if (stateManager.isMessageBoxActive()){
					stateManager.messageState.execute(dt);
				}
				if (stateManager.isFadeActive()){
					stateManager.fadeState.execute(dt);
				}
			}
			else{
				state.execute(dt);
			}
			next_game_tick += SKIP_TICKS;
			loops++;	
		}
		
		// Fraction of the way to the next tick: now 10000 and next tick 12000 gives (10000 + 4000
		// - 12000) / 4000 = 0.5.
		interpolation = (float) ((getTickCount + SKIP_TICKS - next_game_tick) / SKIP_TICKS);
		
		state.render(dt, interpolation);
		if (stateManager.isFadeActive()){
			stateManager.fadeState.render(dt, interpolation );
		}
		if (stateManager.isMessageBoxActive()==true){
			stateManager.messageState.render(dt, interpolation );
		}
	}
	






}
