/*
 * Groups switches and tuning values for development and gameplay as static constants. Every field
 * is final except DEBUG_LEVEL_BUTTONS_DIFFICULTY.
 */
package com.brarorio.bullrun;

public class Debug {
	public final static boolean ALLOW_lOGS = false;
	
	public final static float VOLUME = 1;
	
    public final static boolean PLAYER_ALWAYS_WIN = false;
    public final static boolean APPEND_WEAPONS_TO_UNIT_NAME = true;
    
    /**
     * Not final, so its value can be reassigned at run time.
     */
    public static int DEBUG_LEVEL_BUTTONS_DIFFICULTY = 1;
    
    public final static boolean LEVEL_CHECKER_ACTIVATED = false;

    public final static boolean FOG_OF_WAR = true;

    public final static boolean SHOW_DEBUG_BUTTONS = false;
    public final static boolean ONE_TURN_LEVELS = false;
    public final static boolean LOAD_TUTORIAL_SETTINGS = true;
    public final static boolean SKIP_LOAD_SCREEN = false;
    public final static boolean SKIP_BRIEFING = false;

    public final static float FIREPOWER_BOOST = 1;
}
