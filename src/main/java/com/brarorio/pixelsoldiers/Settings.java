/*
 * Holds the game's options and campaign progress in static fields and moves them to and from
 * libGDX Preferences named ".bullrun". load first resets everything through loadDefaults, then
 * copies in stored values only when the first country's CampaignComplete key exists. save clears
 * the store and writes every value back, with each per-country key formed from the
 * CountryPeoplesString entry plus a suffix. Star counts sit in a countries-by-20 table, keyed like
 * Name + "highestLevelStars.level.3". getDifficulty picks the skirmish or campaign save depending
 * on isSkirmish.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.Game;

public class Settings {

    private static final String AMBIENCE_SOUND_KEY = "ambienceSound";
    private static final String CAMPAIGN_COMPLETE_KEY = "CampaignComplete";
    private static final String CAMPAIGN_COMPLETE_HARD_KEY = "CampaignHardComplete";
    private static final String CAMPAIGN_COMPLETE_EASY_KEY = "CampaignEasyComplete";
    public static final int DIFFICULTY_EASY = 0;
    public static final int DIFFICULTY_NORMAL = 1;
    public static final int DIFFICULTY_HARD = 2;
    private static final String HIGHEST_LEVEL_STARS_KEY = "highestLevelStars";
    private static final String HIGHEST_LEVEL_UNLOCKED_KEY = "highestLevelUnlocked";
    /**
     * Star slots per country, so a levelNum given to the score methods must be 0 to 19.
     */
    private static final int MAX_LEVELS = 20;
    private static final String PLAYER_NAME_KEY = "PLAYER_NAME";
    public static boolean ambienceEnabled;
    public static boolean[] campaignCompleteEasy;
    public static boolean[] campaignCompleteHard;
    public static boolean[] campaignCompleteNormal;
    /**
     * Star count per country index and level index; checkHighScore only ever raises an entry.
     */
    static int[][] highestLevelStars;
    public static int[] highestLevelUnlocked;
    public static boolean isSkirmish;
    public static int playerCurrentCountry;
    public static String playerName;
    public static final String playerNamePlayer2 = "Player 2";
    /**
     * Among the general options only playerName and ambienceEnabled are stored. soundEnabled and
     * vibrateEnabled are set true by loadDefaults and are not written by save.
     */
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    static Preferences prefs;

    static {
        // Runs on the first use of Settings, so Gdx.app must already be set by then.
        prefs = Gdx.app.getPreferences(".bullrun");
    }

    /**
     * Resets every option and progress value. Each array is re-created with one slot per
     * CountryPeoplesString entry, so its length follows that table.
     */
    static void loadDefaults() {
        vibrateEnabled = soundEnabled = ambienceEnabled = true;
        playerName = "";
        isSkirmish = false;
        campaignCompleteNormal = new boolean[Game.COUNTRY.CountryPeoplesString.length];
        for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
            campaignCompleteNormal[i] = false;
        }
        campaignCompleteHard = new boolean[Game.COUNTRY.CountryPeoplesString.length];
        for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
            campaignCompleteHard[i] = false;
        }
        campaignCompleteEasy = new boolean[Game.COUNTRY.CountryPeoplesString.length];
        for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
            campaignCompleteEasy[i] = false;
        }
        highestLevelUnlocked = new int[Game.COUNTRY.CountryPeoplesString.length];
        for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
            highestLevelUnlocked[i] = -1;
        }
        // Allocates a countries-by-MAX_LEVELS int table of star counts.
        highestLevelStars = new int[Game.COUNTRY.CountryPeoplesString.length][MAX_LEVELS];
        for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
            for (int k = 0; k < MAX_LEVELS; k++) {
                highestLevelStars[i][k] = 0;
            }
        }
    }

    public static int getDifficulty() {
        return isSkirmish ? SettingsSkirmishSave.difficulty : SettingsCampaignSave.difficulty;
    }

    public static void load() {
        loadDefaults();
        // The first country's CampaignComplete key serves as the marker of an earlier save, and
        // save always writes it. Each key is still checked on its own, and a missing key keeps its
        // default.
        if (prefs.contains(Game.COUNTRY.CountryPeoplesString[0] + CAMPAIGN_COMPLETE_KEY)) {
            Game.Log("Settings Found");
            if (prefs.contains(AMBIENCE_SOUND_KEY)) {
                ambienceEnabled = prefs.getBoolean(AMBIENCE_SOUND_KEY);
            }
            if (prefs.contains(PLAYER_NAME_KEY)) {
                playerName = prefs.getString(PLAYER_NAME_KEY);
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                if (prefs.contains(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_KEY)) {
                    campaignCompleteNormal[i] = prefs.getBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_KEY);
                }
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                if (prefs.contains(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_HARD_KEY)) {
                    campaignCompleteHard[i] = prefs.getBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_HARD_KEY);
                }
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                if (prefs.contains(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_EASY_KEY)) {
                    campaignCompleteEasy[i] = prefs.getBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_EASY_KEY);
                }
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                if (prefs.contains(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_UNLOCKED_KEY)) {
                    highestLevelUnlocked[i] = prefs.getInteger(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_UNLOCKED_KEY);
                }
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                for (int k = 0; k < MAX_LEVELS; k++) {
                    if (prefs.contains(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_STARS_KEY + ".level." + k)) {
                        highestLevelStars[i][k] = prefs.getInteger(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_STARS_KEY + ".level." + k);
                    }
                }
            }
            return;
        }
        Game.Log("SETTINGS NOT FOUND");
    }

    public static void save() {
        try {
            // Because the store is cleared first, any key not written below is removed from it.
            prefs.clear();
            prefs.putString(PLAYER_NAME_KEY, playerName);
            prefs.putBoolean(AMBIENCE_SOUND_KEY, ambienceEnabled);
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                prefs.putBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_KEY, campaignCompleteNormal[i]);
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                prefs.putBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_HARD_KEY, campaignCompleteHard[i]);
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                prefs.putBoolean(Game.COUNTRY.CountryPeoplesString[i] + CAMPAIGN_COMPLETE_EASY_KEY, campaignCompleteEasy[i]);
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                prefs.putInteger(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_UNLOCKED_KEY, highestLevelUnlocked[i]);
            }
            for (int i = 0; i < Game.COUNTRY.CountryPeoplesString.length; i++) {
                for (int k = 0; k < MAX_LEVELS; k++) {
                    prefs.putInteger(Game.COUNTRY.CountryPeoplesString[i] + HIGHEST_LEVEL_STARS_KEY + ".level." + k, highestLevelStars[i][k]);
                }
            }
            prefs.flush();
            Game.Log("Settings saved Successfully");
        } catch (Throwable th) {
            Game.Log("Settings save error");
        }
    }

    /**
     * Keeps the best result: with 2 stored, 3 stars stores 3, while 1 star leaves 2.
     */
    public static void checkHighScore(int country, int levelNum, int numStars) {
        int newScore = numStars;
        if (newScore > highestLevelStars[country][levelNum]) {
            highestLevelStars[country][levelNum] = newScore;
        }
    }

    public static int getHighScore(int country, int levelNum) {
        return highestLevelStars[country][levelNum];
    }

    /**
     * True for the player's own country, and for every country in a two-player skirmish. With one
     * player and playerCurrentCountry 0, country 1 gives false.
     */
    public static boolean isHumanCountry(int country) {
        if ((!isSkirmish || !SettingsSkirmishSave.twoPlayers) && playerCurrentCountry != country) {
            return false;
        }
        return true;
    }
}
