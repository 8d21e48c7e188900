package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Fog of war: which tiles each unit and country can see.
 */
public class LineOfSightManager {
	GameState gameState;

	public LineOfSightManager(GameState gameState) {
		this.gameState = gameState;
	}

	public boolean isTileVisibleToCountry(int country, int x, int y) {
		return true;
	}

	public boolean isTileVisibleToTile(int x0, int y0, int x1, int y1) {
		return true;
	}

	public boolean isTileVisibleToUnit(Unit unit, int x, int y) {
		return true;
	}

	public void resetUnitLOS(Unit unit) {
	}
}
