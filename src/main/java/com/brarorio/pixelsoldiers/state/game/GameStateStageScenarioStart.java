/*
 * Shows the current team's level briefing on one or two pages before a scenario starts, with arrow
 * buttons for paging. enter resets the paging state, setLabel loads and splits the briefing, and
 * messagePart switches the visible page. The forward arrow on the last page opens a yes/no box
 * tagged MESSAGE_BOX_SCENARIO_START, and GameState handles the answer.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class GameStateStageScenarioStart {
    GameState gameState;

    Stage stage;

    //buttons
    TextButtonJP doneButton;
    TextButtonJP backButton;
    TextButtonJP nextButton;

    // briefing text state
    int messageHalf = 0;
    int numMessageParts = 1;
    String historyString0 = "";
    String historyString1 = "";
    // Scenario label
    Label label;
    public static final float LABEL_X = 365;
    public static final float LABEL_Y = 60;
    public static final float LABEL_W = 550;
    public static final float LABEL_H = 600;

    GameStateStageScenarioStart(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        label = new Label("章节", Assets.labelStyle);
        stage.addActor(label);

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(150, 100);
        // Placed just right of the 550-wide label, which ends at 365 + 550 = 915, and centred
        // vertically at y = 360 - 100 / 2 = 310.
        nextButton.setPosition(935, 360 - ((nextButton.getHeight()) / 2));
        stage.addActor(nextButton);
        nextButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                Assets.playSound(Assets.clickSound);
                // On page 1, or when the briefing is a single page, the arrow asks to start the
                // battle; otherwise it turns to page 1.
                if (messageHalf == 1 || numMessageParts == 1) {
                    gameState.getStateManager().startMessageBox("准备开战吗，阁下？", MessageState.TYPE_YES_NO, GameState.MESSAGE_BOX_SCENARIO_START);
                } else {
                    messagePart(1);
                }
            }
        });

        backButton = new TextButtonJP("<", Assets.textButtonStyle);
        backButton.setSize(150, 100);
        // Mirrors the next arrow on the left side of the label: x = 365 - 150 - 20 = 195.
        backButton.setPosition(365 - backButton.getWidth() - 20, 360 - ((backButton.getHeight()) / 2));
        stage.addActor(backButton);
        backButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                Assets.playSound(Assets.clickSound);
                messagePart(0);
            }
        });

        backButton.setVisible(false);
    }


    /**
     * Must run before setLabel each time the briefing is shown, because setLabel only ever raises
     * numMessageParts to 2 and never lowers it.
     */
    public void enter() {
        messageHalf = 0;
        numMessageParts = 1;
    }

    public void setLabel() {
        Level level = gameState.gameWorld.level;
        label.setPosition(LABEL_X, LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);

        int currPlayer = gameState.gameWorld.getTurnManager().getCurrTeam();
        historyString0 = level.briefing[currPlayer];
        // a briefing may be split into two pages by the "XXX" marker
        if (historyString0.contains("XXX")) {
            String delims = "XXX";
            // The limit of 2 splits at the first marker only, so later markers stay in page two:
            // "A XXX B XXX C" gives "A " and " B XXX C".
            String[] tokens = historyString0.split(delims, 2);
            historyString0 = tokens[0];
            historyString1 = tokens[1];
            numMessageParts = 2;
        }
        label.setText(historyString0);
    }

    public void messagePart(int i) {
        // The back arrow is made visible first and hidden again only for page 0, so any other
        // index leaves it shown. An index other than 0 or 1 changes no text but is still stored in
        // messageHalf.
        backButton.setVisible(true);
        if (i == 0) {
            label.setText(historyString0);
            backButton.setVisible(false);
        }
        if (i == 1) {
            label.setText(historyString1);
        }
        messageHalf = i;
    }

    public Stage getStage() {
        return stage;
    }
}
