/*
 * Builds the scene2d layer of the progress screen: a centred title, victory and defeat labels at
 * the two ends of the march line, and a done button. Pressing the button plays a click and starts
 * the same fade ProgressState.execute() would, ending the march early. ProgressState adds this
 * stage to its input multiplexer and draws it after the sprites.
 */
package com.brarorio.pixelsoldiers.endgameprogress;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;

public class ProgressStateStage {
    ProgressState progressState;
    Stage stage;
    TextButtonJP doneButton;
    TextureAtlas buttonAtlas;
    Label label;
    Label labelStats;
    Label labelVictory;
    Label labelDefeat;

    public static final float LABEL_W = 300.0F;
    public static final float LABEL_H = 100.0F;
    public static final float LABEL_TITLE_Y = 450.0F;
    public static final float LABEL_Y = 400.0F;

    ProgressStateStage(ProgressState progressStateIn) {
        progressState = progressStateIn;

        // The stretch viewport uses the same 1280x720 world as the render camera, and
        // ProgressState.resize updates it.
        stage = new Stage(new StretchViewport(1280.0F, 720.0F));

        label = new Label("战役进度", Assets.labelStyleGameProgress);
        // The title's pixel width is measured so it can be centred on x 640.
        GlyphLayout labelLayout = new GlyphLayout(label.getStyle().font, label.getText());
        label.setPosition(640.0F - labelLayout.width / 2, 620.0F);
        stage.addActor(label);

        labelVictory = new Label("胜利", Assets.labelStyleGameProgress);
        // Spans 890 to 1190, so the centred text sits over x 1040, the line's right end.
        labelVictory.setBounds(890.0F, LABEL_Y, LABEL_W, LABEL_H);
        labelVictory.setAlignment(Align.center);
        stage.addActor(labelVictory);

        labelDefeat = new Label("失败", Assets.labelStyleGameProgress);
        // Spans 90 to 390, centring the text over x 240, the line's left end.
        labelDefeat.setBounds(89.99997F, LABEL_Y, LABEL_W, LABEL_H);
        labelDefeat.setAlignment(Align.center);
        stage.addActor(labelDefeat);

        doneButton = new TextButtonJP("完成", Assets.textButtonStyle);
        doneButton.setSize(LABEL_W, LABEL_H);

        //centre the button horizontally near the bottom of the screen
        doneButton.setPosition(640.0F - doneButton.getWidth() / 2, 20.0F);
        stage.addActor(doneButton);

        // Goes to the end-campaign state after the last level and back to the game state
        // otherwise, the same choice execute() makes.
        doneButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                if (progressState.stateManager.gameState.gameWorld.level.isLastLevel()) {
                    progressState.stateManager.fadeOut(0, progressState.stateManager.endCampaignState);
                } else {
                    progressState.stateManager.fadeOut(0, progressState.stateManager.gameState);
                }
            }
        });
    }

    public Stage getStage() {
        return stage;
    }
}
