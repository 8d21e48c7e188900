/*
 * Checks the battle rules against real level data by entering a GameState directly, without menu
 * or fades. battle() fills the campaign save fields and the player's side, builds a new state
 * manager, enters its game state and forces mode 1. Tests then read and change units through the
 * GameWorld's logic objects for movement, attack, line of sight, recovery, turns and
 * reinforcements, and assert the outcomes. unitAt finds a unit by tile, and has checks a tile list
 * by Vector2 equality. Most tests use the "test" map; Mathias Point supplies the ships.
 */
package com.brarorio.pixelsoldiers;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.HeadlessTestBase;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.entities.Infantry;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.LineOfSightManager;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.TurnManager;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * The battle's rules on real level maps. The "test" map (x to the right, y up): a river along
 * y = 4 with a bridge at x = 3 and a ford at x = 15, trees at (5..6, 7), a hill at (10..12, 6..8)
 * rising to level 2 at (11, 7), a village at (8, 10) and mountains at (0..1, 12..14). The
 * Confederates (0) come from the south, the Union (1) from the north.
 */
public class BattleRulesTest extends HeadlessTestBase {

	static GameState battle(String levelName, int playerCountry) {
		Settings.isSkirmish = false;
		SettingsCampaignSave.levelName = levelName;
		SettingsCampaignSave.difficulty = Settings.DIFFICULTY_NORMAL;
		// False makes enter start the level afresh; the continued-battle test sets it to true to
		// load a mid-level save instead.
		SettingsCampaignSave.isMidLevelSave = false;
		Settings.playerCurrentCountry = playerCountry;
		GameState gs = newStateManager().gameState;
		gs.enter();
		// Skips whatever mode enter opens in (mode 7 in the menu tests) and puts the map in its
		// normal mode.
		gs.changeMode(1);
		return gs;
	}

	static Unit unitAt(GameState gs, int x, int y) {
		return gs.gameWorld.movementLogic.getUnitAtTile(x, y);
	}

	static boolean has(List<Vector2> tiles, int x, int y) {
		// Vector2 equality compares the floats exactly, which holds because tile coordinates are
		// whole numbers.
		return tiles.contains(new Vector2(x, y));
	}

	@Test
	public void everyLevelLoadsItsUnitsEdgesReinforcementsAndVictoryLocations() {
		// List.of is copied into an ArrayList because the immutable list could not take the extra
		// "test" name.
		List<String> names = new ArrayList<String>(List.of(LevelOrder.CONFEDERATE_CAMPAIGN_ORDER));
		names.add("test");
		for (String name : names) {
			GameState gs = battle(name, 0);
			GameWorld world = gs.gameWorld;
			Level level = world.level;
			// Indexed by side (0 or 1) and by main type 0 to 4.
			boolean[][] sideHasType = new boolean[2][5];
			for (Unit unit : level.getUnits()) {
				int x = (int) unit.getPosition().x;
				int y = (int) unit.getPosition().y;
				assertTrue(name, world.tileHelper.isInBounds(x, y));
				// A unit may start on a mountain, but on no other impassable tile.
				assertTrue(name + " " + unit.getName(), world.tileHelper.getMPAtTile(x, y, unit.getMainType()) < Terrain.IMPASSABLE
						|| world.tileHelper.getTerrainAtTile(x, y) == Terrain.MOUNTAIN);
				assertTrue(name, unit.getEdge() >= 0);
				assertFalse(unit.isReinforcements());
				assertNotNull(unit.getColonel());
				sideHasType[unit.getCountry()][unit.getMainType()] = true;
			}
			assertFalse(name, world.reinforcements.units.isEmpty());
			// Waiting reinforcements are kept apart from the level's units until they arrive.
			for (Unit waiting : world.reinforcements.units) {
				assertTrue(waiting.isReinforcements());
				assertFalse(level.getUnits().contains(waiting));
			}
			for (int side = 0; side < 2; side++) {
				// Each side has type 0 or type 4 (the troop ship carrying infantry, as the landing
				// test shows).
				assertTrue(name, sideHasType[side][0] || sideHasType[side][4]);
			}
			// Types 1 and 2 need only appear on one of the two sides.
			assertTrue(name, sideHasType[0][1] || sideHasType[1][1]);
			assertTrue(name, sideHasType[0][2] || sideHasType[1][2]);
			assertFalse(level.getVictoryLocations().isEmpty());
			for (VictoryLocation vl : level.getVictoryLocations()) {
				// Every victory location starts with the level's original owner.
				assertEquals(level.getVictoryOriginalOwner(), vl.getOwner());
			}
			assertFalse(level.getAiHoldLocations().isEmpty());
			assertEquals(2, level.getCountriesList().size());
		}
		// the gunboats and the troop ships of the landing
		GameState gs = battle("Mathias Point", 1);
		boolean warShip = false, troopShip = false;
		for (Unit unit : gs.gameWorld.level.getUnits()) {
			// Type 3 is the gunboat and type 4 the troop ship.
			warShip |= unit.getMainType() == 3;
			troopShip |= unit.getMainType() == 4;
		}
		assertTrue(warShip && troopShip);
	}

	@Test
	public void terrainCostsByUnitKind() {
		GameState gs = battle("test", 0);
		TileHelper th = gs.gameWorld.tileHelper;
		assertEquals(Terrain.GRASS, th.getTerrainAtTile(4, 2));
		assertEquals(Terrain.GRASS_MP, th.getMPAtTile(4, 2, 0));
		assertEquals(Terrain.TREES_MP, th.getMPAtTile(5, 7, 0));
		assertEquals(Terrain.TREES_MP_ARTILLERY, th.getMPAtTile(5, 7, 2));
		assertEquals(Terrain.STREAM_MP_ARTILLERY, th.getMPAtTile(17, 9, 2));
		assertEquals(Terrain.FORD_MP, th.getMPAtTile(15, 4, 1));
		assertEquals(Terrain.BRIDGE_MP, th.getMPAtTile(3, 4, 2));
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(4, 4, 0));
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(0, 13, 1));
		// A gunboat (type 3) cannot enter grass; tiles off the map are impassable too.
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(4, 2, 3));
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(-1, 2, 0));
		assertEquals(0.3f, th.getTerrainDefenceAtTile(8, 10), 0.001f);
		// The hill rises to elevation 2 at its centre, 1 at its edge and 0 beside it.
		assertEquals(2, th.getElevtaionAtTile(11, 7));
		assertEquals(1, th.getElevtaionAtTile(10, 6));
		assertEquals(0, th.getElevtaionAtTile(9, 7));
		assertEquals(Terrain.MOUNTAIN_ELEVATION, th.getElevtaionAtTile(0, 14));

		// ships keep to the sea, troop ships may also run onto the shore
		gs = battle("Mathias Point", 1);
		th = gs.gameWorld.tileHelper;
		assertEquals(Terrain.SEA_MP_SHIP, th.getMPAtTile(16, 7, 3));
		// Tile (14, 7) is shore: closed to the gunboat, open to the troop ship at sea cost, closed
		// to infantry at (16, 7) at sea.
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(14, 7, 3));
		assertEquals(Terrain.SEA_MP_SHIP, th.getMPAtTile(14, 7, 4));
		assertEquals(Terrain.IMPASSABLE, th.getMPAtTile(16, 7, 0));
		Unit gunboat = unitAt(gs, 16, 5);
		// Moveable tiles are only filled when asked for, since this unit was never selected.
		gs.gameWorld.movementLogic.setTilesAvailableToMoveToList(gunboat);
		assertFalse(gunboat.getTilesMoveable().isEmpty());
		for (Vector2 tile : gunboat.getTilesMoveable()) {
			assertEquals(Terrain.SEA, th.getTerrainAtTile((int) tile.x, (int) tile.y));
		}
	}

	/**
	 * Movement searches on the map can be slow, so the test gets two minutes.
	 */
	@Test(timeout = 120000)
	public void reachableTilesFollowMovePointsAndAMoveCanBeUndone() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		Unit infantry = unitAt(gs, 4, 2);
		// Selecting the unit fills its moveable tiles as well as its targets.
		assertEquals(4, infantry.getMp());
		assertTrue(world.unitSelectionLogic.setSelectedUnit(infantry));
		List<Vector2> tiles = infantry.getTilesMoveable();
		// (0, 2) is four tiles west and (0, 1) five steps away, one more than the 4 MP the unit
		// has.
		assertTrue(has(tiles, 0, 2));
		assertFalse(has(tiles, 0, 1));
		// over the bridge, not the river
		assertTrue(has(tiles, 3, 5));
		// The river tile and the tile beyond it are out of reach, and so is the tile the unit
		// already stands on.
		assertFalse(has(tiles, 4, 4));
		assertFalse(has(tiles, 4, 5));
		assertFalse(has(tiles, 4, 2));

		// requestUnitMove only checks and prepares the move; completeUnitMove carries it out.
		assertTrue(world.movementLogic.requestUnitMove(infantry, 3, 5));
		world.movementLogic.completeUnitMove(infantry, false, 0, 3, 5);
		assertEquals(new Vector2(3, 5), infantry.getPosition());
		List<Vector2> path = infantry.getRenderPathToDestination();
		assertEquals(new Vector2(4, 2), path.get(0));
		assertTrue(has(path, 3, 4));
		int cost = 0;
		// The first path entry is the start tile, whose cost is not paid, so the sum begins at
		// index 1; the four steps to (3, 5) use all 4 MP.
		for (int i = 1; i < path.size(); i++) {
			cost += world.tileHelper.getMPAtTile((int) path.get(i).x, (int) path.get(i).y, 0);
		}
		assertEquals(4, cost);
		assertEquals(0, infantry.getMp());
		// With 0 MP left even the next tile is refused.
		assertFalse(world.movementLogic.requestUnitMove(infantry, 3, 6));

		// Undo puts back both the tile and the spent MP.
		world.movementLogic.undoMove();
		assertEquals(new Vector2(4, 2), infantry.getPosition());
		assertEquals(4, infantry.getMp());
		assertTrue(infantry.isMoveFinalized());

		// a path to a tile the enemy holds ends on it
		assertEquals(1, unitAt(gs, 4, 12).getCountry());
		// The path is built even though the target tile is held by the enemy, and its last entry
		// is that tile.
		world.movementLogic.setRenderPathToDestination(infantry, 4, 12);
		path = infantry.getRenderPathToDestination();
		assertEquals(new Vector2(4, 2), path.get(0));
		assertEquals(new Vector2(4, 12), path.get(path.size() - 1));

		// trees cost artillery more
		infantry.setPosition(4, 7);
		world.movementLogic.setTilesAvailableToMoveToList(infantry);
		assertTrue(has(infantry.getTilesMoveable(), 6, 7));
		Unit artillery = unitAt(gs, 8, 1);
		artillery.setPosition(4, 8);
		artillery.setMp(4);
		world.movementLogic.setTilesAvailableToMoveToList(artillery);
		assertTrue(has(artillery.getTilesMoveable(), 5, 7));
		assertFalse(has(artillery.getTilesMoveable(), 6, 7));
	}

	@Test
	public void lineOfSightIsBlockedByTreesAndHillsButNotFromAbove() {
		GameState gs = battle("test", 0);
		LineOfSightManager los = gs.gameWorld.lineOfSightManager;
		// Trees at (5..6, 7) block the view from (4, 7) to (7, 7), though the first tree tile
		// itself can be seen.
		assertFalse(los.isTileVisibleToTile(4, 7, 7, 7));
		assertTrue(los.isTileVisibleToTile(4, 7, 5, 7));
		// The hill hides (13, 7) from (9, 7), yet its summit at (11, 7) sees both ways, and the
		// river does not block the view from (4, 2) to (4, 9).
		assertFalse(los.isTileVisibleToTile(9, 7, 13, 7));
		assertTrue(los.isTileVisibleToTile(11, 7, 13, 7));
		assertTrue(los.isTileVisibleToTile(9, 7, 11, 7));
		assertTrue(los.isTileVisibleToTile(4, 2, 4, 9));
	}

	@Test
	public void anEnemyIsSeenAndTargetedOnlyFromATileWithLineOfSight() {
		// Playing the Union, whose turn comes first here.
		GameState gs = battle("test", 1);
		GameWorld world = gs.gameWorld;
		assertEquals(1, world.getTurnManager().getCurrTeam());
		Unit rifles = unitAt(gs, 4, 12);
		// Two other Union units are killed so side 1's view of (7, 7) turns on where the rifles
		// stand.
		unitAt(gs, 9, 13).setDead(true);
		unitAt(gs, 15, 13).setDead(true);
		Unit cavalry = unitAt(gs, 12, 2);
		cavalry.setPosition(7, 7);
		rifles.setPosition(4, 7);
		world.attackLogic.collectTargets(rifles);
		assertFalse(world.lineOfSightManager.isTileVisibleToCountry(1, 7, 7));
		assertTrue(rifles.getTargetLocations().isEmpty());
		// With no line of sight there is no target, and the attack request is refused.
		assertFalse(world.attackLogic.attackRequested(rifles, cavalry));

		rifles.setPosition(7, 9);
		world.attackLogic.collectTargets(rifles);
		assertTrue(world.lineOfSightManager.isTileVisibleToCountry(1, 7, 7));
		assertTrue(has(rifles.getTargetLocations(), 7, 7));

		// in sight but out of the rifle's range of 3
		rifles.setPosition(7, 11);
		world.attackLogic.collectTargets(rifles);
		assertTrue(world.lineOfSightManager.isTileVisibleToUnit(rifles, 7, 7));
		assertTrue(rifles.getTargetLocations().isEmpty());
		assertFalse(world.attackLogic.attackRequested(rifles, cavalry));
	}

	@Test
	public void anAttackInRangeKillsMenAndTheDefenderFiresBack() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		Unit attacker = unitAt(gs, 4, 2);
		Unit defender = unitAt(gs, 4, 12);
		// The defender is placed right next to the attacker.
		defender.setPosition(4, 3);
		assertTrue(world.unitSelectionLogic.setSelectedUnit(attacker));
		assertTrue(has(attacker.getTargetLocations(), 4, 3));
		assertTrue(world.attackLogic.attackRequested(attacker, defender));
		// A request opens mode 2, the forecast; the attack only happens once confirmed.
		assertEquals(2, gs.getMode());
		world.attackLogic.attackConfirmed();
		assertEquals(0, attacker.getAttacksPerTurnRemaining());
		assertEquals(0, attacker.getMp());
		// Runs up to 500 frames of 1/60 second, about 8 seconds of game time, until the attack has
		// played out and the attacker is cleared.
		for (int i = 0; i < 500 && world.attackLogic.attacker != null; i++) {
			gs.execute(1 / 60.0);
		}
		assertNull(world.attackLogic.attacker);
		assertTrue(defender.getCasulties() > 0);
		assertTrue(attacker.getCasulties() > 0);
		// Every man the defender lost is counted as a casualty, so the two add up to full
		// strength.
		assertEquals(Infantry.HP, defender.getHp() + defender.getCasulties());
		world.attackLogic.collectTargets(attacker);
		// With no attacks left the unit has no targets.
		assertTrue(attacker.getTargetLocations().isEmpty());
	}

	@Test
	public void casualtiesDisorderBreakRetreatAndSurrender() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		Unit unit = unitAt(gs, 4, 2); // volunteers: morale 0.65 of 600 men, retreat to the south
		world.unitSelectionLogic.setSelectedUnit(unit);
		unit.setPosition(4, 9);
		// 250 of 600 men lost is not yet disorder, 300 is, and 400 breaks the unit, which retreats
		// four tiles south from (4, 9) to (4, 5).
		unit.addCasulties(250, world.casualtryTiles, 32, world.random);
		assertFalse(world.attackLogic.moraleTest(unit));
		assertFalse(unit.isDisordered());
		unit.addCasulties(50, world.casualtryTiles, 32, world.random);
		assertFalse(world.attackLogic.moraleTest(unit));
		assertTrue(unit.isDisordered());
		unit.addCasulties(100, world.casualtryTiles, 32, world.random);
		assertTrue(world.attackLogic.moraleTest(unit));
		assertTrue(unit.isJustBroke());
		assertEquals(new Vector2(4, 5), unit.getPosition());

		// broken again near its own edge: it surrenders
		unit.setPosition(4, 1);
		assertTrue(world.attackLogic.moraleTest(unit));
		assertTrue(unit.isDead());
		assertEquals(200, unit.getSurrendered());

		// losses never exceed the men there are
		Unit artillery = unitAt(gs, 8, 1);
		// Casualties stop at the battery's 100 men, and losing them all kills it.
		artillery.addCasulties(500, world.casualtryTiles, 32, world.random);
		assertEquals(0, artillery.getHp());
		assertEquals(100, artillery.getCasulties());
		assertTrue(artillery.isDead());
	}

	@Test
	public void aDisorderedUnitRecoversOverTheEnemyTurn() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		Unit unit = unitAt(gs, 4, 2);
		// Only a disordered unit can recover.
		assertFalse(world.unitRecoverLogic.canRecoverUnit(unit));
		unit.addCasulties(300, world.casualtryTiles, 32, world.random);
		world.attackLogic.moraleTest(unit);
		assertTrue(world.unitRecoverLogic.canRecoverUnit(unit));
		assertFalse(world.unitRecoverLogic.messageText(unit).isEmpty());
		// Recovering costs the unit all its MP and cannot be started twice.
		world.unitRecoverLogic.recoverUnit(unit);
		assertTrue(unit.isRecovering());
		assertEquals(0, unit.getMp());
		assertFalse(world.unitRecoverLogic.canRecoverUnit(unit));

		// Recovery lasts through the enemy's turn and ends at the next end of turn.
		world.getTurnManager().endTurn();
		assertTrue(unit.isRecovering());
		world.getTurnManager().endTurn();
		assertFalse(unit.isRecovering());
		assertFalse(unit.isDisordered());
		assertEquals(1, unit.getRecoverTimes());
		// After 300 losses the unit had 300 men, so recovery has brought back 75 of them.
		assertEquals(375, unit.getHp());
		// having recovered once, it stands more losses before disorder
		unit.addCasulties(100, world.casualtryTiles, 32, world.random);
		world.attackLogic.moraleTest(unit);
		assertFalse(unit.isDisordered());
	}

	@Test
	public void aRecoveringUnitFiredUponIsLost() {
		GameState gs = battle("test", 1);
		GameWorld world = gs.gameWorld;
		Unit target = unitAt(gs, 4, 2);
		// The target is put straight into the recovering state without going through recoverUnit.
		target.setDisordered(true);
		target.setRecovering(true);
		Unit attacker = unitAt(gs, 4, 12);
		attacker.setPosition(4, 3);
		world.attackLogic.collectTargets(attacker);
		assertTrue(world.attackLogic.attackRequested(attacker, target));
		world.attackLogic.attackConfirmed();
		for (int i = 0; i < 500 && world.attackLogic.attacker != null; i++) {
			gs.execute(1 / 60.0);
		}
		assertTrue(target.isDead());
		assertTrue(target.getMissing() > 0);
	}

	@Test
	public void reinforcementsArriveOnTheirTurnAndSidesTakeTurns() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		TurnManager turns = world.getTurnManager();
		// Entry 1 is a Union unit due on turn 2.
		Unit union = world.reinforcements.units.get(1);
		assertEquals(2, union.getReinforcementsTurn());
		assertEquals(0, turns.getCurrTeam());
		// The first end of turn hands play to team 1, still on turn 1; the next one starts turn 2
		// for team 0; the third starts the Union's turn 2, when the unit arrives.
		turns.endTurn();
		assertEquals(1, turns.getCurrTeam());
		assertEquals(1, turns.getCurrTurn());
		assertFalse(world.level.getUnits().contains(union));
		turns.endTurn();
		assertEquals(0, turns.getCurrTeam());
		assertEquals(2, turns.getCurrTurn());
		assertFalse(world.level.getUnits().contains(union));
		turns.endTurn();
		assertTrue(world.level.getUnits().contains(union));
		assertSame(union, unitAt(gs, 10, 14));
		// An arriving unit has its full starting MP.
		assertEquals(union.getStartMp(), union.getMp());
		assertFalse(world.reinforcements.units.contains(union));
	}

	@Test
	public void aContinuedBattleKeepsEnteredReinforcementsRecoveriesAndWaypoints() {
		GameState gs = battle("test", 0);
		TurnManager turns = gs.gameWorld.getTurnManager();
		// Units on the map and those still waiting, counted together, must match after the reload.
		int total = gs.gameWorld.level.getUnits().size() + gs.gameWorld.reinforcements.units.size();
		turns.endTurn();
		turns.endTurn();
		turns.endTurn();
		List<Unit> units = gs.gameWorld.level.getUnits();
		// Disordering and then clearing it counts as one recovery, which the reload must keep.
		units.get(0).setDisordered(true);
		units.get(0).setDisordered(false);
		// Hold location 3 is given to the last unit on the map to check that the saved link points
		// to the same entry.
		units.get(units.size() - 1).setAiHoldLocation(gs.gameWorld.level.getAiHoldLocations().get(3));
		// The level is saved, marked as a mid-level save and chosen by the menu, so enter loads
		// it; the save is then destroyed so that later tests start fresh.
		SettingsLevelSave.saveLevel(gs, Settings.playerCurrentCountry);
		SettingsCampaignSave.isMidLevelSave = true;
		gs.stateManager.menuState.setUserChoseToloadInGameSave(true);
		gs.enter();
		SettingsLevelSave.destroyLevelSave(Settings.playerCurrentCountry);
		units = gs.gameWorld.level.getUnits();
		assertEquals(total, units.size() + gs.gameWorld.reinforcements.units.size());
		assertEquals(1, units.get(0).getRecoverTimes());
		assertEquals(3, gs.gameWorld.level.getAiHoldLocations().indexOf(units.get(units.size() - 1).getAiHoldLocation()));
	}

	@Test
	public void aTroopShipOnTheShoreLandsItsUnit() {
		GameState gs = battle("Mathias Point", 1);
		GameWorld world = gs.gameWorld;
		Unit ship = unitAt(gs, 17, 7);
		assertEquals(4, ship.getMainType());
		// At the end of the turn a troop ship on the shore is removed and an infantry unit with
		// its men stands on the same tile for the same side.
		ship.setPosition(14, 7);
		world.getTurnManager().endTurn();
		assertTrue(ship.isDead());
		Unit landed = unitAt(gs, 14, 7);
		assertEquals(0, landed.getMainType());
		assertEquals("志愿军", landed.getName());
		assertEquals(ship.getHp(), landed.getHp());
		assertEquals(1, landed.getCountry());
	}

	@Test
	public void theBattleEndsWhenTheTurnsRunOutOrASideIsDestroyed() {
		GameState gs = battle("test", 0);
		GameWorld world = gs.gameWorld;
		VictoryLocation vl = world.level.getVictoryLocations().get(0);
		Unit union = unitAt(gs, 4, 12);
		// A Union unit standing on the location at the end of a turn takes it.
		union.setPosition((int) vl.getPos().x, (int) vl.getPos().y);
		world.getTurnManager().endTurn();
		assertEquals(1, vl.getOwner());
		world.level.getVictoryCondition().testGameOver();
		// While both sides still have units, the battle goes on.
		assertFalse(world.level.getVictoryCondition().isGameOver());
		for (Unit unit : world.level.getUnits()) {
			unit.setDead(unit.getCountry() == 1);
		}
		// Once every Union unit is dead the battle ends, and the location goes back to side 0.
		world.level.getVictoryCondition().testGameOver();
		assertTrue(world.level.getVictoryCondition().isGameOver());
		assertEquals(0, vl.getOwner());

		gs = battle("test", 0);
		world = gs.gameWorld;
		// Each turn ends twice, once per side, so with 10 turns the battle would still run after
		// 19 end-turns and be over after the 20th.
		for (int i = 0; i < 2 * world.level.getVictoryCondition().getNumTurns() - 1; i++) {
			world.getTurnManager().endTurn();
		}
		assertFalse(world.level.getVictoryCondition().isGameOver());
		world.getTurnManager().endTurn();
		assertTrue(world.level.getVictoryCondition().isGameOver());
	}
}
