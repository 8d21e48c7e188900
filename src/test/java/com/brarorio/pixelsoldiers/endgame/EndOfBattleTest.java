/*
 * Plays the end of a battle through a real StateManager. endBattle marks the losing side dead, has
 * the victory condition test for game over, and pumps until the end screen is shown with its fade
 * finished. The tests then check the recorded stats, the screen's labels, the settings reloaded
 * from preferences, the march to the next level, a retry, the campaign's end and the star count.
 * Static Assets sounds are swapped for Mockito mocks and put back in finally blocks, so later
 * tests get the real ones even when a verify fails.
 */
package com.brarorio.pixelsoldiers.endgame;

import static com.brarorio.pixelsoldiers.state.game.GameStateTest.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.brarorio.HeadlessTestBase;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * The end of a battle and of the campaign, from the battle's last blow through the end screen,
 * the march to the next level and the campaign's end, with what they record.
 */
public class EndOfBattleTest extends HeadlessTestBase {

	StateManager sm;

	/**
	 * Clears the saves first and marks every tutorial read, so the battle is not interrupted by
	 * tutorial messages.
	 */
	@Before
	public void setUp() {
		clearSaves();
		setTutorialsRead(true);
		// Made after the saves are cleared, so it starts from first-run settings.
		sm = newStateManager();
	}

	@After
	public void tearDown() {
		clearSaves();
	}

	/** The losing side's last units fall; the battle sees it is over and fades to its end screen. */
	void endBattle(int loser) {
		// Every unit of the loser is marked dead, whatever its type or place.
		for (Unit unit : sm.gameState.gameWorld.level.getUnits()) {
			if (unit.getCountry() == loser) unit.setDead(true);
		}
		// Game over is tested explicitly here rather than left for the game logic to notice.
		sm.gameState.gameWorld.level.getVictoryCondition().testGameOver();
		// Waiting for the fade to finish as well ensures the end screen's stage is ready to be
		// clicked.
		pump(sm, () -> sm.currentState == sm.endGameState && !sm.isFadeActive());
	}

	@Test
	public void campaignWinIsShownRecordedAndMarchesOnToTheNextBattle() {
		// Playing the Union (1) at Philippi; the Confederates (0) are the ones who lose.
		startCampaign(sm, 1, "Philippi");
		endBattle(0);
		assertEquals(1, sm.endBattleStats.getWinningCountry());
		assertEquals(3, sm.endBattleStats.getNumStars());
		EndGameStateStage stage = sm.endGameState.endGameStateStage;
		assertTrue(stage.label.getText().toString().contains(Game.COUNTRY.CountryPeoplesString[1] + " 胜利"));
		assertTrue(stage.labelPoints.getText().toString().contains("伟大的"));
		assertEquals("继续游戏", stage.playButton.getText().toString());
		// kept in the settings file, and the campaign saved at the next level
		Settings.load();
		// Settings.load rereads the preferences, so these checks prove the values were written to
		// storage, not just held in memory. Winning at level index 0 records 0 as the highest
		// unlocked level for the Union.
		assertEquals(0, Settings.highestLevelUnlocked[1]);
		assertEquals(3, Settings.getHighScore(1, 0));
		assertEquals("Rich Mountain", SettingsCampaignSave.levelName);
		// The next level must also be the one stored in the campaign save, not only the one in the
		// static field.
		SettingsCampaignSave.loadCampaign(1);
		assertEquals("Rich Mountain", SettingsCampaignSave.levelName);
		assertFalse(SettingsCampaignSave.isMidLevelSave);

		click(stage.playButton);
		pump(sm, () -> sm.currentState == sm.progressState);
		// The soldiers' position is taken when the progress screen first appears; by the time the
		// battle is back they must have moved right and reached their destination.
		float start = sm.progressState.getSoldiersX();
		pump(sm, () -> sm.currentState == sm.gameState && !sm.isFadeActive());
		assertTrue(sm.progressState.reachDest);
		assertTrue(sm.progressState.getSoldiersX() > start);
		assertEquals("Rich Mountain", sm.gameState.gameWorld.level.getLevelName());
	}

	@Test
	public void campaignLossPlaysTheWinnersMusicAndRetriesTheSameLevel() {
		Music dixie = Assets.dixie, freedom = Assets.battlecryfreedom;
		// The winner here is the Union, so its music must play and the other side's must not.
		Assets.dixie = mock(Music.class);
		Assets.battlecryfreedom = mock(Music.class);
		try {
			startCampaign(sm, 0, "Rich Mountain");
			endBattle(0);
			verify(Assets.battlecryfreedom).play();
			verify(Assets.dixie, never()).play();
		} finally {
			Assets.dixie = dixie;
			Assets.battlecryfreedom = freedom;
		}
		EndGameStateStage stage = sm.endGameState.endGameStateStage;
		assertEquals("重来", stage.playButton.getText().toString());
		// A loss unlocks nothing, so the value stays at its first-run -1.
		assertEquals(-1, Settings.highestLevelUnlocked[0]);
		assertEquals("Rich Mountain", SettingsCampaignSave.levelName);

		// The same level is loaded again and starts with no victor.
		click(stage.playButton);
		pump(sm, () -> sm.currentState == sm.gameState && !sm.isFadeActive());
		assertEquals("Rich Mountain", sm.gameState.gameWorld.level.getLevelName());
		assertFalse(sm.gameState.gameWorld.level.getVictoryCondition().isGameOver());
	}

	@Test
	public void lastLevelWonCompletesTheCampaignThenFireworksThenTheMenu() {
		Sound firework = Assets.fireworkSound;
		Assets.fireworkSound = mock(Sound.class);
		try {
			startCampaign(sm, 0, "Wilson's Creek");
			// Set after the battle has started but before it ends, so the win is recorded for
			// easy.
			SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
			endBattle(1);
			Settings.load();
			assertTrue(Settings.campaignCompleteEasy[0]);
			assertFalse(Settings.campaignCompleteNormal[0]);
			// The campaign-complete flag is set only for easy, and the highest unlocked level
			// reaches 6.
			assertEquals(6, Settings.highestLevelUnlocked[0]);
			// the campaign's order starts over
			assertEquals("Philippi", SettingsCampaignSave.levelName);

			click(sm.endGameState.endGameStateStage.playButton);
			pump(sm, () -> sm.currentState == sm.endCampaignState);
			// Counts every call made on the sound mock, so two calls of any kind are enough to
			// pass.
			pump(sm, () -> mockingDetails(Assets.fireworkSound).getInvocations().size() >= 2);
			// Back leaves the campaign's end for the menu.
			input.press(Keys.BACK);
			pump(sm, () -> sm.currentState == sm.menuState && !sm.isFadeActive());
		} finally {
			Assets.fireworkSound = firework;
		}
	}

	@Test
	public void starsFollowTheLossesAndADrawHasNoWinner() {
		Settings.playerCurrentCountry = 1;
		// GameState.enter is called directly and nothing is pumped, so calculatePoints runs on the
		// loaded level without the state manager switching states.
		SettingsCampaignSave.newGameReset(1);
		SettingsCampaignSave.levelName = "Mathias Point";
		GameState gs = sm.gameState;
		gs.enter();
		EndBattleStats stats = sm.endBattleStats;
		List<Unit> units = gs.gameWorld.level.getUnits();
		VictoryLocation vl = gs.gameWorld.level.getVictoryLocations().get(0);
		// With the victory location owned by the Union, the player's side, even losses give 2
		// stars.
		vl.setOwner(1);

		stats.calculatePoints(gs);
		assertEquals(2, stats.getNumStars());
		// The Confederates lose seven in ten, 3 stars; the Union's main-type-3 units then die, 2
		// stars; then the Union loses seven in ten, 1 star.
		loseSevenInTen(gs, 0);
		stats.calculatePoints(gs);
		assertEquals(3, stats.getNumStars());
		for (Unit unit : units) {
			if (unit.getMainType() == 3) unit.setDead(true);
		}
		stats.calculatePoints(gs);
		assertEquals(2, stats.getNumStars());
		loseSevenInTen(gs, 1);
		stats.calculatePoints(gs);
		assertEquals(1, stats.getNumStars());
		// The high score for the Union at level index 2 stays at 3 after the later, lower results.
		assertEquals(3, Settings.getHighScore(1, 2));

		// With no owner of the victory location the result is a draw, which gives no stars and no
		// result text.
		vl.setOwner(-1);
		stats.calculatePoints(gs);
		assertTrue(stats.isDraw());
		assertEquals(0, stats.getNumStars());
		assertEquals("平局", stats.getStarText());
		assertEquals("", stats.getResultText());
	}

	/** Every unit of the side but its warships loses seven men in ten. */
	static void loseSevenInTen(GameState gs, int country) {
		for (Unit unit : gs.gameWorld.level.getUnits()) {
			if (unit.getCountry() == country && unit.getMainType() != 3) {
				// Integer arithmetic rounds down: 500 men lose 350, 3 men lose 2 (21 / 10). 32 is
				// passed as the tile size.
				unit.addCasulties(unit.getHp() * 7 / 10, gs.gameWorld.casualtryTiles, 32, gs.gameWorld.random);
			}
		}
	}
}
