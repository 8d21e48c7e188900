package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds reinforcement units off the map until their turn; they then enter on their own tile (the
 * flag on the map) at the start of their side's turn, or later if that tile is taken. Troop ships
 * that have reached a shore land their troops at the start of each turn part.
 */
public class Reinforcements {
	GameState gameState;

	/**
	 * The units still waiting, each on the tile where it will enter.
	 */
	public List<Unit> units = new ArrayList<Unit>();

	public Reinforcements(GameState gameState) {
		this.gameState = gameState;
	}

	public void newTurnPartUpdate() {
		List<Unit> levelUnits = gameState.gameWorld.level.getUnits();
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		TurnManager turnManager = gameState.gameWorld.getTurnManager();

		for (int i = 0; i < levelUnits.size(); i++) {
			Unit unit = levelUnits.get(i);
			if (unit.isReinforcements()) {
				units.add(unit);
				levelUnits.remove(i);
				i--;
			}
		}

		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (unit.getCountry() == turnManager.getCurrTeam() && unit.getReinforcementsTurn() <= turnManager.getCurrTurn()
					&& tileHelper.isTileEmpty((int) unit.getPosition().x, (int) unit.getPosition().y)) {
				unit.setAsReinforcements(false, unit.getReinforcementsTurn());
				unit.reset();
				levelUnits.add(unit);
				units.remove(i);
				i--;
			}
		}

		for (int i = 0; i < levelUnits.size(); i++) {
			Unit unit = levelUnits.get(i);
			if (unit.getMainType() == 4 && !unit.isDead()
					&& tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y) == Terrain.SHORE) {
				unit.changeToLandUnit(gameState, levelUnits);
			}
		}
	}
}
