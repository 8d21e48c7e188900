/*
 * Provides a stage with a single button in the shared second button slot that cancels the current
 * selection and returns the game to mode 1.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;

public class GameStateStageTerrainSelect {

    GameState gameState;

    Stage stage;

    TextButtonJP deselectButton;

    GameStateStageTerrainSelect(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        deselectButton = new TextButtonJP("取消选择", Assets.textButtonStyle);
        deselectButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
        deselectButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
        stage.addActor(deselectButton);
        deselectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Clears both the unit selection and the tile selection before the mode change, so
                // mode 1 starts with nothing selected.
                gameState.gameWorld.unitSelectionLogic.unselectUnits();
                gameState.gameWorld.unitSelectionLogic.unselectTile();
                gameState.changeMode(1);
            }
        });
    }

    public Stage getStage() {
        return stage;
    }
}
