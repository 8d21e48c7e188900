/*
 * Builds the main menu as a scene2d stage on a 1280x720 stretched viewport. The constructor
 * creates the tables, stacks them on the stage, fills them with buttons and labels, and attaches
 * click listeners. The mode field records the current screen, and changeMode is where table
 * visibility is switched for each mode. The back button steps back through modes by a fixed map,
 * and choosing a country loads that country's campaign save before setupCountryInfo rebuilds the
 * info box. Listeners write the static Settings and save fields before asking the state manager to
 * fade to the game state, so the game reads whatever they set just before.
 */
package com.brarorio.bullrun.state.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Debug;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.state.message.MessageState;

/**
 * Keeps its MenuState to reach the state manager (fades and message boxes), the name prompt and
 * the userChoseToloadInGameSave flag.
 */
public class MenuStateStage {
	// Variables
	public static final String INTRO_STRING_1 = "Ah! Welcome, general! I don't believe we have been introduced. How may i refer to you?";
	public static final String CONFED_INFO_STRING = "*The Confederates fight best at close range\n*They field some tough infantry and a strong cavalry arm";
	public static final String UNION_INFO_STRING = "*The Union fight best in long range combat\n*They field accurate long range artillery with a few excellent regular infantry units";
	public static final String COUNTRY_TITLE_STRING = "Select Campaign";
	public static final String DIFFICULTY_TITLE_STRING = "Select Difficulty";
	public static final String DIFFICULTY_EASY_STRING = "Corporal";
	public static final String DIFFICULTY_NORMAL_STRING = "Lieutenant";
	public static final String DIFFICULTY_HARD_STRING = "General";
	public static final String NEW_GAME_MSG = "Start this campaign from the beginning?\nFriendly notice: Each campaign holds a separate save game file so you will not lose your saved game if you start a new campaign with a different nation.";
	public static final String CREDIT_LABEL_STRING = "Resources I have borrowed in the making of this game (to whom I am most grateful) include...\n\nInfantry March Sound, freesound.org/people/example_user_a/ (creative commons attribution license)\n\nCavalry Sound, freesound.org/people/example_user_b/ (creative commons attribution license)\n\nAmbience sfx from www.freesfx.co.uk\n\nOcean waves sfx from www.freesfx.co.uk";

	public static final String WEB_LINK = "http://examplestudio.example/news/";
	public static final String TWITTER_LINK = "https://twitter.com/examplestudio";

	/**
	 * Screen ids held in mode. changeMode and the back button each have a switch over all six
	 * values, so a new mode needs a case in both.
	 */
	public static final int MODE_START = 0;
	public static final int MODE_COUNTRY = 1;
	public static final int MODE_LOAD_SAVE = 2;
	public static final int MODE_CREDITS = 3;
	public static final int MODE_SKIRMISH = 4;
	public static final int MODE_DIFFICULTY = 5;

	/**
	 * The constructor also calls changeMode(MODE_START), because table visibility is only set
	 * there and not by this initial value.
	 */
	int mode = MODE_START;

	/**
	 * Origin of the main button column in the 1280x720 virtual space. With BUTTONS_W of 300 the
	 * play button spans x 490 to 790, which centres it on 640.
	 */
	public static final float BUTTONS_X = 490;
	public static final float BUTTONS_Y = 320;

	public static final float BUTTONS_FLAG_X = 655;
	/**
	 * Left edge of the difficulty row. Easy sits at 325, normal at 325+200+30 = 555 and hard at
	 * 325+400+60 = 785, each 200 wide on y 270.
	 */
	public static final float BUTTONS_DIFFICULTY_X = 325;
	public static final float BUTTONS_FLAG_X_BUFFER = 30;
	public static final float BUTTONS_FLAG_Y = 270;

	/**
	 * Padding between text and its parchment, used on each side for the title labels and the info
	 * label.
	 */
	public static final float COUNTRY_INFO_TEXT_BUFFER = 10;
	/**
	 * Gap between the button column and the info box, and the margin from the screen edges for
	 * both side boxes.
	 */
	public static final float COUNTRY_INFO_BOX_BUFFER = 80;

	/**
	 * Height shared by the info box, the flag box and their shadows. Centring it gives y = 360 -
	 * 132.5 = 227.5.
	 */
	public static final float COUNTRY_INFO_BOX_HEIGHT = 265;

	String countryInfoString = "";


	/**
	 * Vertical gap in the load/save column. New game is at y 400, continue at 400-100-10 = 290,
	 * and the level-select button at 290-110 = 180.
	 */
	public static final float BUTTONS_Y_BUFFER = 10;

	public static final float BUTTONS_W = 300;
	public static final float BUTTONS_H = 100;

	public static final float BUTTONS_FLAG_W = 200;
	public static final float BUTTONS_FLAG_H = 100;

	public static final float CREDIT_LABEL_X = 340;
	public static final float CREDIT_LABEL_Y = 60;
	public static final float CREDIT_LABEL_W = 600;
	public static final float CREDIT_LABEL_H = 600;
	/**
	 * Set to true only by the credits button in this class; changeMode does not clear it.
	 */
	public boolean creditsActive = false;


	// Objects
	MenuState menuState;
	Stage stage;
	/**
	 * Sub-screen for skirmish level choice. Its tableSkirmish is added to this stage and shown by
	 * changeMode, its reset runs each time MODE_SKIRMISH is entered, and the difficulty buttons
	 * call loadSkirmishGame on it.
	 */
	public MenuStateStageSkirmish menuStateStageSkirmish;
	
	// Groups
	Table tablePlayButton;
	Table tableLoadSave;
	Table tableChooseCountry;
	Table tableDebug;

	Table tableCreditsButton;
	Table tableCreditsLabel;
	Table tableBack;
	Table tableSocialNetwork;

	Table tableDifficulty;

	// Buttons
	TextButtonJP soundButton;
	TextButtonJP playTestButton0;
	TextButtonJP playTestButton1;
	TextButtonJP playTestButton2;
	TextButtonJP playTestButton3;
	TextButtonJP playTestButton4;
	TextButtonJP playTestButton5;
	TextButtonJP playTestButton6;
	TextButtonJP playTestButton7;
	TextButtonJP playTestButtonTest;

	TextButtonJP playTestButtonPrussia1;
	TextButtonJP playTestButtonPrussia2;
	TextButtonJP playTestButtonPrussia3;
	TextButtonJP playTestButtonPrussia4;

	TextButtonJP playTestButtonFrench1;
	TextButtonJP playTestButtonFrench2;
	TextButtonJP playTestButtonFrench3;
	TextButtonJP playTestButtonFrench4;
	TextButtonJP playTestButtonFrench5;
	TextButtonJP playTestButtonFrench6;
	TextButtonJP playTestButtonFrench7;

	ImageButton prussiaButton;


	TextButtonJP debugOffButton;
	TextButtonJP unlockHardButton;
	TextButtonJP debugLevelButtonsDifficultyButton;

	ImageButton unionButton;
	ImageButton confedButton;
	Image countryInfoImage;
	Image countryInfoImageShadow;
	Image loadGameFlagImage;
	Image loadGameFlagImageShadow;
	Label saveHelp;
	Label countryInfoLabel;

	TextButtonJP playButton;
	TextButtonJP backButton;
	TextButtonJP creditsButton;

	TextButtonJP difficultyEasyButton;
	TextButtonJP difficultyNormalButton;
	TextButtonJP difficultyHardButton;

	TextButtonJP twitterButton;
	TextButtonJP webButton;

	Label creditsLabel;
	Label debugLabel;

	/**
	 * Social icons are 64 square with a 15 margin. The first sits at x = 1280-64-15 = 1201 and y =
	 * 641; the second is one icon and one margin further left, at x 1122.
	 */
	public static final int SOCIAL_ICON_SIZE = 64;
	public static final int SOCIAL_BUFFER = 15;

	// New game or Load battle save options
	public TextButtonJP newGameButton;
	public TextButtonJP loadBattleSaveButton;

	// Skirmish button
	public TextButtonJP skirmishButton;


	/**
	 * Builds every actor once. Later screens come only from toggling visibility and from
	 * setupCountryInfo rebuilding the info box.
	 */
	MenuStateStage(MenuState menuState) {
		this.menuState = menuState;
		// Every hard-coded coordinate below is in this 1280x720 space, which is stretched to the
		// window whatever its aspect ratio.
		this.stage = new Stage(new StretchViewport(1280, 720));
		// Must exist before the stage additions below, which add its tableSkirmish and which
		// changeMode toggles.
		menuStateStageSkirmish = new MenuStateStageSkirmish(menuState);

		// Create the groups
		tablePlayButton = new Table(Assets.skin);
		tableLoadSave = new Table(Assets.skin);
		tableChooseCountry = new Table(Assets.skin);
		tableDebug = new Table(Assets.skin);

		tableCreditsButton = new Table(Assets.skin);
		tableCreditsLabel = new Table(Assets.skin);
		tableBack = new Table(Assets.skin);
		tableSocialNetwork = new Table(Assets.skin);

		tableDifficulty = new Table(Assets.skin);

		// Add them to the stage in correct order
		stage.addActor(tablePlayButton);
		stage.addActor(tableLoadSave);
		stage.addActor(tableChooseCountry);
		stage.addActor(tableDebug);

		stage.addActor(tableCreditsButton);
		stage.addActor(tableCreditsLabel);
		stage.addActor(tableBack);
		stage.addActor(tableSocialNetwork);

		stage.addActor(menuStateStageSkirmish.tableSkirmish);

		stage.addActor(tableDifficulty);	// This toggles between paths depending on if it is a campaign or custom battle

		// Runs before any button exists. This works because the MODE_START branch touches only
		// tables, not buttons.
		changeMode(MODE_START);
		// changeMode never touches tableDebug, so it is hidden here and only changed again by the
		// debug-off button.
		tableDebug.setVisible(false);

		// sound button
		soundButton = new TextButtonJP("sound", Assets.textButtonStyle);
		soundButton.setSize(200, 100);
		soundButton.setPosition(1280 - 200, 720 - 300);
		tableDebug.addActor(soundButton);
		soundButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				if (Settings.soundEnabled) {
					Assets.stopMusic(Assets.menuMusic);
					Settings.soundEnabled = false;
				}
				else {
					Settings.soundEnabled = true;
					Assets.playMusic(Assets.menuMusic, false);
				}
			}});

		// test buttons: start a campaign level directly
		playTestButton1 = new TextButtonJP("Confed 1", Assets.textButtonStyle);
		playTestButton1.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton1.setPosition(0, 620);
		tableDebug.addActor(playTestButton1);
		playTestButton1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[0];
				
				// Only EASY and HARD override the difficulty. For NORMAL, or any other value, the
				// difficulty left by newGameReset stands.
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				// The campaign is written before the fade starts, so the save already holds the
				// chosen level and difficulty when control leaves the menu.
				SettingsCampaignSave.saveCampaign(false);
				// A fade with a first argument of 0 to the game state hands control away from the
				// menu.
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton2 = new TextButtonJP("Confed 2", Assets.textButtonStyle);
		playTestButton2.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton2.setPosition(0, 520);
		tableDebug.addActor(playTestButton2);
		playTestButton2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[1];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton3 = new TextButtonJP("Confed 3", Assets.textButtonStyle);
		playTestButton3.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton3.setPosition(0, 420);
		tableDebug.addActor(playTestButton3);
		playTestButton3.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[2];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton4 = new TextButtonJP("Confed 4", Assets.textButtonStyle);
		playTestButton4.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton4.setPosition(0, 320);
		tableDebug.addActor(playTestButton4);
		playTestButton4.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[3];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton5 = new TextButtonJP("Confed 5", Assets.textButtonStyle);
		playTestButton5.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton5.setPosition(0, 220);
		tableDebug.addActor(playTestButton5);
		playTestButton5.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[4];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton6 = new TextButtonJP("Confed 6", Assets.textButtonStyle);
		playTestButton6.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton6.setPosition(0, 120);
		tableDebug.addActor(playTestButton6);
		playTestButton6.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[5];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButton7 = new TextButtonJP("Confed 7", Assets.textButtonStyle);
		playTestButton7.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButton7.setPosition(0, 20);
		tableDebug.addActor(playTestButton7);
		playTestButton7.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.CONFEDERATE_CAMPAIGN_ORDER[6];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		// The second column, at x 200, uses indexes 0 to 6 of UNION_CAMPAIGN_ORDER with the union
		// country. As in the first column, each index must exist in that array.
		playTestButtonFrench1 = new TextButtonJP("France 1", Assets.textButtonStyle);
		playTestButtonFrench1.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench1.setPosition(200, 620);
		tableDebug.addActor(playTestButtonFrench1);
		playTestButtonFrench1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[0];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench2 = new TextButtonJP("France 2", Assets.textButtonStyle);
		playTestButtonFrench2.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench2.setPosition(200, 520);
		tableDebug.addActor(playTestButtonFrench2);
		playTestButtonFrench2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[1];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench3 = new TextButtonJP("France 3", Assets.textButtonStyle);
		playTestButtonFrench3.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench3.setPosition(200, 420);
		tableDebug.addActor(playTestButtonFrench3);
		playTestButtonFrench3.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[2];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench4 = new TextButtonJP("France 4", Assets.textButtonStyle);
		playTestButtonFrench4.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench4.setPosition(200, 320);
		tableDebug.addActor(playTestButtonFrench4);
		playTestButtonFrench4.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[3];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench5 = new TextButtonJP("France 5", Assets.textButtonStyle);
		playTestButtonFrench5.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench5.setPosition(200, 220);
		tableDebug.addActor(playTestButtonFrench5);
		playTestButtonFrench5.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[4];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench6 = new TextButtonJP("France 6", Assets.textButtonStyle);
		playTestButtonFrench6.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench6.setPosition(200, 120);
		tableDebug.addActor(playTestButtonFrench6);
		playTestButtonFrench6.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[5];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});

		playTestButtonFrench7 = new TextButtonJP("France 7", Assets.textButtonStyle);
		playTestButtonFrench7.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
		playTestButtonFrench7.setPosition(200, 20);
		tableDebug.addActor(playTestButtonFrench7);
		playTestButtonFrench7.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				Settings.playerCurrentCountry = Game.COUNTRY.UNION;
				SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
				SettingsCampaignSave.levelName = LevelOrder.UNION_CAMPAIGN_ORDER[6];
				
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
				}
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_HARD) {
					SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
				}

				SettingsCampaignSave.saveCampaign(false);
				menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
			}});


		// off button
		debugOffButton = new TextButtonJP("debugOff", Assets.textButtonStyle);
		debugOffButton.setSize(200, 100);
		debugOffButton.setPosition(1280 - 200, 720 - 200);
		tableDebug.addActor(debugOffButton);
		debugOffButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				tableDebug.setVisible(false);
			}});

		// unlock hard button
		unlockHardButton = new TextButtonJP("unlock hard", Assets.textButtonStyle);
		unlockHardButton.setSize(200, 100);
		unlockHardButton.setPosition(1280 - 200, 720 - 400);
		tableDebug.addActor(unlockHardButton);
		unlockHardButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				for (int i = 0; i < Game.COUNTRY.NUM_COUNTRIES; i++) {
					Settings.campaignCompleteHard[i] = true;
					Settings.campaignCompleteNormal[i] = true;
				}
			}});

		// debug level buttons difficulty button
		Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_NORMAL;
		debugLevelButtonsDifficultyButton = new TextButtonJP("debug diff\nNORMAL", Assets.textButtonStyle);
		debugLevelButtonsDifficultyButton.setSize(200, 100);
		debugLevelButtonsDifficultyButton.setPosition(1280 - 200, 720 - 500);
		tableDebug.addActor(debugLevelButtonsDifficultyButton);
		debugLevelButtonsDifficultyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Cycles EASY to NORMAL to HARD and back to EASY. HARD, or any unexpected value,
				// falls into the else branch and becomes EASY.
				if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_EASY) {
					Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_NORMAL;
					debugLevelButtonsDifficultyButton.setText("debug diff\nNORMAL");
				}
				else if (Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY == Settings.DIFFICULTY_NORMAL) {
					Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_HARD;
					debugLevelButtonsDifficultyButton.setText("debug diff\nHARD");
				}
				else {
					Debug.DEBUG_LEVEL_BUTTONS_DIFFICULTY = Settings.DIFFICULTY_EASY;
					debugLevelButtonsDifficultyButton.setText("debug diff\nEASY");
				}
			}});

			// Union button
			unionButton = new ImageButton(Assets.imageButtonUnionStyle);
			unionButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
			unionButton.setPosition(425, BUTTONS_FLAG_Y);
			tableChooseCountry.addActor(unionButton);
			unionButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// A ClickListener added to a button still fires while the button is disabled,
					// so this guard is what blocks the action.
					if (!unionButton.isDisabled()) {
						Assets.playSound(Assets.clickSound);
						// With no player name, the name prompt opens and the mode stays
						// MODE_COUNTRY. The player has to click the flag again once a name is set.
						if (Settings.playerName.contentEquals("")) {
							menuState.askForNameTextBox();
						}
						else {
							Settings.playerCurrentCountry = Game.COUNTRY.UNION;

							// loadCampaign fills the static SettingsCampaignSave fields for this
							// country. isSave and difficulty then decide whether continue is
							// enabled and what caption it shows.
							SettingsCampaignSave.loadCampaign(Settings.playerCurrentCountry);
							if (!SettingsCampaignSave.isSave) {
								loadBattleSaveButton.setDisabled(true);
								loadBattleSaveButton.setText("继续游戏\n(没有存档)");
							}
							else {
								loadBattleSaveButton.setDisabled(false);
								loadBattleSaveButton.setStyle(Assets.textButtonStyle);
							// The caption shows the saved difficulty. A difficulty outside the
							// three known values keeps whatever caption was there before.
							if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_HARD) {
							loadBattleSaveButton.setText("继续游戏\n(将军难度)");
							}
							else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_EASY) {
								loadBattleSaveButton.setText("继续游戏\n(下士难度)");
							}
							else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_NORMAL) {
								loadBattleSaveButton.setText("继续游戏\n(中尉难度)");
							}
						}
						// Reached only when a name exists, and after playerCurrentCountry is set.
						// setupCountryInfo, run by this mode change, picks the flag and text from
						// that field.
						changeMode(MODE_LOAD_SAVE);
						}
					}
				}});

			// Confed button
			confedButton = new ImageButton(Assets.imageButtonConfedStyle);
			confedButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
			confedButton.setPosition(655, BUTTONS_FLAG_Y);
			tableChooseCountry.addActor(confedButton);
			confedButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (!confedButton.isDisabled()) {
						Assets.playSound(Assets.clickSound);
						if (Settings.playerName.contentEquals("")) {
							menuState.askForNameTextBox();
						}
						else {
							Settings.playerCurrentCountry = Game.COUNTRY.CONFEDERATE;

							SettingsCampaignSave.loadCampaign(Settings.playerCurrentCountry);
							if (!SettingsCampaignSave.isSave) {
								loadBattleSaveButton.setDisabled(true);
								loadBattleSaveButton.setText("继续游戏\n(没有存档)");
							}
							else {
								loadBattleSaveButton.setDisabled(false);
								loadBattleSaveButton.setStyle(Assets.textButtonStyle);
							if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_HARD) {
							loadBattleSaveButton.setText("继续游戏\n(将军难度)");
							}
							else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_EASY) {
								loadBattleSaveButton.setText("继续游戏\n(下士难度)");
							}
							else if (SettingsCampaignSave.difficulty == Settings.DIFFICULTY_NORMAL) {
								loadBattleSaveButton.setText("继续游戏\n(中尉难度)");
							}
						}
						changeMode(MODE_LOAD_SAVE);
						}
					}
				}});



		// The title is sized to its measured text plus 10 on each side, centred on x 640, and
		// placed 130 above the flag row, at y 400.
		Label countryTitleLabel = new Label("选择战役", Assets.labelStyle);
		countryTitleLabel.setTouchable(Touchable.disabled);
		GlyphLayout layout = new GlyphLayout();
		layout.setText(countryTitleLabel.getStyle().font, countryTitleLabel.getText());

		countryTitleLabel.setSize(layout.width + COUNTRY_INFO_TEXT_BUFFER*2, layout.height + (COUNTRY_INFO_TEXT_BUFFER*2));
		countryTitleLabel.setPosition(640-(countryTitleLabel.getWidth() / 2), unionButton.getY() + 130);
		countryTitleLabel.setAlignment(Align.center);

		countryInfoImage = new Image(Assets.parchment);
		// The parchment matches the label's size and sits 10 lower. The shadow is the same size,
		// half-transparent black, and offset 12 right and 12 down.
		countryInfoImage.setPosition(countryTitleLabel.getX(), countryTitleLabel.getY() - 10);
		countryInfoImage.setSize(countryTitleLabel.getWidth(), countryTitleLabel.getHeight());

		countryInfoImageShadow = new Image(Assets.whitePixelShadow);
		countryInfoImageShadow.setColor(0f, 0f, 0f, 0.5f);
		countryInfoImageShadow.setPosition(countryInfoImage.getX() + 12, countryInfoImage.getY() - 12);
		countryInfoImageShadow.setSize(countryInfoImage.getWidth(), countryInfoImage.getHeight());

		// The order of addition layers shadow under parchment under text. The label is not
		// touchable, so clicks are not taken by the text.
		tableChooseCountry.addActor(countryInfoImageShadow);
		tableChooseCountry.addActor(countryInfoImage);
		tableChooseCountry.addActor(countryTitleLabel);


		// The difficulty title uses the same sizing and placement as the campaign title. It is
		// only visible in MODE_DIFFICULTY, when the campaign title's table is hidden.
		Label difficultyTitleLabel = new Label("选择难度", Assets.labelStyle);
		difficultyTitleLabel.setTouchable(Touchable.disabled);
		GlyphLayout difficultyTitleLabelLayout = new GlyphLayout();
		difficultyTitleLabelLayout.setText(difficultyTitleLabel.getStyle().font, difficultyTitleLabel.getText());

		difficultyTitleLabel.setSize(difficultyTitleLabelLayout.width + COUNTRY_INFO_TEXT_BUFFER*2, difficultyTitleLabelLayout.height + (COUNTRY_INFO_TEXT_BUFFER*2));
		difficultyTitleLabel.setPosition(640-(difficultyTitleLabel.getWidth() / 2), unionButton.getY() + 130);
		difficultyTitleLabel.setAlignment(Align.center);

		Image difficultyInfoImage = new Image(Assets.parchment);
		difficultyInfoImage.setPosition(difficultyTitleLabel.getX(), difficultyTitleLabel.getY() - 10);
		difficultyInfoImage.setSize(difficultyTitleLabel.getWidth(), difficultyTitleLabel.getHeight());

		Image difficultyInfoImageShadow = new Image(Assets.whitePixelShadow);
		difficultyInfoImageShadow.setColor(0f, 0f, 0f, 0.5f);
		difficultyInfoImageShadow.setPosition(difficultyInfoImage.getX() + 12, difficultyInfoImage.getY() - 12);
		difficultyInfoImageShadow.setSize(difficultyInfoImage.getWidth(), difficultyInfoImage.getHeight());

		tableDifficulty.addActor(difficultyInfoImageShadow);
		tableDifficulty.addActor(difficultyInfoImage);
		tableDifficulty.addActor(difficultyTitleLabel);

		// save help (created but not added to any table)
		String saveHelpLine1 = "每一个战役拥有一个独立的存档文件。当你以另一个";
		String saveHelpLine2 = "不同的国家开始新战役时不会丢失该存档。";
		String saveHelpString = saveHelpLine1 + "\n" + saveHelpLine2;
		saveHelp = new Label(saveHelpString, Assets.labelStyle);
		saveHelp.setTouchable(Touchable.disabled);
		// Only the first line is measured, so the label is centred on x 640 by the width of that
		// line.
		GlyphLayout saveHelpLayout = new GlyphLayout();
		saveHelpLayout.setText(saveHelp.getStyle().font, saveHelpLine1);
		saveHelp.setPosition(640 - (saveHelpLayout.width/2),  unionButton.getY() - 75);
		saveHelp.setAlignment(Align.center);


		// buttons
			playButton = new TextButtonJP("开始游戏", Assets.textButtonStyle);
			playButton.setSize(BUTTONS_W, BUTTONS_H);
			playButton.setPosition(BUTTONS_X, BUTTONS_Y);
			tablePlayButton.addActor(playButton);
			playButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				changeMode(MODE_COUNTRY);
			}});


			backButton = new TextButtonJP("<", Assets.textButtonStyle);
			backButton.setSize(BUTTONS_H * 1.5f, BUTTONS_H);
			backButton.setPosition(0 + 10, 0 + 10);
			tableBack.addActor(backButton);
			backButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					// Maps each mode to the screen it came from. Back on the start screen quits
					// the application.
					switch (mode) {
						case MODE_START:
							Gdx.app.exit();
							break;
						case MODE_COUNTRY:
							changeMode(MODE_START);
							break;
						case MODE_LOAD_SAVE:
							changeMode(MODE_COUNTRY);
							break;
						case MODE_CREDITS:
							changeMode(MODE_START);
							break;
						case MODE_SKIRMISH:
							changeMode(MODE_LOAD_SAVE);
							break;
						// The difficulty screen is reached from both skirmish and campaign, so
						// Settings.isSkirmish picks which screen back returns to.
						case MODE_DIFFICULTY:
							if (Settings.isSkirmish) {
								changeMode(MODE_SKIRMISH);
							}
							else {
								changeMode(MODE_LOAD_SAVE);
							}
							break;
					}
				}});

			// Mirrors the back button in the bottom-right corner: x = 1280 - 150 - 10 = 1120, y
			// 10.
			creditsButton = new TextButtonJP("i", Assets.textButtonStyle);
			creditsButton.setSize(BUTTONS_H * 1.5f, BUTTONS_H);
			creditsButton.setPosition(1280 - (BUTTONS_H * 1.5f) - 10, 0 + 10);
			tableCreditsButton.addActor(creditsButton);
			creditsButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					changeMode(MODE_CREDITS);
					// Set after changeMode, which neither reads nor resets this flag.
					creditsActive = true;
				}});


			// Difficulty buttons
			difficultyEasyButton = new TextButtonJP("", Assets.textButtonStyle);
			difficultyEasyButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
			difficultyEasyButton.setPosition(BUTTONS_DIFFICULTY_X, BUTTONS_FLAG_Y);
			tableDifficulty.addActor(difficultyEasyButton);
			difficultyEasyButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					// In skirmish, loadSkirmishGame(true) runs before the difficulty is written.
					// In campaign, newGameReset clears the save before the difficulty is set, and
					// nothing is saved here before the fade.
					if (Settings.isSkirmish) {
						menuStateStageSkirmish.loadSkirmishGame(true);
						SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_EASY;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					}
					else {
						SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
						SettingsCampaignSave.difficulty = Settings.DIFFICULTY_EASY;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					}
				}});

			difficultyNormalButton = new TextButtonJP("", Assets.textButtonStyle);
			difficultyNormalButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
			difficultyNormalButton.setPosition(BUTTONS_DIFFICULTY_X + BUTTONS_FLAG_W + BUTTONS_FLAG_X_BUFFER, BUTTONS_FLAG_Y);
			tableDifficulty.addActor(difficultyNormalButton);
			difficultyNormalButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					if (Settings.isSkirmish) {
						menuStateStageSkirmish.loadSkirmishGame(true);
						SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_NORMAL;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					}
					else {
						SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
						SettingsCampaignSave.difficulty = Settings.DIFFICULTY_NORMAL;
						menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
					}
				}});

			difficultyHardButton = new TextButtonJP("", Assets.textButtonStyle);
			difficultyHardButton.setSize(BUTTONS_FLAG_W, BUTTONS_FLAG_H);
			difficultyHardButton.setPosition(BUTTONS_DIFFICULTY_X + (2 * BUTTONS_FLAG_W) + (2 * BUTTONS_FLAG_X_BUFFER), BUTTONS_FLAG_Y);
			tableDifficulty.addActor(difficultyHardButton);
			difficultyHardButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Disabled by changeMode until normal completion is recorded for the current
					// country, so the guard keeps hard from starting early.
					if (!difficultyHardButton.isDisabled()) {
						Assets.playSound(Assets.clickSound);
						if (Settings.isSkirmish) {
							menuStateStageSkirmish.loadSkirmishGame(true);
							SettingsSkirmishSave.difficulty = Settings.DIFFICULTY_HARD;
							menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
						}
						else {
							SettingsCampaignSave.newGameReset(Settings.playerCurrentCountry);
							SettingsCampaignSave.difficulty = Settings.DIFFICULTY_HARD;
							menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
						}
					}
				}});

			// Social icons
			twitterButton = new TextButtonJP("", Assets.twitterButtonStyle);
			twitterButton.setSize(64, 64);
			// Anchored to the top-right corner by the social icon size and margin. Both social
			// icons go in tableSocialNetwork, which changeMode never hides.
			twitterButton.setPosition(1280 - SOCIAL_ICON_SIZE - SOCIAL_BUFFER, 720 - SOCIAL_ICON_SIZE - SOCIAL_BUFFER);
			tableSocialNetwork.addActor(twitterButton);
			twitterButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					Gdx.net.openURI("http://forum.example/f?kw=translation-group");
				}});


			webButton = new TextButtonJP("", Assets.webButtonStyle);
			webButton.setSize(64, 64);
			webButton.setPosition(1280 - SOCIAL_ICON_SIZE - SOCIAL_BUFFER - SOCIAL_ICON_SIZE - SOCIAL_BUFFER, 720 - SOCIAL_ICON_SIZE - SOCIAL_BUFFER);
			tableSocialNetwork.addActor(webButton);
			webButton.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Assets.playSound(Assets.clickSound);
					Gdx.net.openURI("http://forum.example/f?kw=translation-group");
				}}); 

			// Credit labels
			creditsLabel = new Label("知南北战争者，懂美国一半。本游戏将带你走进南北战争中著名的奔牛河战役。\n\n兵种，地形，战术谋略是游戏的核心。历史事件的设定也是游戏的特色。\n\n本游戏由晨星译制组汉化，欢迎来晨星译制组贴吧讨论游戏中的战术谋略，以及吐槽相关历史的军事事件。\n\n更多汉化游戏尽在晨星译制组贴吧：\n\nhttp://link.example/abc123", Assets.labelStyle);
			creditsLabel.setSize(CREDIT_LABEL_W, CREDIT_LABEL_H);
			creditsLabel.setPosition(CREDIT_LABEL_X, CREDIT_LABEL_Y);
			tableCreditsLabel.addActor(creditsLabel);
			creditsLabel.setAlignment(Align.top, Align.left);
			creditsLabel.setWrap(true);


			/// New game or Load battle save options
			newGameButton = new TextButtonJP("新游戏", Assets.textButtonStyle);
			newGameButton.setSize(BUTTONS_W, BUTTONS_H);
			newGameButton.setPosition(BUTTONS_X, BUTTONS_Y + 80);
			tableLoadSave.addActor(newGameButton);
			newGameButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Clears skirmish before the confirm box, so the later difficulty buttons take the
				// campaign path. The answer is handled through
				// MenuState.MESSAGE_BOX_ACTION_CONFIRM_NEWGAME.
				Settings.isSkirmish = false;
				menuState.stateManager.startMessageBox("从头开始这场战役吗？\n晨星小助手友情提示：每一个战役会保存一个独立的游戏存档文件，因此如果你选择不同的阵营开始新的战役时不会丢失存档。", MessageState.TYPE_OK_CANCEL_LARGE, MenuState.MESSAGE_BOX_ACTION_CONFIRM_NEWGAME);
			}});

			// Starts with the no-save caption. The flag buttons update its caption and enabled
			// state after loading the chosen country's save, before this screen is shown.
			loadBattleSaveButton = new TextButtonJP("继续游戏\n(没有存档)", Assets.textButtonStyle);
			loadBattleSaveButton.setSize(BUTTONS_W, BUTTONS_H);
			loadBattleSaveButton.setPosition(BUTTONS_X, newGameButton.getY() - BUTTONS_H - BUTTONS_Y_BUFFER);
			tableLoadSave.addActor(loadBattleSaveButton);
			loadBattleSaveButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The flag is set before the fade so that whatever reads menuState after the
				// switch sees the player's choice to continue the saved campaign.
				if (!loadBattleSaveButton.isDisabled()) {
					Assets.playSound(Assets.clickSound);
					menuState.userChoseToloadInGameSave = true;
					Settings.isSkirmish = false;
					menuState.stateManager.fadeOut(0, menuState.stateManager.gameState);
				}
			}});

			// Skirmish button
			skirmishButton = new TextButtonJP("选择关卡", Assets.textButtonStyle);
			skirmishButton.setSize(BUTTONS_W, BUTTONS_H);
			skirmishButton.setPosition(BUTTONS_X, loadBattleSaveButton.getY() - BUTTONS_H - BUTTONS_Y_BUFFER);
			tableLoadSave.addActor(skirmishButton);
			skirmishButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// Set first so that both later paths, the skirmish screen and the difficulty
				// screen, treat the choice as skirmish.
				Settings.isSkirmish = true;
				// A highest unlocked level of 0 or more opens skirmish. A negative value shows the
				// unlock notice and leaves the mode unchanged.
				if (Settings.highestLevelUnlocked[Settings.playerCurrentCountry] >= 0) {
					SettingsSkirmishSave.loadSkirmish(Settings.playerCurrentCountry);
					// After loadSkirmish, a mid-level save makes the menu ask first, and the
					// answer comes back through MESSAGE_BOX_SKIRMISH_LOAD_ASK. Otherwise the
					// skirmish screen opens straight away.
					if (SettingsSkirmishSave.isMidLevelSave) {
						menuState.stateManager.startMessageBox("载入存档吗？", MessageState.TYPE_YES_NO, MenuState.MESSAGE_BOX_SKIRMISH_LOAD_ASK);
					}
					else {
						changeMode(MODE_SKIRMISH);
					}
				}
				else {
					menuState.stateManager.startMessageBox("解锁战役模式中的关卡才能使用这个功能", MessageState.TYPE_OK_ONLY, MenuState.MESSAGE_BOX_SKIRMISH_UNLOCK);
				}

			}});
	}

	/**
	 * Returns the one stage built in the constructor, whose root holds every table of this menu.
	 */
	public Stage getStage() {
		return stage;
	}

	/**
	 * Returns the current screen id, one of the MODE_ constants while only changeMode assigns it.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Stores the mode, then each known branch sets the visibility of all eight screen tables
	 * explicitly, so the result does not depend on the previous mode. tableDebug and
	 * tableSocialNetwork are never changed here. An unknown value is stored but changes nothing
	 * visible.
	 */
	void changeMode(int newMode) {
		mode = newMode;
		switch (mode) {
		case MODE_START:
			tablePlayButton.setVisible(true);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);

			tableCreditsButton.setVisible(true);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(false);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);

			tableDifficulty.setVisible(false);
			break;
		case MODE_COUNTRY:
			
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(true);
			tableLoadSave.setVisible(false);

			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);

			tableDifficulty.setVisible(false);
			break;
		case MODE_LOAD_SAVE:
			// The country box is rebuilt on every entry, including returns from skirmish or
			// difficulty, so it always matches playerCurrentCountry.
			setupCountryInfo();
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(true);

			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);

			tableDifficulty.setVisible(false);
			break;
		case MODE_CREDITS:
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);

			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(true);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);

			tableDifficulty.setVisible(false);
			break;
		case MODE_SKIRMISH:
			// Reset runs before the skirmish table is shown, so each entry starts from that
			// sub-screen's initial state.
			menuStateStageSkirmish.reset();
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);

			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(true);

			tableDifficulty.setVisible(false);
			break;
		case MODE_DIFFICULTY:
			tablePlayButton.setVisible(false);
			tableChooseCountry.setVisible(false);
			tableLoadSave.setVisible(false);

			tableCreditsButton.setVisible(false);
			tableCreditsLabel.setVisible(false);
			tableBack.setVisible(true);
			menuStateStageSkirmish.tableSkirmish.setVisible(false);

			tableDifficulty.setVisible(true);
			// Hard difficulty is only available after finishing the campaign on normal
			difficultyHardButton.setDisabled(!Settings.campaignCompleteNormal[Settings.playerCurrentCountry]);
			// Both the disabled state and the style are set on every entry, so the button reflects
			// the current country's completion each time.
			difficultyHardButton.setStyle(Assets.textButtonStyle);
			difficultyEasyButton.setText("下士");
			difficultyNormalButton.setText("中尉");
			difficultyHardButton.setText("将军");
			break;
		}
	}

	/**
	 * Replaces the info and flag boxes on the load/save table. The old actors are removed first,
	 * so repeated visits do not pile up copies.
	 */
	void setupCountryInfo() {
		tableLoadSave.removeActor(countryInfoImageShadow);
		tableLoadSave.removeActor(countryInfoImage);
		tableLoadSave.removeActor(countryInfoLabel);

		tableLoadSave.removeActor(loadGameFlagImageShadow);
		tableLoadSave.removeActor(loadGameFlagImage);

		// Only the two known countries pick a text and flag. Another value would leave the label
		// and flag objects from the previous call in place.
		if (Settings.playerCurrentCountry == Game.COUNTRY.CONFEDERATE) {
			countryInfoLabel = new Label("*南方联盟军最擅长近战。\n*他们组建了一些顽强的步兵军队以及一支强大的骑兵军队。", Assets.labelStyle);
			loadGameFlagImage = new Image(Assets.confederateFlag);
		}
		else if (Settings.playerCurrentCountry == Game.COUNTRY.UNION) {
			countryInfoLabel = new Label("*北方联邦军最擅长远距作战。\n*他们组建了精准的远距作战炮兵军团以及一些优异的正规步兵单位。", Assets.labelStyle);
			loadGameFlagImage = new Image(Assets.unionFlag);
		}

		// For example, x = 490 + 300 + 80 = 870 and w = 1280 - 870 - 80 = 330, so the box ends 80
		// from the right edge. y = 360 - 132.5 = 227.5 centres it vertically.
		float x = newGameButton.getX() + newGameButton.getWidth() + COUNTRY_INFO_BOX_BUFFER;
		float w = 1280 - x - COUNTRY_INFO_BOX_BUFFER;

		float y = (720/2) - (COUNTRY_INFO_BOX_HEIGHT/2);
		
		// The text is inset 10 from the box edge and raised 10, and wraps within w - 20 = 310.
		countryInfoLabel.setPosition(x + COUNTRY_INFO_TEXT_BUFFER, y + COUNTRY_INFO_TEXT_BUFFER);
		countryInfoLabel.setSize(w - (COUNTRY_INFO_TEXT_BUFFER*2), COUNTRY_INFO_BOX_HEIGHT);
		countryInfoLabel.setWrap(true);

		countryInfoImage = new Image(Assets.parchment);
		countryInfoImage.setPosition(x, y);
		countryInfoImage.setSize(w, COUNTRY_INFO_BOX_HEIGHT);

		countryInfoImageShadow = new Image(Assets.whitePixelShadow);
		countryInfoImageShadow.setColor(0f, 0f, 0f, 0.5f);
		countryInfoImageShadow.setPosition(x + 12, y - 12);
		countryInfoImageShadow.setSize(w, COUNTRY_INFO_BOX_HEIGHT);

		// The flag box mirrors the info box on the left. It starts at x 80 and is 330 wide, so it
		// ends at 410, clear of the buttons at 490.
		x = COUNTRY_INFO_BOX_BUFFER;
		loadGameFlagImage.setPosition(x, y);
		loadGameFlagImage.setSize(w, COUNTRY_INFO_BOX_HEIGHT);

		loadGameFlagImageShadow = new Image(Assets.whitePixelShadow);
		loadGameFlagImageShadow.setColor(0f, 0f, 0f, 0.5f);
		loadGameFlagImageShadow.setPosition(x + 12, y - 12);
		loadGameFlagImageShadow.setSize(w, COUNTRY_INFO_BOX_HEIGHT);


		// The order of addition puts each shadow under its box and the label over the parchment.
		tableLoadSave.addActor(countryInfoImageShadow);
		tableLoadSave.addActor(countryInfoImage);
		tableLoadSave.addActor(countryInfoLabel);

		tableLoadSave.addActor(loadGameFlagImageShadow);
		tableLoadSave.addActor(loadGameFlagImage);

	}
}
