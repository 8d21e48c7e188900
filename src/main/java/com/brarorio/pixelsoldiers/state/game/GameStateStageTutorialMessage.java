/*
 * Shows one tutorial message at a time on its own stage: wrapped text over a parchment area, a
 * sprite kept for drawing, and one column of three buttons. setLabel loads each message and its
 * sprite, and setSetArrowButtonsDisabled switches the arrows on or off. The buttons call back into
 * gameWorld.tutorialMessages to close the message or to step backward or forward.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;

public class GameStateStageTutorialMessage {

    GameState gameState;

    Stage stage;

    TextButtonJP doneButton;
    TextButtonJP previousButton;
    TextButtonJP nextButton;

    // Tutorial label
    Label label;
    /**
     * The 460-wide label runs from x = 310 to 770, inside the 500-wide parchment that runs from
     * 290 to 790.
     */
    public static final float LABEL_X = 310;
    public static final float LABEL_Y = 110;
    public static final float LABEL_W = 460;
    public static final float LABEL_H = 500;

    /**
     * Only stored by setLabel, not added to the stage as an actor. Its area starts at x = 795, the
     * same x as the button column.
     */
    Sprite sprite;
    public static final float SPRITE_X = 795;
    public static final float SPRITE_Y = 425;
    public static final float SPRITE_W = 300;
    public static final float SPRITE_H = 185;


    public static final float BUTTON_BUFFER = 5f;
    public static final float PARCHMENT_W = 500;
    public static final float PARCHMENT_H = 500;
    public static final float PARCHMENT_X = 290;
    public static final float PARCHMENT_Y = 110;
    /**
     * Buttons stack upward from here with BUTTON_BUFFER between them: done at 110, previous at 110
     * + 100 + 5 = 215, and next at 110 + 200 + 10 = 320.
     */
    public static final float LOWEST_BUTTON_Y = PARCHMENT_Y;

    GameStateStageTutorialMessage(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        label = new Label("教程", Assets.labelStyle);
        stage.addActor(label);

        doneButton = new TextButtonJP("好的", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        doneButton.setPosition(795, LOWEST_BUTTON_Y);
        stage.addActor(doneButton);
        doneButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.tutorialMessages.closedMessage();
            }
        });


        previousButton = new TextButtonJP("<", Assets.textButtonStyle);
        previousButton.setSize(300, 100);
        previousButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + BUTTON_BUFFER);
        stage.addActor(previousButton);
        previousButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorialMessages.previousMessage();
                }
            }
        });

        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(300, 100);
        // Computed from the positions and heights of the done and previous buttons, so it stays
        // above them if their sizes change.
        nextButton.setPosition(doneButton.getX(), doneButton.getY() + doneButton.getHeight() + previousButton.getHeight() + BUTTON_BUFFER * 2);
        stage.addActor(nextButton);
        nextButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click on a disabled arrow gives no sound and does not change the message.
                if (!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    gameState.gameWorld.tutorialMessages.nextMessage();
                }
            }
        });
    }

    /**
     * Sets the label's position, size, top-left alignment and wrapping on every call before
     * setting the text, so each message is laid out in the same 460 x 500 box.
     */
    public void setLabel(String message, Sprite sprite_) {
        label.setPosition(410, LABEL_Y);
        label.setPosition(LABEL_X, LABEL_Y);
        label.setSize(LABEL_W, LABEL_H);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        label.setText(message);
        sprite = sprite_;
    }

    /**
     * Both arrows always share one disabled state when set through this method.
     */
    public void setSetArrowButtonsDisabled(boolean isDisabled) {
        previousButton.setDisabled(isDisabled);
        nextButton.setDisabled(isDisabled);
        previousButton.getStyle().fontColor = Color.WHITE;
    }

    public Stage getStage() {
        return stage;
    }
}
