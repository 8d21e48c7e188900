/*
 * Holds the scene2d stage shown once a unit has finished a move, with a green recover button and
 * an undo button placed in the shared GameStateStage button slots. Recovery goes through a
 * confirmation message box instead of acting at once. Undo reverts the move immediately and
 * switches GameState to mode 3.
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

public class GameStateStageMoveComplete {

    GameState gameState;

    Stage stage;

    TextButtonJP recoverButton;
    TextButtonJP undoButton;
    TextButtonJP doneButton;

    GameStateStageMoveComplete(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        recoverButton = new TextButtonJP("恢复", Assets.textButtonStyleGreen);
        recoverButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
        recoverButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
        stage.addActor(recoverButton);
        recoverButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener checks the disabled flag itself, so a disabled recover button gives
                // neither a sound nor a box. The box opens only when RecoveryLogic allows recovery
                // of the currently selected unit; its text comes from the same logic and its
                // answer is routed by the MESSAGE_BOX_RECOVER_UNIT id.
                if (!recoverButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    RecoveryLogic unitRecoverLogic = gameState.gameWorld.unitRecoverLogic;
                    Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
                    if (unitRecoverLogic.canRecoverUnit(unit)) {
                        gameState.getStateManager().startMessageBox(unitRecoverLogic.messageText(unit), MessageState.TYPE_OK_CANCEL_LARGE, GameState.MESSAGE_BOX_RECOVER_UNIT);
                    }
                }
            }
        });

        undoButton = new TextButtonJP("撤销", Assets.textButtonStyle);
        undoButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
        undoButton.setPosition(GameStateStage.BUTTON1_X, GameStateStage.BUTTON1_Y);
        stage.addActor(undoButton);
        undoButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The move is undone before the mode change so that the new mode starts with the
                // unit back where it was.
                gameState.gameWorld.movementLogic.undoMove();
                gameState.changeMode(3);
            }
        });
    }

    public Stage getStage() {
        return stage;
    }
}
