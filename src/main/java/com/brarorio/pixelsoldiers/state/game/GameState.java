/*
 * Runs a battle. enter rebuilds every stage, the world and the input chain, then loads the level,
 * and a mid-level save as well when one is to be continued. It then either shows the two-player
 * pass screen or sets up the first turn. Each tick, execute advances the timers, walks the drawn
 * unit positions, updates attacks and the camera, and then either starts the one end-of-battle
 * fade or runs the current mode's work, including the AI's turn in mode 8. The mode number decides
 * which stages getStages draws and which of them receive input, so a mode should be switched
 * through changeMode, which rebuilds the input chain.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Debug;
import com.brarorio.bullrun.levels.LevelChecker;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The battle: the world, its renderer and the stages that each mode shows. Modes: 0 in-battle
 * menu, 1 normal, 2 attack forecast, 3 unit selected (can still move), 4 move complete, 5 unit
 * info, 6 turn start, 7 scenario briefing, 8 playback / AI turn (no input), 9 tutorial, 10
 * terrain selected, 11 end of turn ("enemy thinking"), 14 pass the device (two players).
 */
public class GameState implements StateInterface {

	/**
	 * Message box ids of the battle's boxes.
	 */
	public static final int MESSAGE_BOX_RESTART_LEVEL = 2;
	/**
	 * Confirming this box recovers the selected unit and then unselects every unit.
	 */
	public static final int MESSAGE_BOX_RECOVER_UNIT = 4;
	/**
	 * Confirming the briefing leads to the tutorial messages if any are due, otherwise to the
	 * turn-start box.
	 */
	public static final int MESSAGE_BOX_SCENARIO_START = 5;

	/**
	 * Tiles per update that a unit walks along its path on screen.
	 */
	static final float UNIT_RENDER_SPEED = 0.2f;

	public StateManager stateManager;
	public GameWorld gameWorld;
	public GameStateRender gameStateRender;
	public GameStateStage gameStateStage;
	public GameStateStage2PlayerPass gameStateStage2PlayerPass;
	public GameStateStageAiTurn gameStateStageAiTurn;
	public GameStateStageAttack gameStateStageAttack;
	public GameStateStageMenu gameStateStageMenu;
	public GameStateStageTurnStart gameStateStageTurnStart;
	public GameStateStageTutorialMessage gameStateStageTutorialMessage;
	public GameStateStageUnitInfo gameStateStageUnitInfo;
	GameStateStageJustSelected gameStateStageJustSelected;
	GameStateStageMoveComplete gameStateStageMoveComplete;
	GameStateStageScenarioStart gameStateStageScenarioStart;
	GameStateStageTerrainSelect gameStateStageTerrainSelect;
	/**
	 * Game time since enter, advanced by execute.
	 */
	public float stateTime;
	/**
	 * Animation time of the move and target tiles, restarted when a unit is selected or moves.
	 */
	public float animationTimeTile;
	/**
	 * Camera position and zoom, sampled at the start of each execute tick before that tick's
	 * centring moves the camera.
	 */
	public Vector2 camLastPos = new Vector2();
	public float camLastZoom = 1;
	/**
	 * modePrevious holds the mode before the latest changeMode. Because changeModePrevious also
	 * records the current mode, calling it twice toggles between the two modes.
	 */
	int mode;
	int modePrevious;

	GameStateInput gameStateInput;
	InputMultiplexer inputMultiplexer;
	GestureDetector gestureDetector;
	/**
	 * Set once the end-of-battle fade has been asked for, so the points are calculated and the
	 * fade started only once while the game-over condition holds.
	 */
	boolean battleEnded;

	public GameState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

	public StateManager getStateManager() {
		return stateManager;
	}

	public void changeMode(int newMode) {
		// modePrevious is overwritten even when newMode equals the current mode.
		modePrevious = mode;
		mode = newMode;
		Unit unit = gameWorld.unitSelectionLogic.getSelectedUnit();
		switch (newMode) {
			case 3:
				if (unit != null) {
					// defend, and recover in place of unselect when the unit is disordered
					GameStateStageJustSelected s = gameStateStageJustSelected;
					// Each button is removed before the chosen ones are added back, so the stage
					// never holds a button twice and shows only one of recover or deselect.
					s.defendButton.remove();
					s.deselectButton.remove();
					s.recoverButton.remove();
					s.stage.addActor(s.defendButton);
					s.stage.addActor(unit.isDisordered() ? s.recoverButton : s.deselectButton);
					// Recover stays visible but is disabled when the unit cannot recover.
					s.recoverButton.setDisabled(!gameWorld.unitRecoverLogic.canRecoverUnit(unit));
				}
				break;
			case 4:
				if (unit != null) {
					gameStateStageMoveComplete.recoverButton.setDisabled(!gameWorld.unitRecoverLogic.canRecoverUnit(unit));
				}
				break;
			case 6:
				gameStateStageTurnStart.enter();
				break;
			case 7:
				gameStateStageScenarioStart.enter();
				gameStateStageScenarioStart.setLabel();
				break;
			case 11:
				gameStateStageAiTurn.enter();
				break;
			case 14:
				gameStateStage2PlayerPass.enter();
				break;
		}
		// Until enter builds the multiplexer it is null, and a mode change made before then only
		// sets the mode fields.
		if (inputMultiplexer != null) {
			inputMultiplexer.clear();
			List<Stage> stages = getStages();
			// the stage drawn on top takes input first
			for (int i = stages.size() - 1; i >= 0; i--) {
				inputMultiplexer.addProcessor(stages.get(i));
			}
			inputMultiplexer.addProcessor(gestureDetector);
		}
	}

	public void changeModePrevious() {
		changeMode(modePrevious);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * The stages the current mode shows, in drawing order.
	 */
	List<Stage> getStages() {
		List<Stage> stages = new ArrayList<Stage>();
		// Mode 8, and any number not listed, gives an empty list: nothing is drawn over the map
		// and only the gesture detector gets input.
		switch (mode) {
			case 0: stages.add(gameStateStageMenu.getStage()); break;
			case 1: stages.add(gameStateStage.getStage()); break;
			case 2: stages.add(gameStateStage.getStage()); stages.add(gameStateStageAttack.getStage()); break;
			case 3: stages.add(gameStateStage.getStage()); stages.add(gameStateStageJustSelected.getStage()); break;
			case 4: stages.add(gameStateStage.getStage()); stages.add(gameStateStageMoveComplete.getStage()); break;
			case 5: stages.add(gameStateStageUnitInfo.getStage()); break;
			case 6: stages.add(gameStateStageTurnStart.getStage()); break;
			case 7: stages.add(gameStateStageScenarioStart.getStage()); break;
			case 9: stages.add(gameStateStageTutorialMessage.getStage()); break;
			case 10: stages.add(gameStateStage.getStage()); stages.add(gameStateStageTerrainSelect.getStage()); break;
			case 11: stages.add(gameStateStageAiTurn.getStage()); break;
			case 14: stages.add(gameStateStage2PlayerPass.getStage()); break;
		}
		return stages;
	}

	public void resetAnimationTimeTile() {
		// Resets both the tile animation clock and the world colour's slow alpha.
		animationTimeTile = 0;
		gameWorld.colour.alphaSlowReset();
	}

	/**
	 * Saves the battle in progress, so the menu's continue (or the skirmish load prompt) brings it
	 * back. A finished battle has no level save to keep.
	 */
	public void saveGame() {
		// Nothing is written once the battle is over, so an ended battle leaves the earlier saves
		// as they were.
		if (gameWorld.level.getVictoryCondition().isGameOver()) {
			return;
		}
		if (Settings.isSkirmish) {
			SettingsSkirmishSave.saveSkirmish(true);
		} else {
			SettingsCampaignSave.saveCampaign(true);
		}
		// The campaign or skirmish record is written before the level state, which is stored under
		// the player's current country.
		SettingsLevelSave.saveLevel(this, Settings.playerCurrentCountry);
	}

	/**
	 * Builds the battle named by the campaign or skirmish save; a battle saved mid-level is
	 * continued when the menu asked for it (campaign continue, skirmish load prompt).
	 */
	@Override
	public void enter() {
		stateTime = 0;
		animationTimeTile = 0;
		battleEnded = false;
		// The mode fields are set directly because changeMode reads gameWorld, which does not
		// exist on the first entry.
		mode = 1;
		modePrevious = 1;
		// Clearing the multiplexer stops changeMode from rebuilding the old battle's input chain
		// while the new battle loads.
		inputMultiplexer = null;

		String levelName;
		boolean continueSave;
		if (Settings.isSkirmish) {
			levelName = SettingsSkirmishSave.levelName;
			continueSave = SettingsSkirmishSave.isMidLevelSave;
		} else {
			levelName = SettingsCampaignSave.levelName;
			// A campaign battle is continued only when the menu reports that the player chose to
			// load. A skirmish is continued whenever its save is mid-level.
			continueSave = stateManager.menuState.isUserChoseToloadInGameSave() && SettingsCampaignSave.isMidLevelSave;
		}

		// Frees the previous battle's renderer and stages before new ones replace them. On the
		// first entry the renderer is null and nothing is freed.
		dispose();
		gameStateRender = new GameStateRender(this);
		gameStateStage = new GameStateStage(this);
		gameStateStage2PlayerPass = new GameStateStage2PlayerPass(this);
		gameStateStageAiTurn = new GameStateStageAiTurn(this);
		gameStateStageAttack = new GameStateStageAttack(this);
		gameStateStageMenu = new GameStateStageMenu(this);
		gameStateStageTurnStart = new GameStateStageTurnStart(this);
		gameStateStageTutorialMessage = new GameStateStageTutorialMessage(this);
		gameStateStageUnitInfo = new GameStateStageUnitInfo(this);
		gameStateStageJustSelected = new GameStateStageJustSelected(this);
		gameStateStageMoveComplete = new GameStateStageMoveComplete(this);
		gameStateStageScenarioStart = new GameStateStageScenarioStart(this);
		gameStateStageTerrainSelect = new GameStateStageTerrainSelect(this);

		// The world is built after the stages. The level is loaded before the save is applied over
		// it, and both happen before the camera is set up.
		gameWorld = new GameWorld(this);
		if (Debug.LEVEL_CHECKER_ACTIVATED) {
			LevelChecker.check(this);
		}
		gameWorld.loadLevel(levelName);
		if (continueSave) {
			SettingsLevelSave.loadLevel(this, Settings.playerCurrentCountry);
		}
		gameStateRender.centreCamHelper.setup();

		gameStateInput = new GameStateInput(this);
		// This override sends mouse-wheel scrolling to the input's scroll handler, passing only
		// the vertical amount.
		gestureDetector = new GestureDetector(gameStateInput) {
			@Override
			public boolean scrolled(float amountX, float amountY) {
				return gameStateInput.scrolled(amountY);
			}
		};
		inputMultiplexer = new InputMultiplexer();
		// The new multiplexer is empty until changeMode fills it with the current mode's stages.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		// In a two-player skirmish the pass screen comes first; its ready button sets up turn 1.
		if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			changeMode(14);
		} else {
			gameWorld.getTurnManager().setupTurn();
		}

		if (Settings.ambienceEnabled) {
			Assets.playMusic(Assets.ambience, true);
		}
	}

	@Override
	public void exit() {
		Assets.stopMusic(Assets.ambience);
	}

	@Override
	public void execute(double tpf) {
		stateTime += tpf;
		animationTimeTile += tpf;
		// The camera is sampled before this tick's centring updates move it.
		camLastPos.set(gameStateRender.cam.position.x, gameStateRender.cam.position.y);
		camLastZoom = gameStateRender.cam.zoom;

		gameWorld.colour.update();
		updateUnitRenderPositions();
		gameWorld.attackLogic.update();
		gameWorld.attackLogic.casualtiesTextUpdate();
		gameStateRender.centreCamHelper.artilleryFollowUpdate();
		gameStateRender.centreCamHelper.updateCenteringCam();

		// Once the game is over, the mode work below is skipped on every tick, while the timers,
		// attacks and camera above keep updating.
		if (gameWorld.level.getVictoryCondition().isGameOver()) {
			if (!battleEnded) {
				battleEnded = true;
				stateManager.endBattleStats.calculatePoints(this);
				stateManager.fadeOut(0, stateManager.endGameState);
			}
			return;
		}

		switch (mode) {
			case 6:
				gameStateStageTurnStart.update();
				break;
			case 8:
				int team = gameWorld.getTurnManager().getCurrTeam();
				// generalList is indexed by team. In mode 8 with a human team, nothing happens
				// here.
				if (!Settings.isHumanCountry(team)) {
					gameWorld.aiLogic.doTurn(gameWorld.level.generalList.get(team));
				}
				break;
			case 11:
				gameStateStageAiTurn.update();
				break;
			case 14:
				gameStateStage2PlayerPass.update();
				break;
		}
	}

	/**
	 * Walks each moving unit's drawn position along its path to its tile; the move's animation
	 * ends when it gets there.
	 */
	void updateUnitRenderPositions() {
		for (int i = 0; i < gameWorld.level.getUnits().size(); i++) {
			Unit unit = gameWorld.level.getUnits().get(i);
			Vector2 renderPos = unit.getRenderPosition();
			List<Vector2> path = unit.getRenderPathToDestination();
			// A unit walks while moveRendering is set and points remain on its path. Otherwise it
			// is stopped and snapped to its logical tile, and units that never moved are snapped
			// the same way every tick.
			if (unit.moveRendering && unit.currPointOnPathToDest < path.size()) {
				Vector2 next = path.get(unit.currPointOnPathToDest);
				float dst = renderPos.dst(next);
				// Example: 0.15 away from the next point is within one 0.2 step, so the unit lands
				// on that point and heads for the following one next tick. At 0.5 away it moves
				// 0.2 toward the point, leaving 0.3.
				if (dst <= UNIT_RENDER_SPEED) {
					renderPos.set(next);
					unit.currPointOnPathToDest++;
				} else {
					renderPos.add((next.x - renderPos.x) / dst * UNIT_RENDER_SPEED, (next.y - renderPos.y) / dst * UNIT_RENDER_SPEED);
				}
			} else {
				unit.moveRendering = false;
				renderPos.set(unit.getPosition());
			}
		}
	}

	@Override
	public void render(double tpf, double alpha) {
		// The map is drawn first, then each stage of the current mode in order, so later stages
		// cover earlier ones. Each stage acts with the frame time before it draws.
		gameStateRender.render(alpha);
		List<Stage> stages = getStages();
		for (int i = 0; i < stages.size(); i++) {
			stages.get(i).act((float) tpf);
			stages.get(i).draw();
		}
	}

	@Override
	public void dispose() {
		// A null renderer means enter never ran, and so none of the stages exist either.
		if (gameStateRender != null) {
			gameStateRender.dispose();
			for (Stage stage : allStages()) {
				stage.dispose();
			}
		}
	}

	/**
	 * All twelve stages, shown or not, for disposal and resizing.
	 */
	Stage[] allStages() {
		return new Stage[]{gameStateStage.getStage(), gameStateStage2PlayerPass.getStage(), gameStateStageAiTurn.getStage(),
				gameStateStageAttack.getStage(), gameStateStageMenu.getStage(), gameStateStageTurnStart.getStage(),
				gameStateStageTutorialMessage.getStage(), gameStateStageUnitInfo.getStage(), gameStateStageJustSelected.getStage(),
				gameStateStageMoveComplete.getStage(), gameStateStageScenarioStart.getStage(), gameStateStageTerrainSelect.getStage()};
	}

	@Override
	public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
		// Input is handed back for every closed box, whatever option was chosen. Only option 0
		// goes on to act.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		if (optionSelected != 0) {
			return;
		}
		switch (messageBoxId) {
			case MESSAGE_BOX_RESTART_LEVEL:
				// the battle starts again from its map
				SettingsLevelSave.destroyLevelSave(Settings.playerCurrentCountry);
				SettingsCampaignSave.isMidLevelSave = false;
				SettingsSkirmishSave.isMidLevelSave = false;
				stateManager.fadeOut(0, this);
				break;
			case MESSAGE_BOX_RECOVER_UNIT:
				gameWorld.unitRecoverLogic.recoverUnit(gameWorld.unitSelectionLogic.getSelectedUnit());
				gameWorld.unitSelectionLogic.unselectUnits();
				break;
			case MESSAGE_BOX_SCENARIO_START:
				// the briefing is over: the tutorials due now, else the turn-start box
				if (gameWorld.tutorialMessages.openTutorialChecker()) {
					changeMode(9);
				} else {
					changeMode(6);
				}
				break;
		}
	}

	@Override
	public void resumeFromFadeIn() {
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
		// Before the first enter there are no stages to resize.
		if (gameStateStage == null) {
			return;
		}
		for (Stage stage : allStages()) {
			stage.getViewport().update(width, height, true);
		}
	}
}
