/*
 * Loads the game's images, animations, fonts, UI styles, sound effects and music into public
 * static fields that other code reads directly, and later frees the audio and fonts. loadTextures
 * builds each sprite either from a named region of one packed texture atlas or from its own
 * Texture file, groups frame sprites into AnimateSprite objects, creates the bitmap fonts and then
 * calls setupUI, which needs those fonts, before setting loadTexturesFinished. loadAudio creates
 * the Sound and Music objects and does not depend on loadTextures. playSound, playMusic and
 * stopMusic apply the shared volume and the switches read from Settings, and dispose assumes both
 * loaders have already run.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.Settings;

/**
 * All members are static, so there is one shared set of assets; each field stays null until the
 * loader that fills it has run.
 */
public class Assets {

    /**
     * Set to true only as the last statement of loadTextures, after setupUI returns, so it stays
     * false while loading is in progress and also stays false if any asset load throws part way
     * through.
     */
    public static boolean loadTexturesFinished = false;

    public static Sprite menuBackgroundSprite;
    public static Sprite menuForegroundSprite;
    public static Sprite menuBackgroundNightSprite;
    public static Sprite menuForegroundNightSprite;

    /**
     * Created from whitePixel.png as its own Sprite; whitePixelShadow is a second Sprite on the
     * same image, so tinting one does not change the other.
     */
    public static Sprite whitePixel;

    public static AnimateSprite gunSmoke;
    /**
     * Passed only to the gunSmoke animation; it is far larger than the other values given to
     * AnimateSprite in this class.
     */
    static final float gunSmokeAnimateSpeed = 5f;

    public static Sprite confederateFlag;
    public static Sprite unionFlag;

    public static Sprite star;
    public static Sprite speechBubble;
    public static Sprite floppy;
    public static Sprite twitter;
    public static Sprite zoomButton;

    public static Sprite unitTutorial;
    public static Sprite reinforceTutorial;
    public static Sprite victoryTutorial;
    public static Sprite attackTutorial;
    public static Sprite disorderTutorial;
    public static Sprite hillTutorial;
    public static Sprite losTutorial;
    public static Sprite flankingTutorial;
    public static Sprite recoverTutorial;
    public static Sprite infWeaponTutorial;
    public static Sprite artWeaponTutorial;
    public static Sprite skirmishCavalryTutorial;
    public static Sprite unitSelectedTutorial;
    public static Sprite shipsTutorial;

    public static Sprite infantryMusket;
    public static Sprite infantryRifle;
    public static Sprite infantryNoWeapon;
    public static Sprite artilleryPieceRifle;
    public static Sprite artilleryPiece;

    public static Sprite unitShadow;
    public static Sprite whitePixelShadow;
    
    public static Sprite selected;
    public static Sprite selectedTerrain;
    
    public static AnimateSprite possibleMove;
    public static AnimateSprite possibleAttack;

    public static Sprite possibleTarget0;
    public static Sprite possibleTarget1;
    public static AnimateSprite possibleTargetAnimation;

    public static Sprite reinforcementTile;

    /**
     * Shared by ship and unionTroopShip, so both two-frame ship animations are built with the same
     * value.
     */
    static final float SHIP_ANIMATE_SPEED = 0.13f;
    public static AnimateSprite ship;
    /**
     * Filled with CASUALTY_SPRITES_PER_UNIT sprites: indices 0 to 2 are mirrored copies of
     * shipCasualty0 to 2, and indices 3 to 5 are the same images unmirrored.
     */
    public static Sprite[] shipCasualty;

    public static AnimateSprite artilleryManConfederate;
    public static AnimateSprite artilleryManUnion;

    public static AnimateSprite unionTroopShip;

    public static AnimateSprite unionMilitia;
    public static AnimateSprite unionZouave;
    public static AnimateSprite unionZouaveMarch;
    public static AnimateSprite unionRegular;
    public static AnimateSprite unionRegularMarch;
    public static AnimateSprite unionInfantry;
    public static AnimateSprite unionInfantryMarch;
    public static AnimateSprite unionInfantryVictory;
    public static Sprite[] unionInfantryDead;
    public static AnimateSprite unionCavalry;
    public static AnimateSprite unionCavalryMarch;

    public static AnimateSprite britishDrummer;
    public static AnimateSprite britishFife;

    public static AnimateSprite confederateInfantry;
    public static AnimateSprite confederateInfantryMarch;
    public static AnimateSprite confederateInfantryVictory;
    public static Sprite[] confederateInfantryDead;
    public static AnimateSprite confederateMilitia;
    public static AnimateSprite confederateZouave;
    public static AnimateSprite confederateZouaveMarch;
    public static AnimateSprite confederateRegular;
    public static AnimateSprite confederateRegularMarch;
    public static AnimateSprite confederateCavalry;
    public static AnimateSprite confederateCavalryMarch;

    /**
     * Given to the two-frame standing animations (artillery men, militia, zouave, regular,
     * infantry, cavalry), while marchAnimateSpeed goes to the march, victory, drummer and fife
     * animations.
     */
    static final float IN_GAME_ANIMATE_SPEED = 0.2f;
    static final float marchAnimateSpeed = 0.059f;

    /**
     * Array length for each casualty array; the loaders fill index i and i + 3 for i from 0 to 2,
     * so this must stay 6: a smaller value throws ArrayIndexOutOfBoundsException and a larger one
     * leaves null entries at the end.
     */
    public static final int CASUALTY_SPRITES_PER_UNIT = 6;

    public static Sprite parchment;
    public static final int PARCHMENT_SHADOW_OFFSET = 12;

    /**
     * Not loaded separately: loadTextures points it at the same object as
     * confederateInfantryMarch, so any state held by that AnimateSprite is shared between the two
     * names.
     */
    public static AnimateSprite loadingInfantrySprite;

    public static Sprite logo;
    public static Sprite victory;
    public static Sprite braroRioLogo;

    public static BitmapFont fontBig;
    public static BitmapFont fontMedium;
    public static BitmapFont fontSmall;
    public static BitmapFont fontSmaller;
    /**
     * The only font that loadTextures does not recolour to red; setupUI uses it for every text
     * button style and the game progress label.
     */
    public static BitmapFont fontTextButton;
    public static BitmapFont fontTextButtonGrey;
    public static BitmapFont fontTiny;

    public static TextureAtlas buttonAtlas;
    public static Skin skin;
    public static TextButton.TextButtonStyle textButtonStyle;
    public static TextButton.TextButtonStyle textButtonStyleGrey;
    public static TextButton.TextButtonStyle textButtonStyleRed;
    public static TextButton.TextButtonStyle textButtonStyleGreen;

    public static TextButton.TextButtonStyle twitterButtonStyle;
    public static TextButton.TextButtonStyle webButtonStyle;

    public static com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle imageButtonConfedStyle;
    public static com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle imageButtonUnionStyle;
    public static com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle imageButtonPrussiaStyle;

    public static Label.LabelStyle labelStyle;
    public static Label.LabelStyle labelStyleGameProgress;
    public static Label.LabelStyle labelWhiteStyle;
    public static Label.LabelStyle labelTinyStyle;

    public static Sound cannonSound;
    public static Sound musketSound;
    public static Sound marchSound;
    public static Sound shipSound;
    public static Sound cavalrySound;
    public static Sound clickSound;
    public static Sound fireworkSound;

    public static Sound cannonMarchSound;

    public static Music dixie;
    public static Music battlecryfreedom;
    public static Music menuMusic;
    public static Music victoryBritishMusic;
    public static Music defeatMusic;
    public static Music ambience;
    public static Music marchIntro;

    /**
     * Used both as the Sound.play volume and the Music volume, where libGDX expects 0 to 1; 1
     * means full volume.
     */
    static final float volume = 1;

    /**
     * Must run on the thread that owns the graphics context, since each Texture, atlas and font
     * constructor uploads image data to the GPU; all paths are resolved as internal assets.
     */
    public static void loadTextures() {

        // Kept only as a local; sprites built from it keep references to its page textures.
        // findRegion returns null for a name not in the atlas, so a renamed entry shows up as an
        // exception in the Sprite constructor that receives it.
        TextureAtlas unitAtlas = new TextureAtlas("[packer]/out/packedImages.atlas");

        menuBackgroundSprite = new Sprite(new Texture("menuBackground.png"));
        menuForegroundSprite = new Sprite(new Texture("menuForeground.png"));
        menuBackgroundNightSprite = new Sprite(new Texture("menuBackgroundNight.png"));
        menuForegroundNightSprite = new Sprite(new Texture("menuForegroundNight.png"));

        whitePixel = new Sprite(new Texture("whitePixel.png"));

        unitShadow =  new Sprite(unitAtlas.findRegion("units/shadow"));
        // A white texel multiplied by the colour (0, 0, 0, 0.5) set next draws as half-transparent
        // black, which gives a shadow rectangle of any size from a one-pixel image.
        whitePixelShadow =  new Sprite(new Texture("whitePixel.png"));
        whitePixelShadow.setColor(0, 0, 0, 0.5f);

        Sprite gunSmoke0 = new Sprite(new Texture("gunSmoke0.png"));
        Sprite gunSmoke1 = new Sprite(new Texture("gunSmoke1.png"));
        Sprite gunSmoke2 = new Sprite(new Texture("gunSmoke2.png"));

        // Frames are handed over in file order 0, 1, 2.
        gunSmoke = new AnimateSprite(gunSmokeAnimateSpeed, gunSmoke0, gunSmoke1, gunSmoke2);

        confederateFlag = new Sprite(new Texture("icons/confederateFlag.png"));
        unionFlag = new Sprite(new Texture("icons/unionFlag.png"));
        star = new Sprite(new Texture("icons/star.png"));
        speechBubble = new Sprite(new Texture("icons/speechBubble.png"));
        floppy = new Sprite(new Texture("icons/floppy.png"));
        twitter = new Sprite(new Texture("icons/twitter.png"));

        unitTutorial = new Sprite(new Texture("tutorial/unitTutorial.png"));
        unitSelectedTutorial = new Sprite(new Texture("tutorial/unitSelected.png"));
        reinforceTutorial = new Sprite(new Texture("tutorial/reinforcement.png"));
        victoryTutorial = new Sprite(new Texture("tutorial/victory.png"));
        attackTutorial = new Sprite(new Texture("tutorial/attack.png"));
        disorderTutorial = new Sprite(new Texture("tutorial/disorder.png"));
        hillTutorial = new Sprite(new Texture("tutorial/hill.png"));
        losTutorial = new Sprite(new Texture("tutorial/los.png"));
        flankingTutorial = new Sprite(new Texture("tutorial/flanking.png"));
        recoverTutorial = new Sprite(new Texture("tutorial/recover.png"));
        infWeaponTutorial = new Sprite(new Texture("tutorial/infWeapon.png"));
        artWeaponTutorial = new Sprite(new Texture("tutorial/artWeapon.png"));
        skirmishCavalryTutorial = new Sprite(new Texture("tutorial/skirmishCavalry.png"));
        shipsTutorial = new Sprite(new Texture("tutorial/ships.png"));


        // Weapon and gun sprites come from the shared atlas rather than from loose files.
        infantryMusket =  new Sprite(unitAtlas.findRegion("units/infantryMusket"));
        infantryRifle =  new Sprite(unitAtlas.findRegion("units/infantryRifle"));
        infantryNoWeapon =  new Sprite(unitAtlas.findRegion("units/infantryNoWeapon"));
        artilleryPieceRifle =  new Sprite(unitAtlas.findRegion("units/artilleryRifle"));
        artilleryPiece =  new Sprite(unitAtlas.findRegion("units/artillery"));

        selected = new Sprite(new Texture("units/selected.png"));
        selectedTerrain = new Sprite(new Texture("units/selectedTerrain.png"));
        Sprite possibleMove0 = new Sprite(new Texture("units/possibleMove/0.png"));
        Sprite possibleMove1 = new Sprite(new Texture("units/possibleMove/1.png"));
        Sprite possibleMove2 = new Sprite(new Texture("units/possibleMove/2.png"));
        Sprite possibleMove3 = new Sprite(new Texture("units/possibleMove/3.png"));
        // The frame list is 0, 1, 2, 3, 2, 1, so the animation runs up and back down, and wrapping
        // from the last entry to frame 0 never shows the same frame twice in a row; the six
        // entries reuse four Sprite objects.
        possibleMove = new AnimateSprite(0.05f, possibleMove0, possibleMove1, possibleMove2, possibleMove3, possibleMove2, possibleMove1);

        Sprite possibleAttack0 = new Sprite(new Texture("units/possibleAttack/0.png"));
        Sprite possibleAttack1 = new Sprite(new Texture("units/possibleAttack/1.png"));
        Sprite possibleAttack2 = new Sprite(new Texture("units/possibleAttack/2.png"));
        Sprite possibleAttack3 = new Sprite(new Texture("units/possibleAttack/3.png"));
        // Uses the same up-and-back frame order and value as possibleMove.
        possibleAttack = new AnimateSprite(0.05f, possibleAttack0, possibleAttack1, possibleAttack2, possibleAttack3, possibleAttack2, possibleAttack1);

        reinforcementTile = new Sprite(new Texture("units/reinforcement.png"));

        Sprite shipFrame0 = new Sprite(new Texture("units/ship0.png"));
        Sprite shipFrame1 = new Sprite(new Texture("units/ship1.png"));
        // Two frames from separate files, animated with SHIP_ANIMATE_SPEED.
        ship = new AnimateSprite(SHIP_ANIMATE_SPEED, shipFrame0, shipFrame1);

        // First three are horizontally flipped, last three are the same frames unflipped
        shipCasualty = new Sprite[CASUALTY_SPRITES_PER_UNIT];
        // Each pass loads the same file twice as two separate Textures and Sprites, so mirroring
        // the first does not affect the second; for example i = 2 makes shipCasualty[2] mirrored
        // and shipCasualty[5] unmirrored, both from shipCasualty2.png.
        for (int i = 0; i < 3; ++i) {
            shipCasualty[i] = new Sprite(new Texture("units/shipCasualty"+i + ".png"));
            // flip(true, false) mirrors horizontally only; the vertical orientation is left as
            // loaded.
            shipCasualty[i].flip(true, false);
            shipCasualty[i + 3] = new Sprite(new Texture("units/shipCasualty"+i + ".png"));
        }

        // Artillery crews for both sides come from atlas regions, while zouave, regular and
        // cavalry frames below come from loose files.
        Sprite artilleryManConfederateFrame0 = new Sprite(unitAtlas.findRegion("units/conArtMan0"));
        Sprite artilleryManConfederateFrame1 = new Sprite(unitAtlas.findRegion("units/conArtMan1"));
        artilleryManConfederate = new AnimateSprite(IN_GAME_ANIMATE_SPEED, artilleryManConfederateFrame0, artilleryManConfederateFrame1);

        Sprite artilleryManUnionFrame0 = new Sprite(unitAtlas.findRegion("units/uniArtMan0"));
        Sprite artilleryManUnionFrame1 = new Sprite(unitAtlas.findRegion("units/uniArtMan1"));
        artilleryManUnion = new AnimateSprite(IN_GAME_ANIMATE_SPEED, artilleryManUnionFrame0, artilleryManUnionFrame1);

        // The folder name contains a space, so the path must match it exactly for the internal
        // file lookup to succeed.
        Sprite unionTroopShipFrame0 = new Sprite(new Texture("units/union/troop ship/ship0.png"));
        Sprite unionTroopShipFrame1 = new Sprite(new Texture("units/union/troop ship/ship1.png"));
        unionTroopShip = new AnimateSprite(SHIP_ANIMATE_SPEED, unionTroopShipFrame0, unionTroopShipFrame1);

        Sprite unionMilitiaFrame0 = new Sprite(unitAtlas.findRegion("units/uniMil0"));
        Sprite unionMilitiaFrame1 = new Sprite(unitAtlas.findRegion("units/uniMil1"));
        unionMilitia = new AnimateSprite(IN_GAME_ANIMATE_SPEED, unionMilitiaFrame0, unionMilitiaFrame1);

        Sprite unionZouaveFrame0 = new Sprite(new Texture("units/union/zouave/0.png"));
        Sprite unionZouaveFrame1 = new Sprite(new Texture("units/union/zouave/1.png"));
        unionZouave = new AnimateSprite(IN_GAME_ANIMATE_SPEED, unionZouaveFrame0, unionZouaveFrame1);

        Sprite unionZouaveMarchFrame0 = new Sprite(new Texture("units/union/zouave/right.png"));
        Sprite unionZouaveMarchFrame1 = new Sprite(new Texture("units/union/zouave/right2.png"));
        unionZouaveMarch = new AnimateSprite(marchAnimateSpeed, unionZouaveMarchFrame0, unionZouaveMarchFrame1);

        Sprite unionRegularFrame0 = new Sprite(new Texture("units/union/regular/0.png"));
        Sprite unionRegularFrame1 = new Sprite(new Texture("units/union/regular/1.png"));
        unionRegular = new AnimateSprite(IN_GAME_ANIMATE_SPEED, unionRegularFrame0, unionRegularFrame1);

        Sprite unionRegularMarchFrame0 = new Sprite(new Texture("units/union/regular/right.png"));
        Sprite unionRegularMarchFrame1 = new Sprite(new Texture("units/union/regular/right2.png"));
        unionRegularMarch = new AnimateSprite(marchAnimateSpeed, unionRegularMarchFrame0, unionRegularMarchFrame1);

        Sprite unionInfantryFrame0 = new Sprite(unitAtlas.findRegion("units/uniVol0"));
        Sprite unionInfantryFrame1 = new Sprite(unitAtlas.findRegion("units/uniVol1"));
        unionInfantry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, unionInfantryFrame0, unionInfantryFrame1);

        Sprite unionInfantryMarchFrame0 = new Sprite(unitAtlas.findRegion("units/uniVolRight"));
        Sprite unionInfantryMarchFrame1 = new Sprite(unitAtlas.findRegion("units/uniVolRight2"));
        unionInfantryMarch = new AnimateSprite(marchAnimateSpeed, unionInfantryMarchFrame0, unionInfantryMarchFrame1);

        Sprite unionInfantryVictoryFrame0 = new Sprite(unitAtlas.findRegion("units/uniVolVictory"));
        Sprite unionInfantryVictoryFrame1 = new Sprite(unitAtlas.findRegion("units/uniVolVictory2"));
        // Victory frames use the march value rather than IN_GAME_ANIMATE_SPEED.
        unionInfantryVictory = new AnimateSprite(marchAnimateSpeed, unionInfantryVictoryFrame0, unionInfantryVictoryFrame1);

        // First three are horizontally flipped, last three are the same frames unflipped
        unionInfantryDead = new Sprite[CASUALTY_SPRITES_PER_UNIT];
        // Same six-slot layout as shipCasualty, but both copies use the atlas region
        // units/uniVolDead + i; each Sprite keeps its own copy of the region coordinates, so
        // flipping index i leaves index i + 3 unmirrored.
        for (int i = 0; i < 3; ++i) {
            unionInfantryDead[i] = new Sprite(unitAtlas.findRegion("units/uniVolDead" + i));
            unionInfantryDead[i].flip(true, false);
            unionInfantryDead[i + 3] = new Sprite(unitAtlas.findRegion("units/uniVolDead" + i));
        }

        Sprite unionCavalryFrame0 = new Sprite(new Texture("units/union/cavalry/0.png"));
        Sprite unionCavalryFrame1 = new Sprite(new Texture("units/union/cavalry/1.png"));
        unionCavalry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, unionCavalryFrame0, unionCavalryFrame1);

        Sprite unionCavalryMarchFrame0 = new Sprite(new Texture("units/union/cavalry/right.png"));
        Sprite unionCavalryMarchFrame1 = new Sprite(new Texture("units/union/cavalry/right2.png"));
        unionCavalryMarch = new AnimateSprite(marchAnimateSpeed, unionCavalryMarchFrame0, unionCavalryMarchFrame1);

        // Drummer and fife frame files are numbered from 1, not from 0 like the unit frames.
        Sprite britishDrummerFrame0 = new Sprite(new Texture("units/drummer1.png"));
        Sprite britishDrummerFrame1 = new Sprite(new Texture("units/drummer2.png"));
        britishDrummer = new AnimateSprite(marchAnimateSpeed, britishDrummerFrame0, britishDrummerFrame1);

        Sprite britishFifeFrame0 = new Sprite(new Texture("units/fife1.png"));
        Sprite britishFifeFrame1 = new Sprite(new Texture("units/fife2.png"));
        britishFife = new AnimateSprite(marchAnimateSpeed, britishFifeFrame0, britishFifeFrame1);

        Sprite confederateInfantryFrame0 = new Sprite(unitAtlas.findRegion("units/conVol0"));
        Sprite confederateInfantryFrame1 = new Sprite(unitAtlas.findRegion("units/conVol1"));
        confederateInfantry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, confederateInfantryFrame0, confederateInfantryFrame1);

        Sprite confederateInfantryMarchFrame0 = new Sprite(unitAtlas.findRegion("units/conVolRight"));
        Sprite confederateInfantryMarchFrame1 = new Sprite(unitAtlas.findRegion("units/conVolRight2"));
        confederateInfantryMarch = new AnimateSprite(marchAnimateSpeed, confederateInfantryMarchFrame0, confederateInfantryMarchFrame1);

        Sprite confederateInfantryVictoryFrame0 = new Sprite(unitAtlas.findRegion("units/conVolVictory"));
        Sprite confederateInfantryVictoryFrame1 = new Sprite(unitAtlas.findRegion("units/conVolVictory2"));
        confederateInfantryVictory = new AnimateSprite(marchAnimateSpeed, confederateInfantryVictoryFrame0, confederateInfantryVictoryFrame1);

        // First three are horizontally flipped, last three are the same frames unflipped
        confederateInfantryDead = new Sprite[CASUALTY_SPRITES_PER_UNIT];
        // Same mirrored-then-unmirrored layout as unionInfantryDead, using the units/conVolDead
        // regions.
        for (int i = 0; i < 3; ++i) {
            confederateInfantryDead[i] = new Sprite(unitAtlas.findRegion("units/conVolDead" + i));
            confederateInfantryDead[i].flip(true, false);
            confederateInfantryDead[i + 3] = new Sprite(unitAtlas.findRegion("units/conVolDead" + i));
        }

        Sprite confederateMilitiaFrame0 = new Sprite(unitAtlas.findRegion("units/conMil0"));
        Sprite confederateMilitiaFrame1 = new Sprite(unitAtlas.findRegion("units/conMil1"));
        confederateMilitia = new AnimateSprite(IN_GAME_ANIMATE_SPEED, confederateMilitiaFrame0, confederateMilitiaFrame1);

        Sprite confederateZouaveFrame0 = new Sprite(new Texture("units/confederate/zouave/0.png"));
        Sprite confederateZouaveFrame1 = new Sprite(new Texture("units/confederate/zouave/1.png"));
        confederateZouave = new AnimateSprite(IN_GAME_ANIMATE_SPEED, confederateZouaveFrame0, confederateZouaveFrame1);

        Sprite confederateZouaveMarchFrame0 = new Sprite(new Texture("units/confederate/zouave/right.png"));
        Sprite confederateZouaveMarchFrame1 = new Sprite(new Texture("units/confederate/zouave/right2.png"));
        confederateZouaveMarch = new AnimateSprite(marchAnimateSpeed, confederateZouaveMarchFrame0, confederateZouaveMarchFrame1);

        Sprite confederateRegularFrame0 = new Sprite(new Texture("units/confederate/regular/0.png"));
        Sprite confederateRegularFrame1 = new Sprite(new Texture("units/confederate/regular/1.png"));
        confederateRegular = new AnimateSprite(IN_GAME_ANIMATE_SPEED, confederateRegularFrame0, confederateRegularFrame1);

        Sprite confederateRegularMarchFrame0 = new Sprite(new Texture("units/confederate/regular/right.png"));
        Sprite confederateRegularMarchFrame1 = new Sprite(new Texture("units/confederate/regular/right2.png"));
        confederateRegularMarch = new AnimateSprite(marchAnimateSpeed, confederateRegularMarchFrame0, confederateRegularMarchFrame1);

        Sprite confederateCavalryFrame0 = new Sprite(new Texture("units/confederate/cavalry/0.png"));
        Sprite confederateCavalryFrame1 = new Sprite(new Texture("units/confederate/cavalry/1.png"));
        confederateCavalry = new AnimateSprite(IN_GAME_ANIMATE_SPEED, confederateCavalryFrame0, confederateCavalryFrame1);

        Sprite confederateCavalryMarchFrame0 = new Sprite(new Texture("units/confederate/cavalry/right.png"));
        Sprite confederateCavalryMarchFrame1 = new Sprite(new Texture("units/confederate/cavalry/right2.png"));
        confederateCavalryMarch = new AnimateSprite(marchAnimateSpeed, confederateCavalryMarchFrame0, confederateCavalryMarchFrame1);


        parchment = new Sprite(new Texture("parchment.png"));

        // Assigns the existing object rather than loading new frames, so this needs
        // confederateInfantryMarch to have been created above.
        loadingInfantrySprite = confederateInfantryMarch;

        logo = new Sprite(new Texture("menu/logo.png"));
        victory = new Sprite(new Texture("menu/victory.png"));
        braroRioLogo = new Sprite(new Texture("braroRioLogo.png"));

        // The final false loads glyphs unflipped, for the default y-up coordinate system; each
        // font reads its .fnt description and its single page image.
        fontBig = new BitmapFont(Gdx.files.internal("font/fontBig.fnt"), Gdx.files.internal("font/fontBig_0.png"), false);
        fontMedium = new BitmapFont(Gdx.files.internal("font/fontMedium.fnt"), Gdx.files.internal("font/fontMedium_0.png"), false);
        fontSmall = new BitmapFont(Gdx.files.internal("font/fontSmall.fnt"), Gdx.files.internal("font/fontSmall_0.png"), false);
        fontSmaller = new BitmapFont(Gdx.files.internal("font/fontSmaller.fnt"), Gdx.files.internal("font/fontSmaller_0.png"), false);
        fontTiny = new BitmapFont(Gdx.files.internal("font/fontTiny.fnt"), Gdx.files.internal("font/fontTiny_0.png"), false);
        fontTextButton = new BitmapFont(Gdx.files.internal("font/fontButton.fnt"), Gdx.files.internal("font/fontButton_0.png"), false);

        // Sets opaque red as the font's own draw colour on five fonts; fontTextButton keeps the
        // default colour.
        fontBig.setColor(1,0,0,1);
        fontSmall.setColor(1,0,0,1);
        fontSmaller.setColor(1,0,0,1);
        fontMedium.setColor(1,0,0,1);
        fontTiny.setColor(1,0,0,1);

        // Must come after the fonts above, because the label and button styles capture the font
        // fields as they are at call time; run earlier they would hold null.
        setupUI();

        // Reached only if every load above succeeded.
        loadTexturesFinished = true;
    }

    /**
     * Independent of loadTextures; Sound objects are loaded for short repeated effects and Music
     * objects for longer tracks played with play, stop and looping.
     */
    public static void loadAudio() {

        fireworkSound = Gdx.audio.newSound(Gdx.files.internal("sound/firework.wav"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.wav"));

        cannonSound = Gdx.audio.newSound(Gdx.files.internal("sound/cannon.wav"));
        musketSound = Gdx.audio.newSound(Gdx.files.internal("sound/musket.wav"));
        marchSound = Gdx.audio.newSound(Gdx.files.internal("sound/march.wav"));
        shipSound = Gdx.audio.newSound(Gdx.files.internal("sound/ship.wav"));
        cannonMarchSound = Gdx.audio.newSound(Gdx.files.internal("sound/cannonMarch.wav"));
        cavalrySound = Gdx.audio.newSound(Gdx.files.internal("sound/cavalry.wav"));

        battlecryfreedom = Gdx.audio.newMusic(Gdx.files.internal("music/battlecryfreedom.wav"));
        dixie = Gdx.audio.newMusic(Gdx.files.internal("music/dixie.wav"));
        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("music/menuMusic.ogg"));
        victoryBritishMusic = Gdx.audio.newMusic(Gdx.files.internal("music/victoryBritish.mp3"));
        defeatMusic = Gdx.audio.newMusic(Gdx.files.internal("music/loss.mp3"));
        ambience = Gdx.audio.newMusic(Gdx.files.internal("music/ambience.ogg"));
        marchIntro = Gdx.audio.newMusic(Gdx.files.internal("music/marchIntro.ogg"));
    }

    /**
     * Plays at the shared volume and ignores the instance id that Sound.play returns; unlike
     * playMusic, it does not check Settings.soundEnabled.
     */
    public static void playSound(Sound sound) {
        sound.play(volume);
    }

    /**
     * Does nothing for the ambience track when ambience is disabled; otherwise it sets the volume
     * and starts the track only when sound is enabled and the track is not already playing.
     */
    public static void playMusic(Music music, boolean loop) {
        // Don't play ambience music if ambience is disabled
        if (music == Assets.ambience && !Settings.ambienceEnabled) {
        } else {
            // Volume is applied even when the track will not start, so a track already playing
            // gets the shared volume again.
            music.setVolume(volume);
            // The isPlaying guard makes repeated calls harmless: calling playMusic(menuMusic,
            // true) twice starts it once. It also means the loop flag is applied only when the
            // track starts, so a later call with a different loop value leaves the current looping
            // state unchanged.
            if (Settings.soundEnabled && !music.isPlaying()) {
                music.play();
                music.setLooping(loop);
            }
        }
    }

    /**
     * Stops only when sound is enabled and the track is playing; with sound disabled the call
     * returns without stopping anything.
     */
    public static void stopMusic(Music music) {
        if (Settings.soundEnabled && music.isPlaying()) {
            music.stop();
        }
    }

    /**
     * Public and callable on its own, but it reads fontSmall, fontSmaller and fontTextButton, so
     * those must already exist; loadTextures calls it after creating them.
     */
    public static void setupUI() {

        labelStyle = new Label.LabelStyle(fontSmall, Color.BLACK);
        labelWhiteStyle = new Label.LabelStyle(fontSmall, Color.WHITE);
        labelTinyStyle = new Label.LabelStyle(fontSmaller, Color.BLACK);
        labelStyleGameProgress = new Label.LabelStyle(fontTextButton, Color.WHITE);

        skin = new com.badlogic.gdx.scenes.scene2d.ui.Skin();
        // Opens the same atlas file again as a separate TextureAtlas, kept in buttonAtlas, rather
        // than reusing the local atlas from loadTextures.
        buttonAtlas = new TextureAtlas("[packer]/out/packedImages.atlas");
        // Registers each atlas region under its name, so getDrawable can look up names such as
        // button.up; libGDX Skin throws if a requested name was never registered.
        skin.addRegions(buttonAtlas);

        textButtonStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        textButtonStyle.up = skin.getDrawable("button.up");
        textButtonStyle.down = skin.getDrawable("button.down");
        textButtonStyle.disabled = skin.getDrawable("button.disabled");
        textButtonStyle.disabledFontColor = Color.GRAY;
        // While pressed, the button content shifts one pixel right and one down; every style in
        // this method uses the same offsets.
        textButtonStyle.pressedOffsetX = 1;
        textButtonStyle.pressedOffsetY = -1;
        // Disabled text is drawn in grey through disabledFontColor, on top of the button.disabled
        // drawable.
        textButtonStyle.font = fontTextButton;

        // The twitter and web styles set no disabled drawable or disabled font colour, unlike the
        // plain, red and green styles.
        twitterButtonStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        twitterButtonStyle.up = skin.getDrawable("twitter.up");
        twitterButtonStyle.down = skin.getDrawable("twitter.down");
        twitterButtonStyle.pressedOffsetX = 1;
        twitterButtonStyle.pressedOffsetY = -1;
        twitterButtonStyle.font = fontTextButton;

        webButtonStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        webButtonStyle.up = skin.getDrawable("web.up");
        webButtonStyle.down = skin.getDrawable("web.down");
        webButtonStyle.pressedOffsetX = 1;
        webButtonStyle.pressedOffsetY = -1;
        webButtonStyle.font = fontTextButton;

        textButtonStyleRed = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        textButtonStyleRed.up = skin.getDrawable("buttonRed.up");
        textButtonStyleRed.down = skin.getDrawable("buttonRed.down");
        // The red and green styles reuse the plain button.disabled drawable, so disabled buttons
        // look the same whatever their enabled colour.
        textButtonStyleRed.disabled = skin.getDrawable("button.disabled");
        textButtonStyleRed.disabledFontColor = Color.GRAY;
        textButtonStyleRed.pressedOffsetX = 1;
        textButtonStyleRed.pressedOffsetY = -1;
        textButtonStyleRed.font = fontTextButton;

        textButtonStyleGreen = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        textButtonStyleGreen.up = skin.getDrawable("buttonGreen.up");
        textButtonStyleGreen.down = skin.getDrawable("buttonGreen.down");
        textButtonStyleGreen.disabled = skin.getDrawable("button.disabled");
        textButtonStyleGreen.disabledFontColor = Color.GRAY;
        textButtonStyleGreen.pressedOffsetX = 1;
        textButtonStyleGreen.pressedOffsetY = -1;
        textButtonStyleGreen.font = fontTextButton;

        // Image button styles set no font; each side has its own up, down and disabled drawables.
        imageButtonConfedStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        imageButtonConfedStyle.up = skin.getDrawable("buttonConfed.up");
        imageButtonConfedStyle.down = skin.getDrawable("buttonConfed.down");
        imageButtonConfedStyle.disabled = skin.getDrawable("buttonConfed.disabled");
        imageButtonConfedStyle.pressedOffsetX = 1;
        imageButtonConfedStyle.pressedOffsetY = -1;

        imageButtonUnionStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        imageButtonUnionStyle.up = skin.getDrawable("buttonUnion.up");
        imageButtonUnionStyle.down = skin.getDrawable("buttonUnion.down");
        imageButtonUnionStyle.disabled = skin.getDrawable("buttonUnion.disabled");
        imageButtonUnionStyle.pressedOffsetX = 1;
        imageButtonUnionStyle.pressedOffsetY = -1;

        imageButtonPrussiaStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        imageButtonPrussiaStyle.up = skin.getDrawable("buttonPrussia.up");
        imageButtonPrussiaStyle.down = skin.getDrawable("buttonPrussia.down");
        imageButtonPrussiaStyle.disabled = skin.getDrawable("buttonPrussia.disabled");
        imageButtonPrussiaStyle.pressedOffsetX = 1;
        imageButtonPrussiaStyle.pressedOffsetY = -1;
    }

    /**
     * Needs both loadAudio and loadTextures to have run, because calling dispose on a field that
     * is still null throws NullPointerException. It releases all eight Sound objects, all seven
     * Music objects and the six loaded fonts.
     */
    public static void dispose() {
        cannonSound.dispose();
        musketSound.dispose();
        marchSound.dispose();
        shipSound.dispose();
        cavalrySound.dispose();
        clickSound.dispose();
        fireworkSound.dispose();
        cannonMarchSound.dispose();
        battlecryfreedom.dispose();
        dixie.dispose();
        menuMusic.dispose();
        victoryBritishMusic.dispose();
        defeatMusic.dispose();
        marchIntro.dispose();
        ambience.dispose();

        // Each font disposes the page texture it loaded, so sprites and styles must not draw with
        // these fonts afterwards.
        fontBig.dispose();
        fontMedium.dispose();
        fontSmall.dispose();
        fontSmaller.dispose();
        fontTextButton.dispose();
        fontTiny.dispose();
    }
}
