/*
 * Builds and lays out the message box widgets on a stage with a 1280x720 stretched viewport: a
 * wrapping label and two buttons, each of which plays a click sound and reports BUTTON_OK or
 * BUTTON_CANCEL to the StateManager. setText first restores the default layout and then adjusts it
 * for the message type. It also computes the parchment rectangle that MessageState draws behind
 * the label.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;

public class MessageStateStage {

    /**
     * The label is this much narrower than the parchment, which leaves a 25 px margin on each side
     * of the text.
     */
    public static final float LABEL_W_BUFFER_DECREASE = 50;
    public static final float LABEL_W = 600;
    public static final float LABEL_H_LARGE = 300;
    public static final float LABEL_H = 200;
    public static final float BUTTONS_W = LABEL_W / 2;
    public static final float LABEL_X = 150;
    public static final float LABEL_Y = 150;
    public static final float BUTTONS_H = 100;
    public Vector2 parchmentSize;
    public Vector2 parchmentPosition;
    Stage stage;

    public Label label;
    public TextButtonJP okButton, cancelButton;

    MessageState messageState;

    MessageStateStage(final MessageState messageState) {
        this.messageState = messageState;
        stage = new Stage(new StretchViewport(1280f, 720f));

        parchmentSize = new Vector2();
        parchmentPosition = new Vector2();

        // The initial text is only a placeholder until setText overwrites it.
        label = new Label("" + messageState.message, Assets.labelStyle);
        stage.addActor(label);
        okButton = new TextButtonJP("好的", Assets.textButtonStyle);
        stage.addActor(okButton);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // messageInt is read at click time, so the value reported is the one from the
                // latest setMessage.
                messageState.stateManager.endMessageBox(MessageState.BUTTON_OK, messageState.messageInt);
            }
        });
        cancelButton = new TextButtonJP("取消", Assets.textButtonStyle);
        stage.addActor(cancelButton);
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                messageState.stateManager.endMessageBox(MessageState.BUTTON_CANCEL, messageState.messageInt);
            }
        });
    }

    /**
     * The standard layout is restored before each message, because a previous type may have hidden
     * or renamed a button or resized the label.
     */
    void setDefaults() {
        label.setSize(LABEL_W - LABEL_W_BUFFER_DECREASE, LABEL_H);
        // With the defaults the label is 550 wide, so x = 640 - 275 = 365 and the label is centred
        // horizontally.
        label.setPosition(640 - (label.getWidth()/2), 310);
        label.setAlignment(Align.top, Align.left);
        label.setWrap(true);
        parchmentSize.set(LABEL_W, LABEL_H);
        // The parchment x is 365 - 25 = 340 and its width is 600, so it spans 340 to 940 around
        // the same centre as the label.
        parchmentPosition.set(label.getX() - (LABEL_W_BUFFER_DECREASE / 2), label.getY());
        okButton.setText("好的");
        cancelButton.setText("取消");
        okButton.setSize(BUTTONS_W, BUTTONS_H);
        // The buttons sit directly below the label at y = 310 - 100 = 210: OK at x 340 and Cancel
        // at x 640, each 300 wide, so together they fill the parchment width.
        okButton.setPosition(parchmentPosition.x, label.getY() - okButton.getHeight());
        okButton.setVisible(true);
        cancelButton.setSize(BUTTONS_W, BUTTONS_H);
        cancelButton.setPosition(parchmentPosition.x + BUTTONS_W, label.getY() - okButton.getHeight());
        cancelButton.setVisible(true);
    }

    public void setText(String text, int type) {
        setDefaults();
        // TYPE_OK_CANCEL and any unlisted type keep the default layout unchanged.
        switch (type) {
            case MessageState.TYPE_OK_ONLY:
                cancelButton.setVisible(false);
                // With Cancel hidden, OK is widened to 600 so it alone spans the parchment.
                okButton.setWidth(BUTTONS_W * 2);
                break;
            case MessageState.TYPE_OK_CANCEL_LARGE:
                label.setHeight(LABEL_H_LARGE);
                // The large label is 300 tall at y = 360 - 150 + 50 = 260, and the buttons then
                // sit at 160.
                label.setY(360 - label.getHeight()/2 + 50);
                parchmentSize.y = label.getHeight();
                parchmentPosition.y = label.getY();

                okButton.setY(label.getY() - okButton.getHeight());
                cancelButton.setY(label.getY() - okButton.getHeight());
                break;
            case MessageState.TYPE_YES_NO:
                // Only the captions change for yes/no; the clicks still report BUTTON_OK and
                // BUTTON_CANCEL.
                okButton.setText("好");
                cancelButton.setText("不");
                break;
        }
        label.setText(text);
    }

    public Stage getStage() {
        return stage;
    }
}
