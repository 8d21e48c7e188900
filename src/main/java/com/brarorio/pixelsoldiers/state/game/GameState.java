package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

/**
 * The battle: the world, its renderer and the stages that each mode shows.
 */
public class GameState implements StateInterface {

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
	public float stateTime;
	public Vector2 camLastPos = new Vector2();
	public float camLastZoom = 1;
	int mode;
	int modePrevious;

	public GameState(StateManager stateManager) {
		this.stateManager = stateManager;
	}

	public StateManager getStateManager() {
		return stateManager;
	}

	public void changeMode(int newMode) {
		modePrevious = mode;
		mode = newMode;
	}

	public void changeModePrevious() {
		changeMode(modePrevious);
	}

	public int getMode() {
		return mode;
	}

	public void resetAnimationTimeTile() {
	}

	public void saveGame() {
	}

	@Override
	public void enter() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void execute(double tpf) {
	}

	@Override
	public void render(double tpf, double alpha) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void resumeFromMessageBox(int optionSelected, int messageBoxId) {
	}

	@Override
	public void resumeFromFadeIn() {
	}

	@Override
	public void resize(int width, int height) {
	}
}
