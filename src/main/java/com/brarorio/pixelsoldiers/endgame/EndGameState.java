/*
 * Sets up the end-of-battle screen each time the state is entered and records the result in the
 * saved progress. It builds the input handler, the results stage and the renderer, then updates
 * progress when the player's country won. A win on the last level marks the campaign complete for
 * the current difficulty, and any win may raise the highest unlocked level. A campaign win also
 * advances the saved level name and saves the campaign again. Input goes to a multiplexer that
 * tries the stage before a gesture detector, and the resume callbacks put that multiplexer back.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class EndGameState implements StateInterface {
    EndGameStateInput endGameStateInput;
    EndGameStateRender endGameStateRender;
    public EndGameStateStage endGameStateStage;
    StateManager stateManager;
    
    InputMultiplexer inputMultiplexer;
    
	public EndGameState (StateManager stateManager){
        this.stateManager = stateManager;
    }
    
    float stateTime, animationTime;

	@Override
	public void enter() {
		endGameStateInput = new EndGameStateInput(this);
        // what the last visit built is released before it is built again
        if (endGameStateStage != null) endGameStateStage.getStage().dispose();
        // The stage constructor saves the campaign or skirmish; a campaign win saves again below,
        // once the level name is advanced.
        endGameStateStage = new EndGameStateStage(this);
        // The old batch is released before a new renderer replaces it, in the same way as the
        // stage above.
        if (endGameStateRender != null) endGameStateRender.batch.dispose();
        // Built after the stage, because the renderer places its star flags relative to the
        // stage's points label.
        endGameStateRender = new EndGameStateRender(this);
		
		
		
		// mark the campaign complete for the current difficulty (0 easy, 1 normal, 2 hard)
		if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry && stateManager.gameState.gameWorld.level.isLastLevel()) {
			if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
				Settings.campaignCompleteEasy[Settings.playerCurrentCountry] = true;
			} else if (Settings.getDifficulty() == Settings.DIFFICULTY_HARD) {
				Settings.campaignCompleteHard[Settings.playerCurrentCountry] = true;
			} else if (Settings.getDifficulty() == Settings.DIFFICULTY_NORMAL) {
				Settings.campaignCompleteNormal[Settings.playerCurrentCountry] = true;
			}
		}
		// record the highest level unlocked
		if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry) {
			// The level number comes from the level name as it stands now, before the campaign
			// name is advanced below, so it is the level just won.
			int levelNum;
			if (Settings.isSkirmish) {
				levelNum = LevelOrder.getLevelNum(Settings.playerCurrentCountry, SettingsSkirmishSave.levelName);
			} else {
				levelNum = LevelOrder.getLevelNum(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
			}
			
			int levelsUnlocked = Settings.highestLevelUnlocked[Settings.playerCurrentCountry];
			// The unlock only ever rises: with 5 unlocked, winning level 3 again leaves it at 5.
			if (levelNum > levelsUnlocked) {
				Settings.highestLevelUnlocked[Settings.playerCurrentCountry] = levelNum;
			}
		}
		
		if (stateManager.endBattleStats.getWinningCountry() == Settings.playerCurrentCountry) {
			LevelOrder levelOrder = new LevelOrder();
			if (!Settings.isSkirmish) {
				// Only the campaign moves on to the next level; a skirmish keeps its level name.
				SettingsCampaignSave.levelName = levelOrder.getNextLevel(Settings.playerCurrentCountry, SettingsCampaignSave.levelName);
				SettingsCampaignSave.saveCampaign(false);
			}
		}
		
		inputMultiplexer = new InputMultiplexer();
		// The stage comes first, so its button gets touches before the gesture detector; an event
		// the stage handles is not passed on.
		inputMultiplexer.addProcessor(endGameStateStage.getStage());
		inputMultiplexer.addProcessor(new GestureDetector(endGameStateInput));
		
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Keeps the Android back key inside the app so the input handler can act on it.
		Gdx.input.setCatchBackKey(true);
		
		// A draw has no winner, so no victory track plays; exit tests the same condition before
		// stopping that track.
		if (!stateManager.endBattleStats.isDraw()) {
			Assets.playMusic(Game.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()), false);
		}
		
		// Persists the completion flags and unlock level changed above.
		Settings.save();
	}

	@Override
	public void exit() {
		Assets.stopMusic(Assets.defeatMusic);
		
		if (!stateManager.endBattleStats.isDraw()) {
			Assets.stopMusic(Game.COUNTRY.getVictoryMusic(stateManager.endBattleStats.getWinningCountry()));
		}
	}

	@Override
	public void execute(double dt) {
		stateTime += dt;
		animationTime += dt;
	}

	@Override
	public void render(double dt, double interpolation) {
		// The renderer clears the screen and draws the parchment and stars, so the stage must draw
		// after it or the UI would be wiped.
		endGameStateInput.update();
        endGameStateStage.getStage().act();
        endGameStateRender.render();
        endGameStateStage.getStage().draw();
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
		// Puts back the multiplexer built in enter, so the end screen takes input again after a
		// message box.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void resumeFromFadeIn() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
		// The stage only exists once enter has run; the final true re-centres the camera.
		if(endGameStateStage != null) endGameStateStage.getStage().getViewport().update(width, height, true);
	}

}
