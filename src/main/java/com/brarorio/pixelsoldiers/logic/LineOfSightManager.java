package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Debug;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.HashMap;
import java.util.List;

/**
 * Fog of war: which tiles each unit and country can see. A tile between the viewer and the target
 * blocks the view when it stands higher than both ends; trees, orchards, villages and farmhouses
 * stand one level above their ground.
 */
public class LineOfSightManager {
	GameState gameState;

	/**
	 * Each unit's view, by unit id, for the tile it was worked out from.
	 */
	HashMap<Integer, boolean[][]> unitLOS = new HashMap<Integer, boolean[][]>();
	HashMap<Integer, Vector2> unitLOSFrom = new HashMap<Integer, Vector2>();

	public LineOfSightManager(GameState gameState) {
		this.gameState = gameState;
	}

	/**
	 * True when a living unit of the country sees the tile; everything is seen without fog of war.
	 */
	public boolean isTileVisibleToCountry(int country, int x, int y) {
		if (!Debug.FOG_OF_WAR) {
			return true;
		}
		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (unit.getCountry() == country && !unit.isDead() && isTileVisibleToUnit(unit, x, y)) {
				return true;
			}
		}
		return false;
	}

	public boolean isTileVisibleToTile(int x0, int y0, int x1, int y1) {
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		int eyeHeight = Math.max(tileHelper.getElevtaionAtTile(x0, y0), tileHelper.getElevtaionAtTile(x1, y1));
		int steps = 4 * Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
		for (int i = 1; i < steps; i++) {
			float t = i / (float) steps;
			int x = (int) Math.floor(x0 + 0.5f + (x1 - x0) * t);
			int y = (int) Math.floor(y0 + 0.5f + (y1 - y0) * t);
			if ((x == x0 && y == y0) || (x == x1 && y == y1)) {
				continue;
			}
			if (getBlockingHeight(x, y) > eyeHeight) {
				return false;
			}
		}
		return true;
	}

	int getBlockingHeight(int x, int y) {
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		int height = tileHelper.getElevtaionAtTile(x, y);
		switch (tileHelper.getTerrainAtTile(x, y)) {
			case Terrain.TREES:
			case Terrain.ORCHARD:
			case Terrain.VILLAGE:
			case Terrain.FARMHOUSE:
				height++;
				break;
		}
		return height;
	}

	public boolean isTileVisibleToUnit(Unit unit, int x, int y) {
		if (!gameState.gameWorld.tileHelper.isInBounds(x, y)) {
			return false;
		}
		boolean[][] seen = unitLOS.get(unit.getId());
		if (seen == null || !unitLOSFrom.get(unit.getId()).equals(unit.getPosition())) {
			seen = workOutUnitLOS(unit);
		}
		return seen[x][y];
	}

	boolean[][] workOutUnitLOS(Unit unit) {
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		int width = tileHelper.getLayer(0).getWidth();
		int height = tileHelper.getLayer(0).getHeight();
		int ux = (int) unit.getPosition().x;
		int uy = (int) unit.getPosition().y;
		boolean[][] seen = new boolean[width][height];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				seen[x][y] = isTileVisibleToTile(ux, uy, x, y);
			}
		}
		unitLOS.put(unit.getId(), seen);
		unitLOSFrom.put(unit.getId(), new Vector2(unit.getPosition()));
		return seen;
	}

	/**
	 * Forgets the unit's view so that it is worked out again from where the unit stands.
	 */
	public void resetUnitLOS(Unit unit) {
		unitLOS.remove(unit.getId());
		unitLOSFrom.remove(unit.getId());
	}
}
