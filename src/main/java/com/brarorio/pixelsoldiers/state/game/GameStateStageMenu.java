/*
 * Builds the in-game menu as its own 1280x720 scene2d stage with a stretch viewport, so every
 * position below is in that fixed virtual space whatever the window size. A full-screen empty
 * label lies under six buttons arranged in two columns of three, and it sends any click that
 * misses the buttons back to the previous game mode. Each button listener plays the click sound
 * and then calls back into the owning GameState to change mode, toggle ambience, save and leave,
 * open the tutorial, or ask for a restart. Turn and team labels are created here and exposed for
 * other code to update.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class GameStateStageMenu {

    GameState gameState;

    Stage stage;

    // buttons:
    public TextButtonJP nextTurnButton;
    public TextButtonJP ambienceOffButton;
    public TextButtonJP exitGameButton;
    public TextButtonJP closeMenuButton;
    public TextButtonJP tutorialButton;
    public TextButtonJP restartLevelButton;

    // labels:
    Label labelStats;
    public Label turnLabel;
    public Label teamLabel;

    public Label backGroundInputCollector;

    /**
     * Rows sit at BUTTON_Y_TOP - row * (100 + BUTTON_Y_BUFFER), where 100 is the button height:
     * row 0 at 415, row 1 at 295 and row 2 at 175, with a 20-unit gap between rows.
     */
    public static final float BUTTON_Y_TOP = 415;
    public static final float BUTTON_Y_BUFFER = 20;

    /**
     * With 300-wide buttons the left column spans 330 to 630 and the right one 650 to 950, so the
     * columns are 20 apart and centred on x = 640.
     */
    public static final float BUTTON_LEFT_X = 330;
    public static final float BUTTON_RIGHT_X = 650;


    // turn parchment
    public static final float TURN_PARCHMENT_W = 220;
    public static final float TURN_PARCHMENT_H = 70;
    public static final float TURN_PARCHMENT_X = 530;
    public static final float TURN_PARCHMENT_Y = 570;
    public static final float BUTTON_X = 490;

    GameStateStageMenu(GameState gameState) {
        this.gameState = gameState;

        this.stage = new Stage(new StretchViewport(1280, 720));

        labelStats = new Label("菜 单", Assets.labelStyle);
        labelStats.setPosition(640, 460);

        //turn label
        turnLabel = new Label("回合 1 / 10", Assets.labelStyle);
        // Centres the label on x = 640 by measuring its text with the label's own font, so a
        // 200-wide layout gives x = 540. The offset is computed once from the construction-time
        // text, so later text of another width is not re-centred here.
        final GlyphLayout turnLayout = new GlyphLayout();
        turnLayout.setText(turnLabel.getStyle().font, turnLabel.getText());
        turnLabel.setPosition(640 - turnLayout.width / 2, TURN_PARCHMENT_Y + 16);
        stage.addActor(turnLabel);

        //player turn label
        teamLabel = new Label("玩家  1", Assets.labelStyle);
        final GlyphLayout teamLayout = new GlyphLayout();
        teamLayout.setText(teamLabel.getStyle().font, teamLabel.getText());
        teamLabel.setPosition(640 - teamLayout.width / 2, TURN_PARCHMENT_Y + 30);


        // Added before the buttons so it lies beneath them. scene2d hit-tests children from the
        // last added to the first, so the buttons get their own clicks and only clicks elsewhere
        // reach this label.
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        stage.addActor(backGroundInputCollector);
        backGroundInputCollector.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameState.changeModePrevious();
            }
        });

        int buttonY = 0;
        nextTurnButton = new TextButtonJP("结束回合", Assets.textButtonStyle);
        nextTurnButton.setSize(300, 100);
        nextTurnButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(nextTurnButton);
        nextTurnButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The two-player mode needs both skirmish mode and the two-player setting; any
                // other combination takes mode 11.
                if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
                    gameState.changeMode(14); // two human players in skirmish mode
                } else {
                    gameState.changeMode(11);
                }
            }
        });

        buttonY = 1;
        ambienceOffButton = new TextButtonJP("环境音效 \n 开 / 关", Assets.textButtonStyle);
        ambienceOffButton.setSize(300, 100);
        ambienceOffButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(ambienceOffButton);
        ambienceOffButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Flips the saved flag and starts or stops the looping ambience track in the same
                // step, so after a click the playback matches Settings.ambienceEnabled.
                if (Settings.ambienceEnabled) {
                    Settings.ambienceEnabled = false;
                    Assets.stopMusic(Assets.ambience);
                } else {
                    Settings.ambienceEnabled = true;
                    Assets.playMusic(Assets.ambience, true);
                }
            }
        });

        buttonY = 2;
        exitGameButton = new TextButtonJP("退出游戏", Assets.textButtonStyle);
        exitGameButton.setSize(300, 100);
        exitGameButton.setPosition(BUTTON_RIGHT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(exitGameButton);
        exitGameButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // The save runs before the fade to the main menu state begins, while GameState
                // still holds the current battle.
                gameState.saveGame();
                gameState.stateManager.fadeOut(0, gameState.stateManager.menuState);
            }
        });

        buttonY = 0;
        closeMenuButton = new TextButtonJP("继续游戏", Assets.textButtonStyle);
        closeMenuButton.setSize(300, 100);
        closeMenuButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(closeMenuButton);
        closeMenuButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.changeMode(1);
            }
        });

        buttonY = 1;
        tutorialButton = new TextButtonJP("教    程", Assets.textButtonStyle);
        tutorialButton.setSize(300, 100);
        tutorialButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(tutorialButton);
        tutorialButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                gameState.gameWorld.tutorialMessages.openTutorialFromMenu();
            }
        });

        buttonY = 2;
        restartLevelButton = new TextButtonJP("重新战斗", Assets.textButtonStyle);
        restartLevelButton.setSize(300, 100);
        restartLevelButton.setPosition(BUTTON_LEFT_X, BUTTON_Y_TOP - buttonY * 100 - buttonY * BUTTON_Y_BUFFER);
        stage.addActor(restartLevelButton);
        restartLevelButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);
                // Does not restart directly. It opens an OK/cancel box tagged
                // MESSAGE_BOX_RESTART_LEVEL, and the restart depends on how GameState handles that
                // id.
                gameState.stateManager.startMessageBox("重新开始这场战斗？" +
                        "你在这场战斗中的进度会丢失哦。", MessageState.TYPE_OK_CANCEL, GameState.MESSAGE_BOX_RESTART_LEVEL);
            }
        });
    }

    public Stage getStage() {
        return stage;
    }
}
