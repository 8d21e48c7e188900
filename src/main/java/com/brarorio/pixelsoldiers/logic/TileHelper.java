package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.AttackModifier;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * Reads the terrain of the map's tiles and who stands on them. The terrain code (reference/Terrain)
 * is the "terrain" property of the tile on layer 0; a cell on hill layer 1, 2 or 3 raises the tile
 * to that elevation.
 */
public class TileHelper {
	GameState gameState;

	public TileHelper(GameState gameState) {
		this.gameState = gameState;
	}

	TiledMapTileLayer getLayer(int index) {
		MapLayers layers = gameState.gameWorld.map.getLayers();
		if (index < layers.getCount() && layers.get(index) instanceof TiledMapTileLayer) {
			return (TiledMapTileLayer) layers.get(index);
		}
		return null;
	}

	/**
	 * Returns -1 off the map or where layer 0 has no tile with a terrain.
	 */
	public int getTerrainAtTile(int x, int y) {
		if (!isInBounds(x, y)) {
			return -1;
		}
		TiledMapTileLayer.Cell cell = getLayer(0).getCell(x, y);
		if (cell == null || cell.getTile() == null || cell.getTile().getProperties().get("terrain") == null) {
			return -1;
		}
		return Integer.parseInt(cell.getTile().getProperties().get("terrain").toString());
	}

	/**
	 * Move points to enter the tile for a main type (0 infantry, 1 cavalry, 2 artillery, 3 warship,
	 * 4 troop ship). Ships move only on sea, and troop ships onto the shore as well.
	 */
	public int getMPAtTile(int x, int y, int mainType) {
		int terrain = getTerrainAtTile(x, y);
		if (mainType == 3 || mainType == 4) {
			if (terrain == Terrain.SEA || (mainType == 4 && terrain == Terrain.SHORE)) {
				return Terrain.SEA_MP_SHIP;
			}
			return Terrain.IMPASSABLE;
		}
		boolean artillery = mainType == 2;
		switch (terrain) {
			case Terrain.TREES: return artillery ? Terrain.TREES_MP_ARTILLERY : Terrain.TREES_MP;
			case Terrain.STREAM: return artillery ? Terrain.STREAM_MP_ARTILLERY : Terrain.STREAM_MP;
			case Terrain.GRASS: return Terrain.GRASS_MP;
			case Terrain.VILLAGE: return Terrain.VILLAGE_MP;
			case Terrain.BRIDGE: return Terrain.BRIDGE_MP;
			case Terrain.FARMHOUSE: return Terrain.FARMHOUSE_MP;
			case Terrain.RIVER: return Terrain.RIVER_MP;
			case Terrain.MOUNTAIN: return Terrain.MOUNTAIN_MP;
			case Terrain.FORD: return artillery ? Terrain.FORD_MP_ARTILLERY : Terrain.FORD_MP;
			case Terrain.WALL: return Terrain.WALL_MP;
			case Terrain.ORCHARD: return artillery ? Terrain.ORCHARD_MP_ARTILLERY : Terrain.ORCHARD_MP;
			case Terrain.SEA: return Terrain.SEA_MP;
			case Terrain.SHORE: return artillery ? Terrain.SHORE_MP_ARTILLERY : Terrain.SHORE_MP;
			case Terrain.WHEAT: return artillery ? Terrain.WHEAT_MP_ARTILLERY : Terrain.WHEAT_MP;
			default: return Terrain.IMPASSABLE;
		}
	}

	/**
	 * How much the tile's cover takes off fire aimed into it.
	 */
	public float getTerrainDefenceAtTile(int x, int y) {
		switch (getTerrainAtTile(x, y)) {
			case Terrain.TREES: return AttackModifier.TREES_FIRE_DEFENCE;
			case Terrain.FARMHOUSE: return AttackModifier.FARMHOUSE_FIRE_DEFENCE;
			case Terrain.VILLAGE: return AttackModifier.VILLAGE_FIRE_DEFENCE;
			case Terrain.WALL: return AttackModifier.WALL_FIRE_DEFENCE;
			case Terrain.BRIDGE: return AttackModifier.BRIDGE_FIRE_DEFENCE;
			case Terrain.FORD: return AttackModifier.FORD_FIRE_DEFENCE;
			case Terrain.WHEAT: return AttackModifier.WHEAT_FIRE_DEFENCE;
			case Terrain.ORCHARD: return AttackModifier.ORCHARD_FIRE_DEFENCE;
			default: return 0;
		}
	}

	/**
	 * The highest hill layer (1 to 3) with a cell on the tile, 0 without one; a mountain stands
	 * at MOUNTAIN_ELEVATION.
	 */
	public int getElevtaionAtTile(int x, int y) {
		if (getTerrainAtTile(x, y) == Terrain.MOUNTAIN) {
			return Terrain.MOUNTAIN_ELEVATION;
		}
		for (int layer = 3; layer >= 1; layer--) {
			TiledMapTileLayer tileLayer = getLayer(layer);
			if (tileLayer != null && tileLayer.getCell(x, y) != null) {
				return layer;
			}
		}
		return 0;
	}

	public boolean isInBounds(int x, int y) {
		TiledMapTileLayer tileLayer = getLayer(0);
		return x >= 0 && y >= 0 && x < tileLayer.getWidth() && y < tileLayer.getHeight();
	}

	public boolean isTileEmpty(int x, int y) {
		return isTileEmptyOf(x, y, null, false);
	}

	public boolean isTileEmptyOfEnemy(int x, int y, Unit unit) {
		return isTileEmptyOf(x, y, unit, true);
	}

	/**
	 * The unit itself does not count.
	 */
	public boolean isTileEmptyOfFriendly(int x, int y, Unit unit) {
		return isTileEmptyOf(x, y, unit, false);
	}

	/**
	 * True when no living unit stands on the tile that is an enemy (or, with enemies false, a
	 * friend other than itself) of the given unit; with no unit given, any living unit counts.
	 */
	boolean isTileEmptyOf(int x, int y, Unit unit, boolean enemies) {
		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit other = units.get(i);
			if (!other.isDead() && other.getPosition().x == x && other.getPosition().y == y) {
				if (unit == null || (enemies && unit.isEnemy(other)) || (!enemies && other != unit && !unit.isEnemy(other))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Steps along both axes to the nearest living enemy of the country; 999 when there is none.
	 */
	public int closestEnemyDistanceToTile(int x, int y, int country) {
		int closest = 999;
		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (!unit.isDead() && unit.isEnemy(country)) {
				int distance = unit.distances(x, (int) unit.getPosition().x, y, (int) unit.getPosition().y);
				if (distance < closest) {
					closest = distance;
				}
			}
		}
		return closest;
	}

	public int getTileWidth() {
		return getLayer(0).getTileWidth();
	}
}
