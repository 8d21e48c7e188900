/*
 * Shows a modal message box over the screen. Each frame it dims the whole 1280x720 view with a
 * translucent black quad, draws a parchment sprite at the rectangle computed by its stage, and
 * then runs the scene2d stage that holds the text and buttons. enter() must run before setMessage
 * or render, because both use the stage that enter() creates. A button click ends the box through
 * StateManager.endMessageBox and passes back the stored messageInt.
 */
package com.brarorio.pixelsoldiers.state.message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brarorio.bullrun.Assets;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;

public class MessageState implements StateInterface {

    public MessageStateStage messageStage;
    StateManager stateManager;

    SpriteBatch spriteBatch;
    InputMultiplexer inputMultiplexer;
    Camera hudcam;
    String message;

    public static final int TYPE_OK_ONLY = 0;
    public static final int TYPE_OK_CANCEL = 1;
    public static final int TYPE_OK_CANCEL_LARGE = 2;
    public static final int TYPE_YES_NO = 3;
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;

    int type;
    int messageInt;

    /**
     * The multiplexer and camera made here are placeholders; enter() replaces both.
     */
    public MessageState(StateManager stateManager) {
        this.stateManager = stateManager;
        spriteBatch = new SpriteBatch();
        inputMultiplexer = new InputMultiplexer();
        hudcam = new OrthographicCamera();
    }


    @Override
    public void enter() {
        messageStage = new MessageStateStage(this);
        // A fresh multiplexer is needed because enter() builds a new stage each time, and the old
        // one would still route input to the discarded stage.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(messageStage.getStage());
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        // The camera is centred at (640, 360), so batch coordinates match the stage's 1280x720
        // virtual screen and the dimming quad covers it exactly.
        hudcam = new OrthographicCamera(1280f, 720f);
        hudcam.position.set(640f, 360f, 0);
        hudcam.update();
    }

    @Override
    public void exit() {

    }

    @Override
    public void execute(double dt) {
        // The input processor is installed again on every tick, so this state's stage keeps
        // receiving input for as long as the state runs.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(double dt, double interpolation) {
        spriteBatch.setProjectionMatrix(hudcam.combined);

        spriteBatch.begin();

        // The shared Assets sprite is recoloured and resized on every frame, because its settings
        // are static state that any other drawing may have changed.
        Sprite sprite = Assets.whitePixel;
        sprite.setColor(Color.BLACK);
        sprite.setAlpha(0.75f);
        sprite.setBounds(0, 0, 1280f, 720f);
        sprite.draw(spriteBatch);

        Sprite spriteParchment = Assets.parchment;
        spriteParchment.setBounds(messageStage.parchmentPosition.x, messageStage.parchmentPosition.y, messageStage.parchmentSize.x, messageStage.parchmentSize.y);
        spriteParchment.draw(spriteBatch);

        spriteBatch.end();

        // The stage is drawn after the batch ends because it draws with its own batch, so the
        // buttons and label appear above the parchment.
        messageStage.getStage().act();
        messageStage.getStage().draw();
    }

    @Override
    public void dispose() {
    }

    public String getMessage() {
        return message;
    }

    /**
     * The messageInt stored here is read when a button is clicked and handed back to StateManager
     * with the button code.
     */
    public void setMessage(String message, int type, int messageInt) {
        this.type = type;
        this.message = message;
        this.messageInt = messageInt;
        messageStage.setText(message, type);

    }

    @Override
    public void resumeFromMessageBox(int buttonPressed, int messageInfo) {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resumeFromFadeIn() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        // The null check covers resize calls that arrive before enter() has created the stage.
        if(messageStage != null) messageStage.getStage().getViewport().update(width, height, true);
    }
}
