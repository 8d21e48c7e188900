/*
 * Runs single-player battles through GameState the way the game loop does, calling execute in
 * 0.01-second steps until control comes back to the player. The static helpers set the global
 * campaign settings before a fresh GameState enters, find living units by side and main type, mark
 * every other unit dead, and move units by setting both their logic and render positions. Each
 * test then ends the player's turn through endTurnAndRunAi and checks what the AI did: advancing,
 * landing from ships, the forces each difficulty gets, attacking, holding, recovering from
 * disorder, keeping artillery at range and following waypoints. Settings live in static fields
 * shared by all tests, so battle rewrites every one it relies on, and tearDown wipes the saved
 * preferences after each test.
 */
package com.brarorio.pixelsoldiers.ai;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.HeadlessTestBase;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.entities.Artillery;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.TurnManager;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateTest;

/**
 * The computer side's turns in single-player battles, run as the game runs them: the player ends
 * the turn (mode 11, as the menu's button does), the turn manager starts the AI turn (mode 8) and
 * GameState drives AiLogic until the turn comes back. On the "test" map (x right, y up) the
 * Confederates (0) start in the south, the Union (1) in the north, a river runs along y = 4 and
 * the victory location, owned by the Confederates at the start, is at (8, 6).
 */
public class AiTurnTest extends HeadlessTestBase {

	@After
	public void tearDown() {
		// Clears every preference file and reloads Settings, so saves written during this test
		// cannot leak into the next one.
		GameStateTest.clearSaves();
	}

	static GameState battle(String levelName, int playerCountry, int difficulty) {
		// These static settings are read when the state enters, so they have to be written before
		// enter() is called.
		Settings.isSkirmish = false;
		SettingsCampaignSave.levelName = levelName;
		SettingsCampaignSave.difficulty = difficulty;
		// Keeps the battle from being flagged as a mid-level save.
		SettingsCampaignSave.isMidLevelSave = false;
		Settings.playerCurrentCountry = playerCountry;
		GameState gs = newStateManager().gameState;
		gs.enter();
		// Goes straight to mode 1, the side's turn that toPlayerTurn waits for, without paging
		// through the briefing.
		gs.changeMode(1);
		return gs;
	}

	/** The player ends the turn; the game runs until the player's next turn (or the battle's end). */
	static void endTurnAndRunAi(GameState gs) {
		// The turn number is taken before the hand-over so the loop can tell when a full round has
		// passed.
		TurnManager tm = gs.gameWorld.getTurnManager();
		int turn = tm.getCurrTurn();
		gs.changeMode(11);
		// Stops on game over, or once the turn counter has gone past its starting value and the
		// player's side is current again. Example: on turn 1 with the player on team 0, the loop
		// runs through the AI's half and stops when the counter reads 2 on team 0. The 100000-step
		// cap is 1000 simulated seconds; if it is reached the loop just ends and the test's own
		// asserts fail.
		for (int i = 0; i < 100000 && !gs.gameWorld.level.getVictoryCondition().isGameOver()
				&& !(tm.getCurrTurn() > turn && tm.getCurrTeam() == Settings.playerCurrentCountry); i++) {
			gs.execute(0.01);
		}
	}

	static List<Unit> units(GameState gs, int country) {
		List<Unit> units = new ArrayList<Unit>();
		for (Unit unit : gs.gameWorld.level.getUnits()) {
			// Dead units are left out, so units that keepOnly marked dead disappear from every
			// helper below.
			if (!unit.isDead() && unit.getCountry() == country) units.add(unit);
		}
		return units;
	}

	/**
	 * Returns the first living match in level order, or null when that side has none of the type.
	 * The troop-ship test relies on the null.
	 */
	static Unit unit(GameState gs, int country, int mainType) {
		for (Unit unit : units(gs, country)) {
			if (unit.getMainType() == mainType) return unit;
		}
		return null;
	}

	/** Leaves only the given units on the map. */
	static void keepOnly(GameState gs, Unit... keep) {
		for (Unit unit : gs.gameWorld.level.getUnits()) {
			// Units are only marked dead, never removed, and kept units are not revived. List.of
			// throws NullPointerException on a null element, so passing a null from unit() fails
			// here.
			if (!List.of(keep).contains(unit)) unit.setDead(true);
		}
	}

	static void place(Unit unit, int x, int y) {
		unit.setPosition(x, y);
		// The render position is set as well, so the drawn unit and the logic agree on its tile
		// from the start.
		unit.getRenderPosition().set(x, y);
	}

	static int closestEnemy(GameState gs, Unit unit, Vector2 tile) {
		// Tile coordinates are truncated to int before the lookup.
		return gs.gameWorld.tileHelper.closestEnemyDistanceToTile((int) tile.x, (int) tile.y, unit.getCountry());
	}

	@Test
	public void aiTurnMovesOnTheObjectiveWithTheCameraFollowingAndHandsTheTurnBack() {
		// The loop below runs while the turn counter is still 1 rather than calling
		// endTurnAndRunAi, so it can watch the mode and the camera at every step of the AI turn.
		GameState gs = battle("test", 0, Settings.DIFFICULTY_NORMAL);
		// a picket of the player's that sees the Union's approach
		place(unit(gs, 0, 1), 8, 7);
		Vector2 objective = gs.gameWorld.level.getVictoryLocations().get(0).getPos();
		float before = 0;
		// Only the sum of the Union's distances to the objective has to drop, not each unit's.
		for (Unit unit : units(gs, 1)) before += unit.getPosition().dst(objective);

		gs.changeMode(11);
		TurnManager tm = gs.gameWorld.getTurnManager();
		boolean sawAiTurn = false;
		boolean cameraFollowed = false;
		for (int i = 0; i < 100000 && tm.getCurrTurn() == 1; i++) {
			gs.execute(0.01);
			sawAiTurn |= gs.getMode() == 8 && tm.getCurrTeam() == 1;
			for (Unit unit : units(gs, 1)) {
				Vector2 centre = gs.gameStateRender.centreCamHelper.centerCoords;
				// A tile is 32 pixels and +16 is its middle. A unit on (8, 10) needs the camera
				// centre at exactly (272, 336), because this is an exact float comparison.
				cameraFollowed |= centre.x == unit.getPosition().x * 32 + 16 && centre.y == unit.getPosition().y * 32 + 16;
			}
		}

		assertTrue(sawAiTurn);
		assertTrue(cameraFollowed);
		assertEquals(0, tm.getCurrTeam());
		assertEquals(2, tm.getCurrTurn());
		// The loop ends on the first step of turn 2, so the AI's mode must already be gone by
		// then.
		assertNotEquals(8, gs.getMode());
		float after = 0;
		for (Unit unit : units(gs, 1)) after += unit.getPosition().dst(objective);
		assertTrue(after < before);
	}

	@Test
	public void troopShipsCarryTheirUnitsToTheShoreWhereTheyLand() {
		GameState gs = battle("Mathias Point", 0, Settings.DIFFICULTY_NORMAL);
		// At the start the Union has no unit of main type 0; every one that appears later has come
		// ashore.
		assertNull(unit(gs, 1, 0));
		List<Unit> ships = new ArrayList<Unit>();
		for (Unit unit : units(gs, 1)) {
			if (unit.getMainType() == 4) ships.add(unit);
		}
		assertFalse(ships.isEmpty());

		endTurnAndRunAi(gs);

		// unit() returns the first type-0 Union unit, so when several have landed this is any one
		// of them.
		Unit landed = unit(gs, 1, 0);
		assertNotNull(landed);
		assertEquals(Terrain.SHORE, gs.gameWorld.tileHelper.getTerrainAtTile((int) landed.getPosition().x, (int) landed.getPosition().y));
		boolean aShipLanded = false;
		for (Unit ship : ships) {
			// A landing is shown by a dead ship standing on the same tile as the landed unit.
			aShipLanded |= ship.isDead() && ship.getPosition().equals(landed.getPosition());
		}
		assertTrue(aShipLanded);
	}

	/** Philippi as the Confederates: the Union's IfPlayerHard regiment only comes on hard. */
	@Test
	public void difficultyChangesWhatTheAiSideGets() {
		// Indexed by difficulty values 0, 1 and 2. Each entry counts the Union's living units on
		// the map plus its units still waiting among the reinforcements.
		int[] aiUnits = new int[3];
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			GameState gs = battle("Philippi", 0, difficulty);
			aiUnits[difficulty] = units(gs, 1).size();
			for (Unit waiting : gs.gameWorld.reinforcements.units) {
				if (waiting.getCountry() == 1) aiUnits[difficulty]++;
			}
			endTurnAndRunAi(gs);
			for (Unit unit : units(gs, 1)) {
				// After the AI's first turn, every Union colonel must hold a behaviour code other
				// than -1.
				assertNotEquals(-1, unit.getColonel().getBehaviorCode());
			}
		}
		assertEquals(aiUnits[0], aiUnits[1]);
		// Easy and normal must match, and hard must have exactly one unit more.
		assertEquals(aiUnits[1] + 1, aiUnits[2]);
	}

	@Test
	public void aWholeLevelAgainstTheAiEndsWithAWinnerOnEachDifficulty() {
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			GameState gs = battle("Philippi", 0, difficulty);
			// At most 20 player turns; the assert below needs the battle decided within them.
			for (int turn = 0; turn < 20 && !gs.gameWorld.level.getVictoryCondition().isGameOver(); turn++) {
				endTurnAndRunAi(gs);
			}
			assertTrue(gs.gameWorld.level.getVictoryCondition().isGameOver());
			// One more step lets the state manager react to the game being over and start its
			// fade.
			gs.execute(0.01);
			assertTrue(gs.stateManager.isFadeActive());
			int winner = gs.stateManager.endBattleStats.getWinningCountry();
			// A draw would report neither side, so this also rules out a draw.
			assertTrue(winner == 0 || winner == 1);
		}
	}

	@Test
	public void aiUnitAttacksAnEnemyInRange() {
		GameState gs = battle("test", 0, Settings.DIFFICULTY_NORMAL);
		Unit enemy = unit(gs, 0, 0);
		Unit aiUnit = unit(gs, 1, 0);
		keepOnly(gs, enemy, aiUnit);
		// (4, 10) is in the north, near the Union's start.
		place(enemy, 4, 10);

		endTurnAndRunAi(gs);

		// Men lost in any way count, whether casualties, missing or surrendered.
		assertTrue(enemy.getCasulties() + enemy.getMissing() + enemy.getSurrendered() > 0);
	}

	@Test
	public void aiTurnGoesOnWhenReturnFireDestroysItsAttacker() {
		GameState gs = battle("test", 0, Settings.DIFFICULTY_NORMAL);
		Unit enemy = unit(gs, 0, 0);
		Unit attacker = unit(gs, 1, 0);
		Unit farOff = unit(gs, 1, 2);
		keepOnly(gs, enemy, attacker, farOff);
		// The enemy stands on the victory location, with the attacker on the tile just north of
		// it.
		place(enemy, 8, 6);
		place(attacker, 8, 7);
		// This second Union unit stays far away and alive, so losing the attacker does not leave
		// the Union with no units. That would end the battle before the turn came back.
		place(farOff, 2, 12);
		// With only 3 hit points, the enemy's return fire is expected to destroy the attacker.
		attacker.setHpFromSaveFile(3);

		endTurnAndRunAi(gs);

		assertTrue(attacker.isDead());
		// The turn must still come back to team 0 on turn 2, even though the unit that was acting
		// is gone.
		assertEquals(0, gs.gameWorld.getTurnManager().getCurrTeam());
		assertEquals(2, gs.gameWorld.getTurnManager().getCurrTurn());
	}

	/** As the Union the Confederates own the victory location, so their general holds. */
	@Test
	public void aiHoldsTheVictoryLocationAndItsHoldLocationsWhenTold() {
		GameState gs = battle("test", 1, Settings.DIFFICULTY_NORMAL);
		// Keeps one Confederate unit each of main types 0 and 1, and one Union unit of type 0.
		keepOnly(gs, unit(gs, 0, 0), unit(gs, 0, 1), unit(gs, 1, 0));

		for (int turn = 0; turn < 5; turn++) {
			endTurnAndRunAi(gs);
		}

		assertEquals(0, gs.gameWorld.level.generalList.get(0).getBehaviorCode());
		for (Vector2 hold : new Vector2[]{new Vector2(8, 6), new Vector2(6, 5), new Vector2(8, 1)}) {
			Unit holder = gs.gameWorld.movementLogic.getUnitAtTile((int) hold.x, (int) hold.y);
			// Using the tile as the failure message shows which hold location was found empty.
			assertNotNull(hold.toString(), holder);
			assertEquals(0, holder.getCountry());
		}
	}

	@Test
	public void disorderedAiUnitDrawsBackAndRecovers() {
		GameState gs = battle("test", 0, Settings.DIFFICULTY_NORMAL);
		Unit enemy = unit(gs, 0, 0);
		Unit aiUnit = unit(gs, 1, 0);
		keepOnly(gs, enemy, aiUnit);
		place(enemy, 4, 10);
		// The enemy is placed within reach of the AI unit, so the checks below show that it
		// withdraws instead of attacking.
		aiUnit.setDisordered(true);

		endTurnAndRunAi(gs);

		// At least three tiles from the nearest enemy after its turn.
		assertTrue(closestEnemy(gs, aiUnit, aiUnit.getPosition()) >= 3);
		assertTrue(aiUnit.isRecovering());
		assertEquals(0, enemy.getCasulties());

		endTurnAndRunAi(gs);

		assertFalse(aiUnit.isDisordered());
		// After the second turn the unit is no longer disordered, and its colonel's behaviour code
		// has moved off 4.
		assertNotEquals(4, aiUnit.getColonel().getBehaviorCode());
	}

	@Test
	public void aiArtilleryKeepsItsDistance() {
		GameState gs = battle("test", 0, Settings.DIFFICULTY_NORMAL);
		Unit enemy = unit(gs, 0, 0);
		Unit artillery = unit(gs, 1, 2);
		keepOnly(gs, enemy, artillery);

		// an enemy two tiles off: the guns stay where they are
		place(enemy, 9, 11);
		Vector2 start = new Vector2(artillery.getPosition());
		endTurnAndRunAi(gs);
		// The destination must be exactly the starting tile; Vector2.equals compares the floats
		// exactly.
		assertEquals(start, artillery.getAiDestination());

		// an enemy further off: they close on it, but not within the distance
		place(artillery, 9, 13);
		place(enemy, 9, 7);
		// The second run starts from a unit that is not disordered.
		artillery.setDisordered(false);
		endTurnAndRunAi(gs);
		// Six tiles apart in the same column, so the guns must pick a new destination.
		assertNotEquals(new Vector2(9, 13), artillery.getAiDestination());
		// The chosen destination still has to keep at least the minimum distance from the nearest
		// enemy.
		assertTrue(closestEnemy(gs, artillery, artillery.getAiDestination()) >= Artillery.ARTILLERY_MIN_DISTANCE_TO_AN_ENEMY_TO_MOVE);
	}

	/** Philippi's Union skirmishers enter on turn 2 with waypoint 4, whose Goto leads on to hold location 3. */
	@Test
	public void reinforcementFollowsItsWaypointAndGotoChain() {
		GameState gs = battle("Philippi", 0, Settings.DIFFICULTY_NORMAL);
		Unit skirmishers = null;
		for (Unit waiting : gs.gameWorld.reinforcements.units) {
			// When more than one waiting unit has a hold location, the last one in the list is
			// kept.
			if (waiting.getAiHoldLocation() != null) skirmishers = waiting;
		}
		// If no waiting unit had a hold location, skirmishers is still null and this line throws.
		assertEquals(4, skirmishers.getAiHoldLocation().getId());
		Vector2 waypoint = skirmishers.getAiHoldLocation().getPos();

		boolean reachedWaypoint = false;
		// Runs until the hold location changes, for at most 8 turns, noting whether the unit stood
		// on the waypoint at the end of any turn.
		for (int turn = 0; turn < 8 && skirmishers.getAiHoldLocation().getId() == 4; turn++) {
			endTurnAndRunAi(gs);
			reachedWaypoint |= skirmishers.getPosition().equals(waypoint);
		}
		assertTrue(reachedWaypoint);
		assertEquals(3, skirmishers.getAiHoldLocation().getId());
	}
}
