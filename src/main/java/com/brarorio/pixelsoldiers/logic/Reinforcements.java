package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Holds reinforcement units back until their turn.
 */
public class Reinforcements {
	GameState gameState;

	public Reinforcements(GameState gameState) {
		this.gameState = gameState;
	}

	public void newTurnPartUpdate() {
	}
}
