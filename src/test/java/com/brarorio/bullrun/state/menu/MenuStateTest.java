/*
 * Exercises the main menu screen by screen on the headless app: the loading fade, the first-run
 * name prompt, side choice and its save button, the new-game and skirmish prompts, back
 * navigation, the exit prompt on the back keys and the two web buttons. menu() reloads the
 * settings, stores a name, clears the captured text listener and fades a new state manager
 * straight into the menu. Tests then click listeners, wait for message boxes with waitForBox or
 * let the menu run with ticks. Gdx.app and Gdx.net are swapped for mocks inside try/finally so
 * that the shared statics are put back.
 */
package com.brarorio.bullrun.state.menu;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.brarorio.HeadlessTestBase;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.state.StateManager;

public class MenuStateTest extends HeadlessTestBase {

	StateManager sm;
	MenuStateStage stage;

	/** A first run with the given name stored, faded straight into the menu. */
	void menu(String name) {
		// Reloading first drops whatever earlier tests left in the static settings before the name
		// is overridden.
		Settings.load();
		Settings.playerName = name;
		// Cleared so that a later non-null listener proves a new text prompt was opened.
		input.textListener = null;
		sm = newStateManager();
		// Asks for the fade to the menu at once rather than waiting on the loading state.
		sm.fadeOut(0, sm.menuState);
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		stage = sm.menuState.menuStateStage;
	}

	void ok() {
		click(sm.messageState.messageStage.okButton);
	}

	/** A few ticks of the menu (paused while a box is up, so none must be). */
	void ticks() {
		// Menu time only advances while no box is up, so if one is showing this pump runs out its
		// 20 seconds and fails.
		float t = sm.menuState.stateTime;
		pump(sm, () -> sm.menuState.stateTime > t + 0.05f);
	}

	void waitForBox() {
		pump(sm, () -> sm.isMessageBoxActive());
	}

	void sideChosen(boolean union) {
		click(stage.playButton);
		click(union ? stage.unionButton : stage.confedButton);
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, stage.getMode());
	}

	@Test
	public void loadingScreenFadesIntoTheMarchingMenu() {
		Settings.load();
		sm = newStateManager();
		assertSame(sm.loadingState, sm.currentState);
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		float x = sm.menuState.menuWorld.getSoldiersX();
		// The marching soldiers' x grows once the menu runs.
		pump(sm, () -> sm.menuState.menuWorld.getSoldiersX() > x);
	}

	@Test
	public void introAsksTheNameUntilOneIsConfirmed() {
		menu("");
		click(stage.playButton);
		waitForBox();
		// Kept so the test can check that cancelling the name returns to this same message.
		String welcome = sm.messageState.getMessage();
		ok();
		assertNotNull(input.textListener);

		// An empty name is not accepted: the prompt opens again, seen as a new listener after this
		// one is cleared.
		input.textListener.input("");
		input.textListener = null;
		pump(sm, () -> input.textListener != null);

		input.textListener.input("Abcdefghijklmnop");
		waitForBox();
		// Sixteen letters are typed, and the confirmation shows only the first twelve.
		assertEquals("你的名称是将军 Abcdefghijkl?", sm.messageState.getMessage());
		click(sm.messageState.messageStage.cancelButton);
		waitForBox();
		assertEquals(welcome, sm.messageState.getMessage());
		// Cancelling the confirmation stores no name.
		assertEquals("", Settings.playerName);

		ok();
		input.textListener.input("Lee");
		waitForBox();
		ok();
		assertEquals("Lee", Settings.playerName);
		// Three more boxes follow the accepted name, and each needs its own OK.
		for (int i = 0; i < 3; i++) {
			assertTrue(sm.isMessageBoxActive());
			ok();
		}
		ticks();
		assertFalse(sm.isMessageBoxActive());
	}

	@Test
	public void sideChoiceShowsThatSidesCampaignSave() {
		Settings.load();
		// A hard Confederate campaign is saved before the menu is built, so only that side has a
		// save to continue.
		Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
		SettingsCampaignSave.newGameReset(Game.COUNTRY.CONFEDERATE);
		SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
		SettingsCampaignSave.saveCampaign(false);
		try {
			menu("Lee");
			sideChosen(true);
			assertEquals(Game.COUNTRY.UNION, Settings.playerCurrentCountry);
			// The Union side has no save, so its continue button is disabled and clicking it
			// starts no fade.
			assertTrue(stage.loadBattleSaveButton.isDisabled());
			assertEquals("继续游戏\n(没有存档)", stage.loadBattleSaveButton.getText().toString());
			click(stage.loadBattleSaveButton);
			assertFalse(sm.isFadeActive());

			click(stage.backButton);
			click(stage.confedButton);
			assertFalse(stage.loadBattleSaveButton.isDisabled());
			assertEquals("继续游戏\n(将军难度)", stage.loadBattleSaveButton.getText().toString());
		} finally {
			// Clears side 0's campaign save preferences even if an assertion fails, so other tests
			// see no save.
			Gdx.app.getPreferences(".bullrunCampaignSave" + Game.COUNTRY.CountryNameString[0]).clear();
		}
	}

	@Test
	public void newGameIsConfirmedThenOffersDifficulty() {
		menu("Lee");
		sideChosen(false);
		click(stage.newGameButton);
		assertTrue(sm.isMessageBoxActive());
		click(sm.messageState.messageStage.cancelButton);
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, stage.getMode());

		click(stage.newGameButton);
		ok();
		assertEquals(MenuStateStage.MODE_DIFFICULTY, stage.getMode());
		// On freshly loaded settings the hard button is disabled while normal is not.
		assertTrue(stage.difficultyHardButton.isDisabled());
		assertFalse(stage.difficultyNormalButton.isDisabled());
	}

	@Test
	public void backButtonStepsBackFromEachScreen() {
		menu("Lee");
		click(stage.creditsButton);
		assertEquals(MenuStateStage.MODE_CREDITS, stage.getMode());
		assertTrue(stage.tableCreditsLabel.isVisible());
		ticks();
		click(stage.backButton);
		assertEquals(MenuStateStage.MODE_START, stage.getMode());
		assertTrue(stage.tablePlayButton.isVisible());

		click(stage.playButton);
		click(stage.backButton);
		assertEquals(MenuStateStage.MODE_START, stage.getMode());

		sideChosen(false);
		click(stage.backButton);
		assertEquals(MenuStateStage.MODE_COUNTRY, stage.getMode());

		click(stage.confedButton);
		// Set directly, since the difficulty screen is otherwise only reached through the new-game
		// prompt.
		stage.changeMode(MenuStateStage.MODE_DIFFICULTY);
		click(stage.backButton);
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, stage.getMode());

		// An entry of 0 counts as one unlocked level; the freshly loaded value does not, as the
		// refused-skirmish test shows.
		Settings.highestLevelUnlocked[Game.COUNTRY.CONFEDERATE] = 0;
		click(stage.skirmishButton);
		assertEquals(MenuStateStage.MODE_SKIRMISH, stage.getMode());
		click(stage.backButton);
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, stage.getMode());
	}

	@Test
	public void skirmishIsRefusedWhileNothingIsUnlocked() {
		menu("Lee");
		sideChosen(false);
		click(stage.skirmishButton);
		assertTrue(sm.isMessageBoxActive());
		assertEquals("解锁战役模式中的关卡才能使用这个功能", sm.messageState.getMessage());
		ok();
		assertFalse(sm.isMessageBoxActive());
		assertEquals(MenuStateStage.MODE_LOAD_SAVE, stage.getMode());
	}

	@Test
	public void backKeyAsksBeforeLeavingTheGame() {
		menu("Lee");
		Application app = Gdx.app;
		try {
			// Mocked so the exit call can be verified without ending the test JVM.
			Gdx.app = mock(Application.class);
			// The key reads as just pressed for one poll only, then the TestInput forgets it.
			input.press(Keys.ESCAPE);
			waitForBox();
			click(sm.messageState.messageStage.cancelButton);
			ticks();
			assertFalse(sm.isMessageBoxActive());
			verify(Gdx.app, never()).exit();

			// BACK opens the same prompt as ESCAPE; this time OK is chosen and exit is called
			// once.
			input.press(Keys.BACK);
			waitForBox();
			assertTrue(sm.messageState.messageStage.cancelButton.isVisible());
			ok();
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void webButtonsOpenTheirAddress() {
		menu("Lee");
		Net net = Gdx.net;
		try {
			Gdx.net = mock(Net.class);
			click(stage.twitterButton);
			click(stage.webButton);
			// Both buttons open one and the same address, so the mock sees it twice.
			verify(Gdx.net, times(2)).openURI("http://forum.example/f?kw=translation-group");
		} finally {
			Gdx.net = net;
		}
	}
}
