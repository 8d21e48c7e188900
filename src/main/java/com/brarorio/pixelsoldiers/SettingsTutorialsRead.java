/*
 * Tracks which scenarios' tutorials the player has read as seven static flags, kept in one shared
 * libGDX Preferences store named ".bullrun" plus "TutorialsRead" that is not split by country.
 * load copies each stored flag into its field, and save clears the store and rewrites all seven.
 * The flags start false and load never resets them, so a missing store or key leaves whatever the
 * fields already hold.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.Game;

public class SettingsTutorialsRead {

    private static final String SCENARIO_1_1_TUTORIALS_KEY = "scenario_1_1_tutorials_read";
    private static final String SCENARIO_1_2_TUTORIALS_KEY = "scenario_1_2_tutorials_read";
    private static final String SCENARIO_1_3_TUTORIALS_KEY = "scenario_1_3_tutorials_read";
    private static final String SCENARIO_1_4_TUTORIALS_KEY = "scenario_1_4_tutorials_read";
    private static final String SCENARIO_1_5_TUTORIALS_KEY = "scenario_1_5_tutorials_read";

    private static final String SCENARIO_2_1_TUTORIALS_KEY = "scenario_2_1_tutorials_read";

    private static final String SCENARIO_3_1_TUTORIALS_KEY = "scenario_3_1_tutorials_read";

    /**
     * Each flag pairs with the key constant of the same scenario above; adding a scenario needs a
     * key, a field, a read in load and a put in save.
     */
    public static boolean scenario_1_1_tutorials_read = false;
    public static boolean scenario_1_2_tutorials_read = false;
    public static boolean scenario_1_3_tutorials_read = false;
    public static boolean scenario_1_4_tutorials_read = false;
    public static boolean scenario_1_5_tutorials_read = false;
    public static boolean scenario_2_1_tutorials_read = false;
    public static boolean scenario_3_1_tutorials_read = false;

    public static void load() {
        Preferences prefs = Gdx.app.getPreferences(".bullrun" + "TutorialsRead");

            //todo shluld show failed to load screen if failed to load
            if (prefs.contains(SCENARIO_1_1_TUTORIALS_KEY)) {
                Game.Log("SettingsTutorialsRead Found");

                if(prefs.contains(SCENARIO_1_1_TUTORIALS_KEY)){
                    scenario_1_1_tutorials_read = prefs.getBoolean(SCENARIO_1_1_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_1_2_TUTORIALS_KEY)){
                    scenario_1_2_tutorials_read = prefs.getBoolean(SCENARIO_1_2_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_1_3_TUTORIALS_KEY)){
                    scenario_1_3_tutorials_read = prefs.getBoolean(SCENARIO_1_3_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_1_4_TUTORIALS_KEY)){
                    scenario_1_4_tutorials_read = prefs.getBoolean(SCENARIO_1_4_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_1_5_TUTORIALS_KEY)){
                    scenario_1_5_tutorials_read = prefs.getBoolean(SCENARIO_1_5_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_2_1_TUTORIALS_KEY)){
                    scenario_2_1_tutorials_read = prefs.getBoolean(SCENARIO_2_1_TUTORIALS_KEY);
                }
                if(prefs.contains(SCENARIO_3_1_TUTORIALS_KEY)){
                    scenario_3_1_tutorials_read = prefs.getBoolean(SCENARIO_3_1_TUTORIALS_KEY);
                }

            } else {
                Game.Log("SettingsTutorialsRead NOT FOUND");
            }
    }

    public static void save(){
        // getPreferences sits outside the try, so only failures from clear, the puts or flush are
        // caught and logged.
        Preferences prefs = Gdx.app.getPreferences(".bullrun" + "TutorialsRead");
        try {
            // Clearing drops any key not rewritten below, leaving exactly the seven keys.
            prefs.clear();
            prefs.putBoolean(SCENARIO_1_1_TUTORIALS_KEY, scenario_1_1_tutorials_read);
            prefs.putBoolean(SCENARIO_1_2_TUTORIALS_KEY, scenario_1_2_tutorials_read);
            prefs.putBoolean(SCENARIO_1_3_TUTORIALS_KEY, scenario_1_3_tutorials_read);
            prefs.putBoolean(SCENARIO_1_4_TUTORIALS_KEY, scenario_1_4_tutorials_read);
            prefs.putBoolean(SCENARIO_1_5_TUTORIALS_KEY, scenario_1_5_tutorials_read);
            prefs.putBoolean(SCENARIO_2_1_TUTORIALS_KEY, scenario_2_1_tutorials_read);
            prefs.putBoolean(SCENARIO_3_1_TUTORIALS_KEY, scenario_3_1_tutorials_read);

            // Nothing reaches storage until flush; if it throws, the catch logs it and the flags
            // stay as they are in memory.
            prefs.flush();
            Gdx.app.log("PixSo", "SettingsTutorialsRead saved Successfully");
        } catch (Throwable t) {
            Gdx.app.log("PixSo", "SettingsTutorialsRead save error");
        }
    }

}
