/*
 * Runs the main menu state. enter builds the stage, the input chain, the world and the music, and
 * execute advances them each frame, drives the first-run naming flow and handles the F1, F2 and F5
 * shortcuts. The naming flow is a chain of message boxes: INTRO_1 opens the text prompt, a
 * submitted name is confirmed with a yes/no box, and confirming leads on through INTRO_2, INTRO_3
 * and INTRO_4. Each box comes back through resumeFromMessageBox, tagged with one of the
 * MESSAGE_BOX constants. After a message box or a fade-in, the menu's input chain is installed
 * again.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.TextInputListenerJP;
import com.brarorio.pixelsoldiers.state.StateInterface;
import com.brarorio.pixelsoldiers.state.StateManager;
import com.brarorio.pixelsoldiers.state.message.MessageState;

public class MenuState implements StateInterface {

    /**
     * Kept as a field so that both resume methods can reinstall the same chain after another state
     * has taken input.
     */
    InputMultiplexer inputMultiplexer;
    MenuWorld menuWorld;
    MenuStateStage menuStateStage;
    MenuStateInput menuStateInput = new MenuStateInput(this);
    MenuStateRender menuStateRender = new MenuStateRender(this);
    /**
     * Set to true by the shortcuts before they fade to the game state, and set to false on each
     * enter and on a confirmed new game. Other code reads it through the getter.
     */
    boolean userChoseToloadInGameSave;

    float stateTime;

    //Message box parameters:
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NEWGAME = 0;
    /**
     * These tags are sent with startMessageBox and come back as messageInfo. The switch in
     * resumeFromMessageBox tells the boxes apart by them, so each value must stay distinct.
     */
    public static final int MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP = 1;
    public static final int MESSAGE_BOX_ACTION_CONFIRM_NAME = 2;
    public static final int MESSAGE_BOX_SKIRMISH_UNLOCK = 3;
    public static final int MESSAGE_BOX_SKIRMISH_LOAD_ASK = 4;
    public static final int MESSAGE_BOX_INTRO_1 = 5;
    public static final int MESSAGE_BOX_INTRO_2 = 6;
    public static final int MESSAGE_BOX_INTRO_3 = 7;
    public static final int MESSAGE_BOX_INTRO_4 = 8;

    StateManager stateManager;

    /**
     * Submitted names are cut to this many characters. For example, a 15-character
     * "AbrahamLincoln1" becomes "AbrahamLinco".
     */
    int MAX_PLAYER_NAME_LENGTH = 12;

    final static String NAME_TEXTBOX_TITLE = "Your name, General...?";
    final static String NAME_TEXTBOX_HINT = "Enter your name here";
    TextInputListenerJP textInputListenerJP;

    public MenuState(StateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void enter() {

        // a return to the menu replaces the stage built on the last visit
        if (menuStateStage != null) menuStateStage.getStage().dispose();
        menuStateStage = new MenuStateStage(this);
        inputMultiplexer = new InputMultiplexer();
        // The stage is added before the gesture detector, so UI widgets see each event first.
        // InputMultiplexer stops passing an event along once a processor has handled it.
        inputMultiplexer.addProcessor(menuStateStage.getStage());
        inputMultiplexer.addProcessor(new GestureDetector(menuStateInput));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key keeps the Android back button from being passed on to the system
        // while the menu is active.
        Gdx.input.setCatchBackKey(true);

        menuWorld = new MenuWorld(this);

        Assets.playMusic(Assets.menuMusic, true);
        Assets.playMusic(Assets.marchIntro, true);
        Assets.marchIntro.setVolume(0.5f);
        userChoseToloadInGameSave = false;

        // A fresh listener on each entry drops any prompt state left from an earlier visit.
        textInputListenerJP = new TextInputListenerJP();

        Game.Log("C="+Game.COUNTRY.USA);

    }//END of enter()

    /**
     * This is called from INTRO_1, and again from execute whenever the submitted text is empty, so
     * the prompt keeps coming back until a non-empty name is entered.
     */
    public void askForNameTextBox() {
        textInputListenerJP.reset();
        textInputListenerJP.getTextInput("将军，你的名字是...?", "", "在此输入你的名称");
    }

    @Override
    public void exit() {
        // Stops the ambience track as well, even though enter never starts it.
        Assets.stopMusic(Assets.menuMusic);
        Assets.stopMusic(Assets.ambience);
        Assets.stopMusic(Assets.marchIntro);
    }

    @Override
    public void execute(double dt) {

        stateTime += dt;
        menuStateStage.getStage().act();
        menuWorld.update(dt);

        // This is checked every frame. The name intro starts only while no name is stored, no text
        // prompt is open and the stage is in MODE_COUNTRY.
        if (Settings.playerName.contentEquals("")  && !textInputListenerJP.isActive() && menuStateStage.getMode() == MenuStateStage.MODE_COUNTRY) {
            stateManager.startMessageBox("啊！欢迎您将军！" + " 不敢相信我们曾经认识过。我该怎么称呼您呢？", MessageState.TYPE_OK_ONLY, MenuState.MESSAGE_BOX_INTRO_1);
        }

        // An empty submission reopens the prompt. Otherwise the text is trimmed to
        // MAX_PLAYER_NAME_LENGTH and the player is asked to confirm it.
        if (textInputListenerJP.isJustModified()) {
            if (textInputListenerJP.getText().contentEquals("")) {
                askForNameTextBox();
            } else {
                String temp = textInputListenerJP.getText();
                temp = temp.substring(0, Math.min(temp.length(), MAX_PLAYER_NAME_LENGTH));
                // The trimmed text is written back into the listener because the CONFIRM_NAME case
                // reads the name from there.
                textInputListenerJP.setText(temp);
                stateManager.startMessageBox("你的名称是将军 "+ textInputListenerJP.getText()+"?",MessageState.TYPE_YES_NO,MESSAGE_BOX_ACTION_CONFIRM_NAME);
            }
        }

        // debug shortcuts: start a new campaign directly at a given level
        if (Gdx.input.isKeyPressed(Input.Keys.F1)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = Game.COUNTRY.CSA;
            Settings.isSkirmish = false;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "Philippi";
            SettingsCampaignSave.saveCampaign(false);

            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0,stateManager.gameState);
        } else if (Gdx.input.isKeyPressed(Input.Keys.F2)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = Game.COUNTRY.CSA;
            Settings.isSkirmish = false;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "Matthews Hill";
            SettingsCampaignSave.saveCampaign(false);

            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0,stateManager.gameState);

        } else if (Gdx.input.isKeyPressed(Input.Keys.F5)) {
            Assets.playSound(Assets.clickSound);
            Settings.playerCurrentCountry = Game.COUNTRY.CSA;
            Settings.isSkirmish = false;
            SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
            SettingsCampaignSave.levelName = "test";
            SettingsCampaignSave.saveCampaign(false);

            userChoseToloadInGameSave = true;
            stateManager.fadeOut(0,stateManager.gameState);
        }

    }//END of execute()

    @Override
    public void render(double dt, double interpolation) {
        // Input is updated before drawing, so the frame reflects this tick's input.
        menuStateInput.update();
        menuStateRender.render();
        menuStateRender.renderCreditsParchment();
        menuStateStage.getStage().draw();
    }

    @Override
    public void dispose() {
        if (menuStateStage.getStage() != null) menuStateStage.getStage().dispose();
    }

    public boolean isUserChoseToloadInGameSave() {
        return userChoseToloadInGameSave;
    }

    public void setUserChoseToloadInGameSave(boolean userChoseToloadInGameSave) {
        this.userChoseToloadInGameSave = userChoseToloadInGameSave;
    }

    @Override
    public void resumeFromMessageBox(int buttonNumberPressed, int messageInfo) {

        // The message box had taken over input, so the menu's multiplexer and back-key catch are
        // restored before the result is handled.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        switch (messageInfo) {

            case MESSAGE_BOX_ACTION_CONFIRM_NEWGAME:
                // BUTTON_OK is the confirming choice in every case below.
                if (buttonNumberPressed == MessageState.BUTTON_OK) {
                    userChoseToloadInGameSave = false;
                    menuStateStage.changeMode(MenuStateStage.MODE_DIFFICULTY);
                }
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_EXIT_APP:
                if (buttonNumberPressed == MessageState.BUTTON_OK) Gdx.app.exit();
                break;
            case MESSAGE_BOX_ACTION_CONFIRM_NAME:
                if (buttonNumberPressed == MessageState.BUTTON_OK) {
                    // The name is committed only on OK. The listener is reset after the text has
                    // been read, because the reset would otherwise lose it.
                    Settings.playerName = textInputListenerJP.getText();
                    textInputListenerJP.reset();

                    stateManager.startMessageBox("当然！将军 " + Settings.playerName + "我听说过很多关于您的英雄事迹！冉冉升起的战争之星！",MessageState.TYPE_OK_ONLY,MESSAGE_BOX_INTRO_2);

                }
                // Cancelling leaves the name empty, so execute raises the intro box again while
                // the stage is still in MODE_COUNTRY.
                if (buttonNumberPressed == MessageState.BUTTON_CANCEL) {
                    textInputListenerJP.reset();
                }
                break;
            case MESSAGE_BOX_SKIRMISH_LOAD_ASK:
                if (buttonNumberPressed == MessageState.BUTTON_OK) {
                    // OK loads the saved skirmish and fades into the game; cancel returns the
                    // stage to skirmish mode.
                    menuStateStage.menuStateStageSkirmish.loadSkirmishGame(false);
                    stateManager.fadeOut(0,stateManager.gameState);
                }
                if (buttonNumberPressed == MessageState.BUTTON_CANCEL) {
                    menuStateStage.changeMode(MenuStateStage.MODE_SKIRMISH);
                }
                break;
            // These cases chain the intro: INTRO_1 opens the name prompt, INTRO_2 shows the next
            // box, and INTRO_3 shows the last one.
            case MESSAGE_BOX_INTRO_1: {
                askForNameTextBox();
                break;
            }
            case MESSAGE_BOX_INTRO_2: {
                stateManager.startMessageBox("美国正被南北内战撕裂成两半，和其他人一样你有一个艰难的抉择...", MessageState.TYPE_OK_ONLY, MESSAGE_BOX_INTRO_3);
                break;
            }
            case MESSAGE_BOX_INTRO_3: {
                stateManager.startMessageBox("你将选择北方联邦还是南方联盟参战？选择权在你手中！", MessageState.TYPE_OK_ONLY, MESSAGE_BOX_INTRO_4);
                break;
            }
            // INTRO_4 and SKIRMISH_UNLOCK arrive here and trigger nothing further.
            default:
                break;
        }
    }//END of resumeFromMessageBox()

    @Override
    public void resumeFromFadeIn() {
        // Called after a fade-in back to the menu, and restores the same input chain as
        // resumeFromMessageBox.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        if (menuStateStage != null) {
            // The null check skips resize calls that arrive before the first enter has built the
            // stage. Passing true recentres the camera on the new viewport.
            menuStateStage.getStage().getViewport().update(width, height, true);
        }
    }

}//END of MenuState
