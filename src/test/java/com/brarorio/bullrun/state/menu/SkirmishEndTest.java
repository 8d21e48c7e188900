/*
 * Plays a one-player skirmish of the first Confederate level to a forced win, then follows the
 * result screen back to the menu and checks the skirmish picker. The win is forced by giving side
 * 0 every victory location, setting the turn past the condition's limit and calling testGameOver.
 * The test also checks that the replay changed neither the unlocked level, nor the best stars, nor
 * the campaign's current level. stars() counts the Image children of the picker's info table.
 */
package com.brarorio.bullrun.state.menu;

import static com.brarorio.pixelsoldiers.state.game.GameStateTest.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.brarorio.HeadlessTestBase;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class SkirmishEndTest extends HeadlessTestBase {

	@After
	public void tearDown() {
		clearSaves();
	}

	/** Star images on the picker's info box, besides its parchment and shadow. */
	static int stars(MenuStateStageSkirmish picker) {
		int images = 0;
		for (Actor actor : picker.tableSkirmish.getChildren()) {
			if (actor instanceof Image) images++;
		}
		// The two images that are always there, parchment and shadow, are subtracted; in this test
		// the first level shows 3 and the second 0.
		return images - 2;
	}

	@Test
	public void skirmishEndReturnsToTheMenuWhosePickerShowsTheLevelsUnlockedSoFar() {
		clearSaves();
		setTutorialsRead(true);
		Settings.playerName = "Lee";
		// the campaign has won its first two levels, the first with three stars
		Settings.highestLevelUnlocked[0] = 1;
		// Records three stars for side 0's level 0 before the skirmish, so the two-star replay
		// below cannot lower it.
		Settings.checkHighScore(0, 0, 3);
		StateManager sm = newStateManager();
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		MenuStateStage menu = sm.menuState.menuStateStage;
		click(menu.playButton);
		click(menu.confedButton);
		// Kept to prove a skirmish does not move the campaign on.
		String campaignLevel = SettingsCampaignSave.levelName;
		click(menu.skirmishButton);
		click(menu.menuStateStageSkirmish.onePlayerButton);
		click(menu.difficultyEasyButton);
		pump(sm, () -> sm.currentState == sm.gameState && !sm.isFadeActive());

		// the turns run out with the player holding the field
		GameState gs = sm.gameState;
		assertEquals("Philippi", gs.gameWorld.level.getLevelName());
		for (VictoryLocation vl : gs.gameWorld.level.getVictoryLocations()) vl.setOwner(0);
		VictoryCondition vc = gs.gameWorld.level.getVictoryCondition();
		// One turn past the condition's turn count, so testGameOver finds the battle over.
		gs.gameWorld.getTurnManager().setTurnFromSave(vc.getNumTurns() + 1);
		vc.testGameOver();
		pump(sm, () -> sm.currentState == sm.endGameState && !sm.isFadeActive());
		assertEquals(0, sm.endBattleStats.getWinningCountry());
		assertEquals(2, sm.endBattleStats.getNumStars());
		// a replayed level lowers neither the unlocked level nor the best stars, nor moves the campaign
		assertEquals(1, Settings.highestLevelUnlocked[0]);
		assertEquals(3, Settings.getHighScore(0, 0));
		assertEquals(campaignLevel, SettingsCampaignSave.levelName);

		for (Actor actor : sm.endGameState.endGameStateStage.getStage().getActors()) {
			// Every text button on the end screen is clicked, whichever of them leads back to the
			// menu.
			if (actor instanceof TextButton) click(actor);
		}
		pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		menu = sm.menuState.menuStateStage;
		click(menu.playButton);
		click(menu.confedButton);
		click(menu.skirmishButton);
		MenuStateStageSkirmish picker = menu.menuStateStageSkirmish;
		assertEquals(MenuStateStage.MODE_SKIRMISH, menu.getMode());
		assertEquals(0, picker.currScenario);
		assertEquals(3, stars(picker));
		// Next moves to scenario 1, the highest unlocked; a second click stays there.
		click(picker.nextButton);
		assertEquals(1, picker.currScenario);
		assertEquals(0, stars(picker));
		click(picker.nextButton);
		assertEquals(1, picker.currScenario);
	}
}
