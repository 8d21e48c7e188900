/*
 * Keeps campaign progress in static fields and moves it to and from a libGDX Preferences store
 * named ".bullrun" plus "CampaignSave" plus the country's entry in Game.COUNTRY.CountryNameString,
 * so each country has its own save. loadCampaign resets every field through loadDefaults, then
 * overwrites only the keys the store holds. saveCampaign clears the store and writes the current
 * fields back, but does nothing while Settings.isSkirmish is set. newGameReset gives the same
 * starting values as loadDefaults without touching storage.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;

public class SettingsCampaignSave {
    private static final String CAMPAIGN_SAVE_STRING = "CampaignSave";

    private static final String IS_MID_LEVEL_SAVE_KEY = "isMidLevelSave";
    private static final String IS_SAVE_KEY = "isSave";
    private static final String LEVEL_KEY = "level";
    private static final String POINTS_KEY = "points";
    private static final String POINTS_VIC_KEY = "pointsVic";
    private static final String DIFFICULTY_KEY = "difficulty";

    public static boolean isMidLevelSave = false;
    public static boolean isSave = false;
    public static String levelName;
    public static int points = 0;
    /**
     * Each "Previously" field is set only on load or reset, to the same value as its partner;
     * saveCampaign writes only points and pointsVicLocation, so the copies keep the values as last
     * loaded.
     */
    public static int pointsPreviously = 0;
    public static int pointsVicLocation = 0;
    public static int pointsVicLocationPreviously = 0;
    public static int difficulty;

    /**
     * Resets all eight fields; levelName becomes the first level LevelOrder gives for the country,
     * and difficulty becomes the normal setting.
     */
    static void loadDefaults(int country) {
        LevelOrder levelOrder = new LevelOrder();
        levelName = levelOrder.getFirstLevel(country);
        isMidLevelSave = false;
        isSave = false;
        points = 0;
        difficulty = Settings.DIFFICULTY_NORMAL;
        pointsPreviously = 0;
        pointsVicLocation = 0;
        pointsVicLocationPreviously = 0;
    }

    public static void newGameReset(int country) {
        LevelOrder levelOrder = new LevelOrder();
        levelName = levelOrder.getFirstLevel(country);
        isMidLevelSave = false;
        isSave = false;
        points = 0;
        difficulty = Settings.DIFFICULTY_NORMAL;
        pointsPreviously = 0;
        pointsVicLocation = 0;
        pointsVicLocationPreviously = 0;
    }

    public static void loadCampaign(int country) {
        Preferences prefs = Gdx.app.getPreferences(".bullrun" + CAMPAIGN_SAVE_STRING + Game.COUNTRY.CountryNameString[country]);
        // Defaults go in before reading so that any key absent from the store keeps its starting
        // value rather than one left over from an earlier game or country.
        loadDefaults(country);

        // The level key is the marker that a save exists; without it only the defaults remain.
        if (prefs.contains(LEVEL_KEY)) {
            //todo shluld show failed to load screen if failed to load
            Game.Log("Campaign Save Found");
            if (prefs.contains(IS_MID_LEVEL_SAVE_KEY)) {
                isMidLevelSave = prefs.getBoolean(IS_MID_LEVEL_SAVE_KEY);
            }
            if (prefs.contains(IS_SAVE_KEY)) {
                isSave = prefs.getBoolean(IS_SAVE_KEY);
            }
            if (prefs.contains(LEVEL_KEY)) {
                levelName = prefs.getString(LEVEL_KEY);
            }
            if (prefs.contains(POINTS_KEY)) {
                points = prefs.getInteger(POINTS_KEY);
                pointsPreviously = prefs.getInteger(POINTS_KEY);
            }
            if (prefs.contains(DIFFICULTY_KEY)) {
                difficulty = prefs.getInteger(DIFFICULTY_KEY);
            }
            if (prefs.contains(POINTS_VIC_KEY)) {
                pointsVicLocation = prefs.getInteger(POINTS_VIC_KEY);
                pointsVicLocationPreviously = prefs.getInteger(POINTS_VIC_KEY);
            }
        } else {
            Game.Log("SETTINGS NOT FOUND");
        }
    }

    public static void saveCampaign(boolean isMidLevelSave) {
        if (!Settings.isSkirmish) {

            // isSave becomes true in memory before the write and stays true even if the write
            // below fails.
            isSave = true;

            try {
                Preferences prefs =
                        Gdx.app.getPreferences(".bullrun" + CAMPAIGN_SAVE_STRING + Game.COUNTRY.CountryNameString[Settings.playerCurrentCountry]);
                // Clearing first leaves the store holding exactly the six keys written here.
                prefs.clear();
                prefs.putString(LEVEL_KEY, levelName);
                prefs.putBoolean(IS_MID_LEVEL_SAVE_KEY, isMidLevelSave);
                prefs.putBoolean(IS_SAVE_KEY, isSave);
                prefs.putInteger(POINTS_KEY, points);
                prefs.putInteger(DIFFICULTY_KEY, difficulty);
                prefs.putInteger(POINTS_VIC_KEY, pointsVicLocation);

                // The parameter shadows the static field, so the class name is needed; the field
                // changes only after every put has succeeded.
                SettingsCampaignSave.isMidLevelSave = isMidLevelSave;
                prefs.flush();
                Gdx.app.log("PixSo", "Settings saved Successfully");

            } catch (Throwable e) {
                // Any Throwable is logged and dropped, so the caller gets no sign that the save
                // failed.
                Gdx.app.log("PixSo", "Settings save error");
            }
        }
    }
}
