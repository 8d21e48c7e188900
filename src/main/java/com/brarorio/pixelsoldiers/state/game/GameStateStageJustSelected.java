/*
 * Holds the action buttons for a freshly selected unit. Defend leaves the unit with no attacks or
 * movement points and then deselects it. Deselect clears both the unit and the tile selection.
 * Both of these return to mode 1. Recover checks RecoveryLogic and, when the unit can recover,
 * opens an OK/cancel message box with the recovery text. The message box is given
 * GameState.MESSAGE_BOX_RECOVER_UNIT as its id, and the recovery is not performed in this class.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.RecoveryLogic;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class GameStateStageJustSelected {

	Stage stage;
	GameState gameState;

	TextButtonJP defendButton;
	TextButtonJP deselectButton;
	TextButtonJP recoverButton;

	GameStateStageJustSelected(final GameState gameState) {

		this.gameState = gameState;

		stage = new Stage(new StretchViewport(1280, 720));

		defendButton = new TextButtonJP("防御", Assets.textButtonStyle);
		defendButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
		defendButton.setPosition(GameStateStage.BUTTON1_X, GameStateStage.BUTTON1_Y);
		defendButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Both values are set on the selected unit before unselectUnits runs, because
				// getSelectedUnit is read for each call.
				gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setAttacksPerTurnRemaining(0);
				gameState.gameWorld.unitSelectionLogic.getSelectedUnit().setMp(0);
				gameState.gameWorld.unitSelectionLogic.unselectUnits();
				gameState.changeMode(1);
			}
		});

		deselectButton = new TextButtonJP("取消选择", Assets.textButtonStyle);
		deselectButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
		deselectButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		deselectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				gameState.gameWorld.unitSelectionLogic.unselectUnits();
				// Unlike defend, this also clears the selected tile.
				gameState.gameWorld.unitSelectionLogic.unselectTile();
				gameState.changeMode(1);
			}
		});

		recoverButton = new TextButtonJP("恢复", Assets.textButtonStyleGreen);
		recoverButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
		// Placed at the same spot as the deselect button, (970, 10).
		recoverButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		stage.addActor(recoverButton);
		recoverButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A disabled button ignores clicks, not even playing the sound.
				if (!recoverButton.isDisabled()){
					Assets.playSound(Assets.clickSound);
					RecoveryLogic unitRecoverLogic = gameState.gameWorld.unitRecoverLogic;
					Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    // When the unit cannot recover, the click only plays the sound, and no box or
                    // mode change follows.
                    if (unitRecoverLogic.canRecoverUnit(unit)) {
                        gameState.getStateManager().startMessageBox(unitRecoverLogic.messageText(unit),
                                MessageState.TYPE_OK_CANCEL_LARGE, GameState.MESSAGE_BOX_RECOVER_UNIT);
                    }
					
				}
			}
		});
		
		
	}

	public Stage getStage(){
		return stage;
	}
}
