/*
 * Builds the scene2d table for the skirmish menu: a one-player button, a two-player button,
 * previous and next arrows, and an info box between the arrows. The arrows step currScenario
 * through the current country's campaign order and wrap at both ends, but they refuse any index
 * above the highest level unlocked. Each accepted choice rebuilds the box's shadow, parchment,
 * label and star icons. One player records the count and switches the menu to difficulty
 * selection. Two players fixes normal difficulty, writes the skirmish save settings and fades into
 * the game state.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;

import java.util.ArrayList;

public class MenuStateStageSkirmish {
    MenuState menuState;
    Table tableSkirmish;

    TextButtonJP onePlayerButton;
    TextButtonJP twoPlayerButton;
    TextButtonJP nextButton;
    TextButtonJP lastButton;

    public static final float DESCRIPTION_LABEL_X = 440;
    public static final float DESCRIPTION_LABEL_Y = 160;
    public static final float DESCRIPTION_LABEL_W = 400;
    public static final float DESCRIPTION_LABEL_H = 400;

    Label descriptionLabel;

    /**
     * Bounds of the info box; the arrow buttons and the star row are positioned from these values.
     */
    static final float INFO_BOX_x = 490;
    static final float INFO_BOX_y = 260;
    static final int INFO_BOX_HEIGHT = 200;
    static final int INFO_BOX_WIDTH = 300;

    String countryInfoString = "";

    static final int INFO_TEXT_BUFFER = 0;
    Image infoImage;
    Image infoImageShadow;
    Label infoLabel;
    ArrayList<Image> starList;
    /**
     * Index into the current country's campaign order array. selectScenario only stores an index
     * that is no higher than the highest level unlocked.
     */
    public int currScenario = 0;

    /**
     * Read by loadSkirmishGame to set the twoPlayers flag.
     */
    int players = 1;


    public MenuStateStageSkirmish (MenuState menuState) {
        this.menuState = menuState;
        setup();
    }


    void setup() {
        tableSkirmish = new Table(Assets.skin);

        descriptionLabel = new Label("kirmish", Assets.labelStyle);
        descriptionLabel.setSize(DESCRIPTION_LABEL_W, DESCRIPTION_LABEL_H);
        descriptionLabel.setPosition(DESCRIPTION_LABEL_X, DESCRIPTION_LABEL_Y);
        descriptionLabel.setAlignment(Align.top, Align.center);
        descriptionLabel.setWrap(true);

        onePlayerButton = new TextButtonJP("单人模式", Assets.textButtonStyle);
        onePlayerButton.setSize(300, 100);
        onePlayerButton.setPosition(970, 120);
        tableSkirmish.addActor(onePlayerButton);

        onePlayerButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the button is disabled.
                if (!onePlayerButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);

                    // Only the player count is stored here; difficulty is chosen on the next menu
                    // page.
                    players = 1;

                    menuState.menuStateStage.changeMode(MenuStateStage.MODE_DIFFICULTY);
                }
            }
        });

        twoPlayerButton = new TextButtonJP("双人模式", Assets.textButtonStyle);
        twoPlayerButton.setSize(300, 100);
        twoPlayerButton.setPosition(970, 10);
        tableSkirmish.addActor(twoPlayerButton);

        twoPlayerButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!twoPlayerButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    players = 2;
                    // Two-player games skip the difficulty page, so difficulty is fixed here
                    // before the save is written and the fade starts.
                    SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_NORMAL;
                    loadSkirmishGame(true);
                    menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
                }
            }
        });


        final float NEXT_PREV_BUTTON_W = 100;
        final float NEXT_PREV_BUTTON_BUFFER = 20;
        nextButton = new TextButtonJP(">", Assets.textButtonStyle);
        nextButton.setSize(NEXT_PREV_BUTTON_W, INFO_BOX_HEIGHT);
        // Placed 20 units right of the box, at x 810, and as tall as the box, so the arrows frame
        // the info box.
        nextButton.setPosition(INFO_BOX_x + INFO_BOX_WIDTH + NEXT_PREV_BUTTON_BUFFER, INFO_BOX_y);
        tableSkirmish.addActor(nextButton);

        nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!nextButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    selectScenario(currScenario + 1);
                }
            }
        });

        lastButton = new TextButtonJP("<", Assets.textButtonStyle);
        lastButton.setSize(NEXT_PREV_BUTTON_W, INFO_BOX_HEIGHT);
        // x 370 = 490 - 100 - 20, which mirrors the next button on the left side.
        lastButton.setPosition(INFO_BOX_x - NEXT_PREV_BUTTON_W - NEXT_PREV_BUTTON_BUFFER, INFO_BOX_y);
        tableSkirmish.addActor(lastButton);

        lastButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!lastButton.isDisabled()) {
                    Assets.playSound(Assets.clickSound);
                    selectScenario(currScenario - 1);
                }
            }
        });

        // Shows scenario 0's info box once the buttons are in place.
        reset();


    }

    /**
     * Clears the load-from-save choice. For a new game it then resets the skirmish save for the
     * player's country and stores the two-player flag. It also stores the level name at
     * currScenario, taken from the same campaign array that selectScenario indexes.
     */
    void loadSkirmishGame(boolean newGame) {
        menuState.menuStateStage.menuState.userChoseToloadInGameSave = false;

        if (newGame) {
            SettingsSkirmishSave.newGameReset(Settings.playerCurrentCountry);

            if (Settings.playerCurrentCountry == Game.COUNTRY.CONFEDERATE) {
                SettingsSkirmishSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[currScenario];
            } else {
                SettingsSkirmishSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[currScenario];
            }

            if (players == 2) {
                SettingsSkirmishSave.twoPlayers = true;
            } else {
                SettingsSkirmishSave.twoPlayers = false;
            }
        }
    }


    void selectScenario(int newScenario) {
        String[] levelStrings;
        if (Settings.playerCurrentCountry == Game.COUNTRY.CONFEDERATE) {
            levelStrings = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER;
        } else {
            levelStrings = LevelOrder.UNION_CAMPAIGN_ORDER;
        }

        // Wrap-around: stepping past the last entry returns to 0, and stepping below 0 goes to the
        // last entry.
        if (newScenario >= levelStrings.length) {
            newScenario = 0;
        } else if (newScenario < 0) {
            newScenario = levelStrings.length - 1;
        }


        // A locked scenario is refused silently, and currScenario and the box stay as they were.
        // Example with five levels and highest unlocked 2: from 2, the next arrow gives 3 and is
        // refused; from 0, the previous arrow wraps to 4 and is refused too.
        if (newScenario <= Settings.highestLevelUnlocked[Settings.playerCurrentCountry]) {
            currScenario = newScenario;
            setupScenarioInfo(levelStrings[currScenario]);
        }
    }

    public void reset() {
        currScenario = 0;
        selectScenario(currScenario);
    }

    void setupScenarioInfo(String info) {
        // The previous box's actors are removed first, so repeated selections do not stack copies
        // in the table.
        tableSkirmish.removeActor(infoImageShadow);
        tableSkirmish.removeActor(infoImage);
        tableSkirmish.removeActor(infoLabel);


        // The label text is the level string itself. It wraps inside the 300x200 box and is
        // aligned to the box's top.
        infoLabel = new Label("" + info, Assets.labelStyle);
        float x = 0 + INFO_BOX_x;
        float y = 0 + INFO_BOX_y;
        float w = INFO_BOX_WIDTH;
        float h = INFO_BOX_HEIGHT;

        infoLabel.setPosition(x + INFO_TEXT_BUFFER, y + INFO_TEXT_BUFFER);
        infoLabel.setSize(w - INFO_TEXT_BUFFER, h - INFO_TEXT_BUFFER);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.top, Align.center);

        infoImage = new Image(Assets.parchment);
        infoImage.setPosition(x, y);
        infoImage.setSize(infoLabel.getWidth(), infoLabel.getHeight());

        // A half-transparent black copy of the box, shifted 12 units right and 12 down, serves as
        // a drop shadow.
        infoImageShadow = new Image(Assets.whitePixelShadow);
        infoImageShadow.setColor(0, 0, 0, 0.5f);
        infoImageShadow.setPosition(INFO_BOX_x + 12, INFO_BOX_y - 12);
        infoImageShadow.setSize(infoImage.getWidth(), infoImage.getHeight());

        // Old stars are removed before the list is replaced, so none stay behind when the new
        // score has fewer stars.
        if (starList != null) {
            for (Image starImage : starList) {
                tableSkirmish.removeActor(starImage);
            }
        }
        starList = new ArrayList<>();

        int stars = Settings.getHighScore(Settings.playerCurrentCountry, currScenario);
        int i;

        if (stars > 0) {
            float starSize = 50;
            float starBuffer = 10;

            float starX = 0;
            // Stars sit 10 units above the box's bottom edge, at y 270.
            float starY = infoLabel.getY() + starBuffer;

            // centre the row of stars horizontally on screen
            switch (stars) {
                // The row is n*50 + (n-1)*10 wide. For three stars, starX is 640 - 50 - 25 - 10 =
                // 555, which puts stars at 555, 615 and 675, so the row spans 555 to 725 around
                // 640. Any count above three leaves starX at 0.
                case 1: starX = 640 - starSize / 2; break;
                case 2: starX = 640 - starSize - (starBuffer/2); break;
                case 3: starX = 640 - starSize - (starSize / 2) - starBuffer; break;
            }

            for (i=0; i<stars; i++) {

                // Each star is drawn with the current country's flag image.
                Image starImage = new Image(Game.COUNTRY.CountryFlag[Settings.playerCurrentCountry]);
                starImage.setPosition(starX + (i*starSize) + (i*starBuffer), starY);
                starImage.setSize(starSize, starSize);
                starList.add(starImage);
            }

        }


        // Added back to front (shadow, parchment, label, then stars), so later actors draw on top.
        tableSkirmish.addActor(infoImageShadow);
        tableSkirmish.addActor(infoImage);
        tableSkirmish.addActor(infoLabel);

        for (i=0; i<starList.size(); i++) {
            tableSkirmish.addActor(starList.get(i));
        }
    }






}
