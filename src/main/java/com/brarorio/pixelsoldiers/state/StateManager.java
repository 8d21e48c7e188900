package com.brarorio.pixelsoldiers.state;

import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.state.menu.MenuState;
import com.brarorio.pixelsoldiers.GameLoop;
import com.brarorio.pixelsoldiers.endgame.EndGameState;
import com.brarorio.pixelsoldiers.endgameprogress.ProgressState;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;
import com.brarorio.pixelsoldiers.state.endcampaign.EndCampaignState;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.loadinggame.LoadingState;
import com.brarorio.pixelsoldiers.state.message.MessageState;

/**
 * Holds every state, runs the current one through the game loop, fades between states and shows
 * the modal message box over the current one.
 */
public class StateManager {

	Game game;
	GameLoop gameLoop;

	public LoadingState loadingState;
	public MenuState menuState;
	public GameState gameState;
	public MessageState messageState;
	public FadeState fadeState;
	public EndGameState endGameState;
	public ProgressState progressState;
	public EndCampaignState endCampaignState;
	public EndBattleStats endBattleStats;

	public StateInterface currentState;
	boolean messageBoxActive;

	public StateManager(Game game) {
		this.game = game;
		endBattleStats = new EndBattleStats();
		loadingState = new LoadingState(this);
		menuState = new MenuState(this);
		gameState = new GameState(this);
		messageState = new MessageState(this);
		fadeState = new FadeState(this);
		endGameState = new EndGameState(this);
		progressState = new ProgressState(this);
		endCampaignState = new EndCampaignState(this);
		gameLoop = new GameLoop(this);

		currentState = loadingState;
		currentState.enter();
	}

	public void update() {
		gameLoop.loop(currentState);
	}

	/**
	 * Fades the current state out to black, enters next and fades it in. A call while a fade is
	 * already running is ignored.
	 */
	public void fadeOut(int type, StateInterface next) {
		if (!fadeState.isActive()) {
			fadeState.start(next);
		}
	}

	/**
	 * Called by the fade at full black: leaves the current state and enters the next.
	 */
	void changeState(StateInterface next) {
		currentState.exit();
		currentState = next;
		currentState.enter();
	}

	void fadeInFinished() {
		currentState.resumeFromFadeIn();
	}

	public boolean isFadeActive() {
		return fadeState.isActive();
	}

	/**
	 * Opens the message box over the current state; its button comes back to the state through
	 * resumeFromMessageBox with messageInfo.
	 */
	public void startMessageBox(String text, int type, int messageInfo) {
		messageBoxActive = true;
		messageState.enter();
		messageState.setMessage(text, type, messageInfo);
	}

	public void endMessageBox(int button, int messageInfo) {
		messageBoxActive = false;
		messageState.exit();
		currentState.resumeFromMessageBox(button, messageInfo);
	}

	public boolean isMessageBoxActive() {
		return messageBoxActive;
	}

	public void resize(int width, int height) {
		currentState.resize(width, height);
		messageState.resize(width, height);
	}

	/**
	 * The app is going to the background: a battle in progress is saved.
	 */
	public void phonePause() {
		if (currentState == gameState) {
			gameState.saveGame();
		}
	}

	/**
	 * Only the current state is disposed: a state that was never entered has nothing built yet.
	 */
	public void dispose() {
		currentState.exit();
		currentState.dispose();
	}
}
