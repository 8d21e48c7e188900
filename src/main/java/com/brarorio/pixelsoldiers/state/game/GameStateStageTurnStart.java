/*
 * Shows a turn-start banner on its own stage and ends it after a short delay or on a click. enter
 * stamps the start time. update runs each frame and, unless the game is a two-player skirmish,
 * eases the camera back toward its saved position. endState restores the saved zoom and switches
 * GameState to mode 1, and setTurnStartLabel fills in and centres the banner text.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;

public class GameStateStageTurnStart {

    GameState gameState;

    Stage stage;

    Label label;
    public Label backGroundInputCollector;

    TextButtonJP readyButton;

    /**
     * The number of seconds of GameState.stateTime that the banner stays up before update ends it
     * on its own.
     */
    public static final float TIME_TO_SHOW_NEW_TURN = 0.4f;

    float startTime = 0;


    GameStateStageTurnStart(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        label = new Label("开始回合", Assets.labelStyle);
        label.setPosition(640, 360);
        stage.addActor(label);

        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        stage.addActor(backGroundInputCollector);
        // A click anywhere outside the ready button ends the banner early through the same
        // endState path as the timeout, including the zoom restore.
        backGroundInputCollector.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                endState();
            }
        });

        readyButton = new TextButtonJP("准备", Assets.textButtonStyle);
        readyButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
        readyButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
        stage.addActor(readyButton);
        readyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(1);
            }
        });


    }

    public void enter() {
        this.startTime = gameState.stateTime;
    }

    public void update() {
        // False only when skirmish mode and the two-player setting are both on, so in every other
        // game the camera is eased back here.
        if (!Settings.isSkirmish || !SettingsSkirmishSave.twoPlayers) {
            final GameStateRender render = gameState.gameStateRender;
            render.aiTurnZoomUpdate(false);
            // A new recentring target is set when the x or y coordinate differs from the saved
            // position.
            if (render.centreCamHelper.centerCoords.x != render.aiTurnOriginalCamPos.x ||
                    render.centreCamHelper.centerCoords.y != render.aiTurnOriginalCamPos.y) {
                render.centreCamHelper.centreCamOnNewVector(render.aiTurnOriginalCamPos.x, render.aiTurnOriginalCamPos.y);
            }
            // Advances the centring every frame, whether or not a new target was just set.
            gameState.gameStateRender.centreCamHelper.updateCenteringCam();
        }
        // Strict comparison: with a start time of 10.0, the banner ends on the first update where
        // stateTime is past 10.4.
        if (this.startTime + TIME_TO_SHOW_NEW_TURN < gameState.stateTime) {
            endState();
        }
    }

    void endState() {
        GameStateRender render = gameState.gameStateRender;
        // Sets the zoom straight to the saved value, so leaving early still leaves the camera at
        // aiTurnOriginalZoom.
        render.cam.zoom = render.aiTurnOriginalZoom;
        gameState.changeMode(1);
    }

    public void setTurnStartLabel(int country) {
        final String countryString = Game.COUNTRY.CountryNameString[country];
        label.setText(countryString + " 回合 " + gameState.gameWorld.getTurnManager().getCurrTurn() + " / " + gameState.gameWorld.getTurnManager().getTotalTurns());
        final GlyphLayout layout = new GlyphLayout();
        layout.setText(label.getStyle().font, label.getText());
        // Centred horizontally using the width measured with the label's font, so a 300-wide text
        // sits at x = 490. It is then lowered from the screen's middle by one line height of the
        // small font.
        label.setPosition(640 - layout.width / 2, 360 - Assets.fontSmall.getLineHeight());
    }

    public Stage getStage() {
        return stage;
    }
}
