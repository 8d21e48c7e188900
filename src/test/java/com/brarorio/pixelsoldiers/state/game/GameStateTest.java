/*
 * Plays the battle screen as a player would, with stage-button clicks, tile taps and a pumped
 * StateManager, checking the GameState mode after each step. Its static helpers are also used by
 * the AI and end-of-battle tests: clearSaves resets preferences, setTutorialsRead sets the
 * tutorial flags, startCampaign brings the game from the loading screen into a campaign battle,
 * and closeBriefing and toPlayerTurn step through the briefing and tutorials until mode 1. Each
 * test starts from cleared saves with tutorials marked read, and most enter Philippi as the
 * Confederates through battle().
 */
package com.brarorio.pixelsoldiers.state.game;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.HeadlessTestBase;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.StateManager;

public class GameStateTest extends HeadlessTestBase {

	StateManager sm;
	GameState gs;

	@Before
	public void setUp() {
		clearSaves();
		setTutorialsRead(true);
		sm = newStateManager();
		gs = sm.gameState;
	}

	@After
	public void tearDown() {
		clearSaves();
	}

	/** Back to a first run's settings and saves, for the tests that come after. */
	public static void clearSaves() {
		// Each preference file is named ".bullrun" plus a save kind and a country name, so every
		// combination is cleared.
		for (String save : new String[]{"CampaignSave", "SkirmishSave", "LevelSave", "LevelSaveSkirmish"}) {
			for (String country : Game.COUNTRY.CountryNameString) {
				Gdx.app.getPreferences(".bullrun" + save + country).clear();
			}
		}
		Gdx.app.getPreferences(".bullrun").clear();
		// Reloading makes the static settings match the emptied preferences.
		Settings.load();
	}

	/**
	 * Sets the tutorial flags in memory only; nothing is written to the preferences here.
	 */
	public static void setTutorialsRead(boolean read) {
		SettingsTutorialsRead.scenario_1_1_tutorials_read = SettingsTutorialsRead.scenario_1_2_tutorials_read = read;
		SettingsTutorialsRead.scenario_1_3_tutorials_read = SettingsTutorialsRead.scenario_1_4_tutorials_read = read;
		SettingsTutorialsRead.scenario_1_5_tutorials_read = SettingsTutorialsRead.scenario_2_1_tutorials_read = read;
		SettingsTutorialsRead.scenario_3_1_tutorials_read = read;
	}

	/** From the loading screen to the menu, then a new campaign battle as the menu starts one. */
	public static void startCampaign(StateManager sm, int country, String levelName) {
		Settings.playerName = "Lee";
		// Waits for the loading screen to give way to the menu before any battle settings are
		// written.
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		Settings.isSkirmish = false;
		Settings.playerCurrentCountry = country;
		SettingsCampaignSave.newGameReset(country);
		// Set after newGameReset, so the chosen level is the one that stands whatever the reset
		// wrote.
		SettingsCampaignSave.levelName = levelName;
		// A zero-length fade into the game state, the same call the other tests use to switch
		// states.
		sm.fadeOut(0, sm.gameState);
		pump(sm, () -> sm.currentState == sm.gameState && !sm.isFadeActive());
	}

	public static void answer(StateManager sm, boolean ok) {
		// Fails here when no box is open, instead of clicking a button that is not shown.
		assertTrue(sm.isMessageBoxActive());
		click(ok ? sm.messageState.messageStage.okButton : sm.messageState.messageStage.cancelButton);
	}

	/** Pages through the briefing and answers its box "ready?" with yes. */
	public static void closeBriefing(StateManager sm) {
		// The briefing must be showing; its next button is clicked until the "ready?" box opens.
		assertEquals(7, sm.gameState.getMode());
		while (!sm.isMessageBoxActive()) click(sm.gameState.gameStateStageScenarioStart.nextButton);
		answer(sm, true);
	}

	public static void passDevice(StateManager sm) {
		click(sm.gameState.gameStateStage2PlayerPass.readyButton);
	}

	public static void tapTile(StateManager sm, Vector2 tile) {
		sm.gameState.gameStateInput.tapTile((int) tile.x, (int) tile.y);
	}

	/** Through the briefing and any tutorials to the side's turn. */
	public static void toPlayerTurn(StateManager sm) {
		GameState gs = sm.gameState;
		closeBriefing(sm);
		while (gs.getMode() == 9) click(gs.gameStateStageTutorialMessage.doneButton);
		// Mode 1 is the side's turn.
		pump(sm, () -> gs.getMode() == 1);
	}

	public static Unit firstUnit(GameState gs, int country) {
		for (Unit unit : gs.gameWorld.level.getUnits()) {
			// Only living units already on the map count (not reinforcements), and only main types
			// 0 and 1.
			if (unit.getCountry() == country && !unit.isDead() && !unit.isReinforcements() && unit.getMainType() < 2) return unit;
		}
		// Failing with an AssertionError makes a level without such a unit a test failure rather
		// than a null.
		throw new AssertionError("no unit");
	}

	void tap(Vector2 tile) {
		gs.gameStateInput.tapTile((int) tile.x, (int) tile.y);
	}

	Unit battle() {
		startCampaign(sm, 0, "Philippi");
		toPlayerTurn(sm);
		return firstUnit(gs, 0);
	}

	@Test
	public void briefingThenTutorialsThenTurnStart() {
		setTutorialsRead(false);
		startCampaign(sm, 0, "Philippi");
		// The label shows the briefing's first page, which is the text before the first "XXX".
		assertEquals(gs.gameWorld.level.briefing[0].split("XXX")[0], gs.gameStateStageScenarioStart.label.getText().toString());
		click(gs.gameStateStageScenarioStart.nextButton);
		assertTrue(gs.gameStateStageScenarioStart.backButton.isVisible());
		click(gs.gameStateStageScenarioStart.nextButton);
		// The second next opens the "ready?" box, and the tutorials follow once it is answered.
		answer(sm, true);
		// the first level's first tutorials, stepped through one by one and kept as read
		assertEquals(9, gs.getMode());
		// Tutorials reached this way are stepped through with done; next is disabled.
		assertTrue(gs.gameStateStageTutorialMessage.nextButton.isDisabled());
		for (int i = 0; i < 3; i++) click(gs.gameStateStageTutorialMessage.doneButton);
		assertEquals(6, gs.getMode());
		// The game itself writes the read flag to the preferences once the tutorials are done.
		assertTrue(Gdx.app.getPreferences(".bullrunTutorialsRead").getBoolean("scenario_1_1_tutorials_read"));
		pump(sm, () -> gs.getMode() == 1);

		// from the menu: browse with next and previous, then close
		click(gs.gameStateStage.menuButton);
		// Opened from the menu, the tutorials can be browsed with next and previous.
		click(gs.gameStateStageMenu.tutorialButton);
		assertEquals(9, gs.getMode());
		String first = gs.gameStateStageTutorialMessage.label.getText().toString();
		click(gs.gameStateStageTutorialMessage.nextButton);
		assertNotEquals(first, gs.gameStateStageTutorialMessage.label.getText().toString());
		click(gs.gameStateStageTutorialMessage.previousButton);
		assertEquals(first, gs.gameStateStageTutorialMessage.label.getText().toString());
		click(gs.gameStateStageTutorialMessage.doneButton);
		assertEquals(1, gs.getMode());
	}

	@Test
	public void selectUnitSeeInfoMoveAndUndo() {
		Unit unit = battle();
		Vector2 start = new Vector2(unit.getPosition());
		tap(start);
		assertEquals(3, gs.getMode());
		assertTrue(gs.gameStateStage.labelUnitInfo.isVisible());
		assertTrue(gs.gameStateStage.labelUnitInfo.getText().toString().startsWith(unit.getDisplayName()));
		assertFalse(unit.getTilesMoveable().isEmpty());

		click(gs.gameStateStage.labelUnitInfoTapHere);
		assertEquals(5, gs.getMode());
		assertEquals(unit.getName(), gs.gameStateStageUnitInfo.labelStatsTitle.getText().toString());
		click(gs.gameStateStageUnitInfo.backGroundInputCollector);
		assertEquals(3, gs.getMode());

		// The last reachable tile is used as the destination.
		Vector2 dest = unit.getTilesMoveable().get(unit.getTilesMoveable().size() - 1);
		tap(dest);
		assertEquals(4, gs.getMode());
		// The logic position changes as soon as the tile is tapped; the render position catches up
		// over the next updates.
		assertEquals(dest, unit.getPosition());
		pump(sm, () -> !unit.moveRendering && unit.getRenderPosition().equals(dest));

		// Undo puts the unit back on its start tile and leaves it selected.
		click(gs.gameStateStageMoveComplete.undoButton);
		assertEquals(3, gs.getMode());
		assertEquals(start, unit.getPosition());
		click(gs.gameStateStageJustSelected.deselectButton);
		assertEquals(1, gs.getMode());
		assertNull(gs.gameWorld.unitSelectionLogic.getSelectedUnit());
	}

	@Test
	public void attackWithForecastThenResult() {
		Unit unit = battle();
		Unit enemy = firstUnit(gs, 1);
		// bring an enemy next to the unit, where it can be seen
		tap(unit.getPosition());
		// Keeps the last moveable tile one step from the unit.
		Vector2 next = null;
		for (Vector2 tile : unit.getTilesMoveable()) {
			if (unit.distances(tile, unit.getPosition()) == 1) next = tile;
		}
		click(gs.gameStateStageJustSelected.deselectButton);
		enemy.setPosition((int) next.x, (int) next.y);
		// The unit's line of sight is recomputed, so it sees the enemy that was moved next to it.
		gs.gameWorld.lineOfSightManager.resetUnitLOS(unit);

		tap(unit.getPosition());
		assertTrue(unit.getTargetLocations().contains(next));
		tap(next);
		assertEquals(2, gs.getMode());
		// The forecast text must include the enemy's current hit points.
		assertTrue(gs.gameStateStageAttack.labelSimple.getText().toString().contains(enemy.getHp() + ""));
		click(gs.gameStateStageAttack.attackButton);
		assertEquals(8, gs.getMode());
		// After the attack the game comes back to mode 1 or 10.
		pump(sm, () -> gs.getMode() == 1 || gs.getMode() == 10);
		assertTrue(enemy.getCasulties() > 0);
		assertEquals(0, unit.getAttacksPerTurnRemaining());
	}

	@Test
	public void terrainTileSelectedShowsItsInfo() {
		battle();
		Vector2 empty = null;
		// Scans row 0 from x = 0 until it finds a tile with no visible unit on it; the loop relies
		// on such a tile existing.
		for (int x = 0; empty == null; x++) {
			if (gs.gameStateInput.getVisibleUnitAtTile(x, 0) == null) empty = new Vector2(x, 0);
		}
		tap(empty);
		assertEquals(10, gs.getMode());
		assertTrue(gs.gameStateStage.labelTerrainInfo.isVisible());
		// The terrain label must contain this fixed text.
		assertTrue(gs.gameStateStage.labelTerrainInfo.getText().toString().contains("移动影响"));
		click(gs.gameStateStageTerrainSelect.deselectButton);
		assertEquals(1, gs.getMode());
		assertFalse(gs.gameWorld.unitSelectionLogic.isTileSelected());
	}

	@Test
	public void disorderedUnitRecovers() {
		Unit unit = battle();
		unit.setDisordered(true);
		tap(unit.getPosition());
		assertEquals(3, gs.getMode());
		assertSame(gs.gameStateStageJustSelected.stage, gs.gameStateStageJustSelected.recoverButton.getStage());
		// A button whose getStage() is null is not on the stage: a disordered unit is offered
		// recover and not deselect.
		assertNull(gs.gameStateStageJustSelected.deselectButton.getStage());
		click(gs.gameStateStageJustSelected.recoverButton);
		answer(sm, true);
		assertTrue(unit.isRecovering());
		// Recovering uses up all of the unit's movement points.
		assertEquals(0, unit.getMp());
		assertEquals(1, gs.getMode());
	}

	@Test
	public void endTurnGoesToTheOtherSideAndBack() {
		battle();
		click(gs.gameStateStage.menuButton);
		// Ending the turn from the menu enters mode 11, the same mode the AI tests set directly.
		click(gs.gameStateStageMenu.nextTurnButton);
		assertEquals(11, gs.getMode());
		pump(sm, () -> gs.gameWorld.getTurnManager().getCurrTeam() == 1);
		// Play returns to team 0 on turn 2, in mode 1.
		pump(sm, () -> gs.gameWorld.getTurnManager().getCurrTurn() == 2 && gs.getMode() == 1);
		assertEquals(0, gs.gameWorld.getTurnManager().getCurrTeam());
	}

	@Test
	public void battleOverFadesToTheResults() {
		battle();
		// Moving the turn counter past the last turn is what makes the game over when testGameOver
		// runs.
		gs.gameWorld.getTurnManager().setTurnFromSave(gs.gameWorld.getTurnManager().getTotalTurns() + 1);
		gs.gameWorld.level.getVictoryCondition().testGameOver();
		pump(sm, () -> sm.currentState == sm.endGameState && !sm.isFadeActive());
		assertEquals(0, sm.endBattleStats.getWinningCountry());
		// Once the battle is over, the side's mid-level save no longer holds a level.
		assertFalse(Gdx.app.getPreferences(".bullrunLevelSave" + Game.COUNTRY.CountryNameString[0]).contains("level"));
	}

	@Test
	public void inBattleMenuButtons() {
		Unit unit = battle();
		Vector2 start = new Vector2(unit.getPosition());
		click(gs.gameStateStage.menuButton);
		// Opening the menu switches to mode 0, and closing it returns to mode 1.
		assertEquals(0, gs.getMode());
		click(gs.gameStateStageMenu.closeMenuButton);
		assertEquals(1, gs.getMode());

		click(gs.gameStateStage.menuButton);
		boolean ambience = Settings.ambienceEnabled;
		click(gs.gameStateStageMenu.ambienceOffButton);
		assertNotEquals(ambience, Settings.ambienceEnabled);
		// A click on the menu's background also closes it.
		click(gs.gameStateStageMenu.backGroundInputCollector);
		assertEquals(1, gs.getMode());

		// restart: the battle starts again from its map
		tap(unit.getPosition());
		// The unit is moved first, so the restart's reset of its position can be seen.
		tap(unit.getTilesMoveable().get(0));
		click(gs.gameStateStage.menuButton);
		click(gs.gameStateStageMenu.restartLevelButton);
		answer(sm, true);
		pump(sm, () -> !sm.isFadeActive());
		// A restart goes back to the briefing (mode 7), with the units back where the map places
		// them.
		assertEquals(7, gs.getMode());
		assertEquals(start, firstUnit(gs, 0).getPosition());

		// save and quit to the menu
		toPlayerTurn(sm);
		click(gs.gameStateStage.menuButton);
		click(gs.gameStateStageMenu.exitGameButton);
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		// Leaving through the menu marks the campaign as saved in mid-level.
		assertTrue(SettingsCampaignSave.isMidLevelSave);
	}

	@Test
	public void dragPansAndZoomStaysInItsBounds() {
		battle();
		float x = gs.gameStateRender.cam.position.x;
		// Dragging left (negative delta x) moves the camera right.
		gs.gameStateInput.pan(0, 0, -10, 0);
		assertTrue(gs.gameStateRender.cam.position.x > x);
		gs.gameStateInput.zoom(100, 1);
		// An oversized zoom is clamped to the maximum; pinchStop ends the pinch before the
		// scroll-wheel steps.
		assertEquals(GameStateRender.ZOOM_CAM_MAX, gs.gameStateRender.cam.zoom, 0);
		gs.gameStateInput.pinchStop();
		// Thirty scroll steps run into the lower bound and stay there.
		for (int i = 0; i < 30; i++) gs.gameStateInput.scrolled(-1);
		assertEquals(GameStateRender.ZOOM_CAM_MIN, gs.gameStateRender.cam.zoom, 0);
	}

	@Test
	public void twoPlayerSkirmishPassesTheDeviceBetweenSides() {
		Settings.playerName = "Lee";
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		Settings.isSkirmish = true;
		Settings.playerCurrentCountry = 1;
		SettingsSkirmishSave.newGameReset(1);
		SettingsSkirmishSave.twoPlayers = true;
		sm.fadeOut(0, gs);
		pump(sm, () -> sm.currentState == gs && !sm.isFadeActive());
		// A two-player skirmish opens in mode 14, where the device is handed over before the side
		// plays.
		assertEquals(14, gs.getMode());
		click(gs.gameStateStage2PlayerPass.readyButton);
		toPlayerTurn(sm);
		// The Union player's side moves first here.
		assertEquals(1, gs.gameWorld.getTurnManager().getCurrTeam());
		click(gs.gameStateStage.menuButton);
		click(gs.gameStateStageMenu.nextTurnButton);
		assertEquals(14, gs.getMode());
		// Ending the turn hands the device over again before the Confederate side plays.
		click(gs.gameStateStage2PlayerPass.readyButton);
		// the second side reads its own briefing on its first turn
		assertEquals(0, gs.gameWorld.getTurnManager().getCurrTeam());
		assertEquals(gs.gameWorld.level.briefing[0].split("XXX")[0], gs.gameStateStageScenarioStart.label.getText().toString());
		// These flags are reset at the end, so later tests see single-player campaign settings.
		Settings.isSkirmish = false;
		SettingsSkirmishSave.twoPlayers = false;
	}
}
