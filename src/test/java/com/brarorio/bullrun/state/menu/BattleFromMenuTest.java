/*
 * Drives the real menu by calling its buttons' click listeners and pumping the state manager until
 * each fade ends, then checks which battle the game enters and in what state. Each test starts
 * from a new state manager resting on the menu, with saves cleared, tutorials marked read and a
 * player name set, and tearDown clears the saves again. The save test takes a battle out through
 * the in-game exit button and back in through both the campaign and the skirmish load paths. The
 * last test feeds function keys through a temporary Gdx.input.
 */
package com.brarorio.bullrun.state.menu;

import static com.brarorio.pixelsoldiers.state.game.GameStateTest.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.HeadlessTestBase;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class BattleFromMenuTest extends HeadlessTestBase {

	StateManager sm;
	/**
	 * Captured once in toMenu; toBattle waits for the state manager's current state to be this
	 * same object.
	 */
	GameState gs;
	/**
	 * Reassigned each time a test comes back to the menu, because the stage is read afresh from
	 * the menu state.
	 */
	MenuStateStage menu;

	@Before
	public void toMenu() {
		clearSaves();
		setTutorialsRead(true);
		Settings.playerName = "Lee";
		Settings.isSkirmish = false;
		sm = newStateManager();
		gs = sm.gameState;
		// Clicks are only sent once the menu is current and its fade has finished.
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		menu = sm.menuState.menuStateStage;
	}

	@After
	public void tearDown() {
		clearSaves();
	}

	void toBattle() {
		// Pumps until the game state is current and its fade-in is over, failing after the base
		// class's 20 second limit.
		pump(sm, () -> sm.currentState == gs && !sm.isFadeActive());
	}

	@Test
	public void newCampaignStartsTheSidesFirstLevelWithItsBriefing() {
		click(menu.playButton);
		click(menu.unionButton);
		click(menu.newGameButton);
		answer(sm, true);
		// The yes answer to the new-game prompt is what leads to the difficulty screen.
		assertEquals(MenuStateStage.MODE_DIFFICULTY, menu.getMode());
		click(menu.difficultyEasyButton);
		toBattle();
		assertEquals("Philippi", gs.gameWorld.level.getLevelName());
		assertEquals(0, Settings.getDifficulty());
		// A fresh battle opens in mode 7; closeBriefing moves it to 6, and pumping reaches 1, the
		// normal map mode.
		assertEquals(7, gs.getMode());
		closeBriefing(sm);
		assertEquals(6, gs.getMode());
		pump(sm, () -> gs.getMode() == 1);
		// Team 1 is the Union, the side chosen above.
		assertEquals(1, gs.gameWorld.getTurnManager().getCurrTeam());
	}

	@Test
	public void skirmishPickerSideAndDifficultyStartThatBattle() {
		// With level index 1 unlocked, the picker's next button can move to a second scenario,
		// which is the one this battle starts.
		Settings.highestLevelUnlocked[0] = 1;
		click(menu.playButton);
		click(menu.confedButton);
		click(menu.skirmishButton);
		assertEquals(MenuStateStage.MODE_SKIRMISH, menu.getMode());
		click(menu.menuStateStageSkirmish.nextButton);
		click(menu.menuStateStageSkirmish.onePlayerButton);
		assertEquals(MenuStateStage.MODE_DIFFICULTY, menu.getMode());
		click(menu.difficultyEasyButton);
		toBattle();
		assertTrue(Settings.isSkirmish);
		assertEquals("Rich Mountain", gs.gameWorld.level.getLevelName());
		assertEquals(0, Settings.getDifficulty());
		assertEquals(7, gs.getMode());
	}

	@Test
	public void savedBattleContinuesFromTheMenuAndTheSkirmishPrompt() {
		// The same round trip runs first for the campaign, then for a two-player skirmish.
		for (boolean skirmish : new boolean[]{false, true}) {
			click(menu.playButton);
			click(menu.confedButton);
			if (skirmish) {
				Settings.highestLevelUnlocked[0] = 0;
				click(menu.skirmishButton);
				click(menu.menuStateStageSkirmish.twoPlayerButton);
				toBattle();
				passDevice(sm);
			} else {
				click(menu.newGameButton);
				answer(sm, true);
				click(menu.difficultyNormalButton);
				toBattle();
			}
			// Each change below (a move, 50 casualties, a captured victory location, turn 3) must
			// come back unchanged from the reload.
			toPlayerTurn(sm);
			Unit unit = firstUnit(gs, 0);
			tapTile(sm, unit.getPosition());
			// Copied so the expected tile stays fixed whatever later happens to the unit's
			// moveable list.
			Vector2 dest = new Vector2(unit.getTilesMoveable().get(0));
			tapTile(sm, dest);
			unit.addCasulties(50, gs.gameWorld.casualtryTiles, 32, gs.gameWorld.random);
			int hp = unit.getHp();
			gs.gameWorld.level.getVictoryLocations().get(0).setOwner(0);
			gs.gameWorld.getTurnManager().setTurnFromSave(3);
			click(gs.gameStateStage.menuButton);
			click(gs.gameStateStageMenu.exitGameButton);
			// Leaving through the in-game menu's exit button is what leaves a save for the load
			// path below to pick up.
			pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
			menu = sm.menuState.menuStateStage;

			click(menu.playButton);
			click(menu.confedButton);
			if (skirmish) {
				click(menu.skirmishButton);
				answer(sm, true);
			} else {
				// The continue button is enabled only because a campaign save now exists for this
				// side.
				assertFalse(menu.loadBattleSaveButton.isDisabled());
				click(menu.loadBattleSaveButton);
			}
			toBattle();
			Unit loaded = firstUnit(gs, 0);
			assertEquals(dest, loaded.getPosition());
			assertEquals(hp, loaded.getHp());
			assertEquals(50, loaded.getCasulties());
			assertEquals(0, gs.gameWorld.level.getVictoryLocations().get(0).getOwner());
			assertEquals(3, gs.gameWorld.getTurnManager().getCurrTurn());
			assertEquals(skirmish, Settings.isSkirmish);
			// Fades straight back to the menu so the next loop pass starts from the same screen.
			sm.fadeOut(0, sm.menuState);
			pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
			menu = sm.menuState.menuStateStage;
		}
		// These settings are static and outlive the test in the shared JVM, so they are put back
		// for the tests that follow.
		SettingsSkirmishSave.twoPlayers = false;
		Settings.isSkirmish = false;
	}

	@Test
	public void functionKeysStartTheirBattlesAfterARefusedSkirmish() {
		click(menu.playButton);
		click(menu.confedButton);
		click(menu.skirmishButton);
		answer(sm, true);
		String[] levels = {"Philippi", "Matthews Hill", "test"};
		int[] keys = {Input.Keys.F1, Input.Keys.F2, Input.Keys.F5};
		for (int i = 0; i < keys.length; i++) {
			final int key = keys[i];
			// For a few frames, only this key reads as held; pumping stops as soon as the menu
			// starts a fade, and the shared input is restored so the key is not seen again.
			Gdx.input = new TestInput() {
				@Override
				public boolean isKeyPressed(int k) {
					return k == key;
				}
			};
			pump(sm, sm::isFadeActive);
			Gdx.input = input;
			toBattle();
			assertEquals(levels[i], gs.gameWorld.level.getLevelName());
			// A function key sets the campaign save's level, not a skirmish.
			assertEquals(SettingsCampaignSave.levelName, levels[i]);
			assertFalse(Settings.isSkirmish);
			assertEquals(7, gs.getMode());
			sm.fadeOut(0, sm.menuState);
			pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		}
	}
}
