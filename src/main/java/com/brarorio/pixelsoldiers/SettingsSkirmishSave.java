/*
 * Keeps skirmish setup in static fields and saves or loads it through a libGDX Preferences store
 * named ".bullrun" plus "SkirmishSave" plus a country name. loadSkirmish resets the fields with
 * loadDefaults, then copies in each key the store holds; saveSkirmish clears the store and writes
 * five keys. Loading picks the store by its country argument and saving by
 * Settings.playerCurrentCountry, so both must name the same country for a save to be found again.
 * Unlike the campaign save, saving here does not check Settings.isSkirmish.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;

public class SettingsSkirmishSave {
    private static final String SKIRMISH_SAVE_STRING = "SkirmishSave";

    private static final String LEVEL_KEY = "level";
    private static final String DIFFICULTY_KEY = "difficulty";
    private static final String TWO_PLAYERS_KEY = "twoPlayers";
    private static final String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
    private static final String PLAYER_COUNTRY_KEY = "playerCountry";
    private static final String COUNTRYS_TURN_KEY = "countryTurn";

    public static boolean isMidLevelSave = false;
    public static String levelName;
    public static int playerCountry;
    public static int difficulty;
    public static boolean twoPlayers = false;

    /**
     * playerCountry defaults to the country asked for, so a missing key leaves it matching the
     * store that was opened.
     */
    static void loadDefaults(int country) {
        LevelOrder levelOrder = new LevelOrder();
        levelName = levelOrder.getFirstLevel(country);
        difficulty = Settings.DIFFICULTY_NORMAL;
        isMidLevelSave = false;
        twoPlayers = false;
        playerCountry = country;
    }

    public static void newGameReset(int country) {
        loadDefaults(country);
    }

    public static void loadSkirmish(int country) {
        Preferences prefs = Gdx.app.getPreferences(".bullrun" + SKIRMISH_SAVE_STRING + Game.COUNTRY.CountryNameString[country]);
        loadDefaults(country);

        // The two-players key is the marker that a save exists; when it is absent only the
        // defaults remain.
        if (prefs.contains(TWO_PLAYERS_KEY)) {
            //todo shluld show failed to load screen if failed to load
            Game.Log("Skirmish Save Found");
            if (prefs.contains(DIFFICULTY_KEY)) {
                difficulty = prefs.getInteger(DIFFICULTY_KEY);
            }
            if (prefs.contains(TWO_PLAYERS_KEY)) {
                twoPlayers = prefs.getBoolean(TWO_PLAYERS_KEY);
            }
            if (prefs.contains(LEVEL_KEY)) {
                levelName = prefs.getString(LEVEL_KEY);
            }
            if (prefs.contains(IS_MID_LEVEL_SAVE_KEY)) {
                isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);
            }
            if (prefs.contains(PLAYER_COUNTRY_KEY)) {
                playerCountry = prefs.getInteger(PLAYER_COUNTRY_KEY);
            }


        } else {
            Game.Log("SKIRMISH SETTINGS NOT FOUND");
        }


    }

    public static void saveSkirmish(boolean isMidLevelSave) {
        try {
            Preferences prefs =
                    Gdx.app.getPreferences(".bullrun" + SKIRMISH_SAVE_STRING + Game.COUNTRY.CountryNameString[Settings.playerCurrentCountry]);
            prefs.clear();
            prefs.putInteger(DIFFICULTY_KEY, difficulty);
            prefs.putBoolean(TWO_PLAYERS_KEY, twoPlayers);
            prefs.putString(LEVEL_KEY, levelName);
            prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);
            prefs.putInteger(PLAYER_COUNTRY_KEY, playerCountry);

            // The static field is updated only after all puts succeed; a failure before this point
            // leaves it unchanged and is only logged below.
            SettingsSkirmishSave.isMidLevelSave = isMidLevelSave;
            prefs.flush();
            Gdx.app.log("PixSo", "Skirmish Settings saved Successfully");

        } catch (Throwable e) {
            Gdx.app.log("PixSo", "Skirmish Settings save error");
        }

    }
}
