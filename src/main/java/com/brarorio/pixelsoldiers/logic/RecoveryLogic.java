package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * Lets a disordered unit spend the rest of its turn and the enemy's turn recovering. At the start
 * of its side's next turn it is in order again and a quarter of its casualties rejoin; a
 * recovering unit that is fired upon is lost (AttackLogic).
 */
public class RecoveryLogic {
	GameState gameState;

	public RecoveryLogic(GameState gameState) {
		this.gameState = gameState;
	}

	public boolean canRecoverUnit(Unit unit) {
		return unit != null && !unit.isDead() && unit.isDisordered() && !unit.isRecovering();
	}

	/**
	 * The unit stops where it is and can neither move nor fire until it has recovered.
	 */
	public void recoverUnit(Unit unit) {
		unit.setRecovering(true);
		unit.setMp(0);
		unit.setAttacksPerTurnRemaining(0);
		unit.getTilesMoveable().clear();
		unit.getTargetLocations().clear();
		gameState.gameWorld.movementLogic.finaliseMoves();
	}

	public String messageText(Unit unit) {
		return "恢复" + unit.getDisplayName() + "？\n\n该单位将在本回合和敌军回合中恢复，不能移动或开火。如果在恢复期间遭到攻击，该单位将被消灭。";
	}

	/**
	 * Called when the country's turn starts: its recovering units are in order again.
	 */
	public void unitsRecoveredTest(int country) {
		List<Unit> units = gameState.gameWorld.level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (unit.getCountry() == country && unit.isRecovering() && !unit.isDead()) {
				unit.setRecovering(false);
				unit.setDisordered(false);
				unit.recoverCasulties(unit.getCasulties() / 4);
			}
		}
	}
}
