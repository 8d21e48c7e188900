package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Lets a disordered unit spend its turn recovering.
 */
public class RecoveryLogic {
	GameState gameState;

	public RecoveryLogic(GameState gameState) {
		this.gameState = gameState;
	}

	public boolean canRecoverUnit(Unit unit) {
		return false;
	}

	public void recoverUnit(Unit unit) {
	}

	public String messageText(Unit unit) {
		return "";
	}

	public void unitsRecoveredTest(int country) {
	}
}
