package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Reads the terrain of the map's tiles and who stands on them.
 */
public class TileHelper {
	GameState gameState;

	public TileHelper(GameState gameState) {
		this.gameState = gameState;
	}

	public int getTerrainAtTile(int x, int y) {
		return 0;
	}

	public int getMPAtTile(int x, int y, int mainType) {
		return 1;
	}

	public float getTerrainDefenceAtTile(int x, int y) {
		return 0;
	}

	public int getElevtaionAtTile(int x, int y) {
		return 0;
	}

	public boolean isInBounds(int x, int y) {
		return true;
	}

	public boolean isTileEmpty(int x, int y) {
		return true;
	}

	public boolean isTileEmptyOfEnemy(int x, int y, Unit unit) {
		return true;
	}

	public boolean isTileEmptyOfFriendly(int x, int y, Unit unit) {
		return true;
	}

	public int closestEnemyDistanceToTile(int x, int y, int country) {
		return 0;
	}

	public int getTileWidth() {
		return 32;
	}
}
