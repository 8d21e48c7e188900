/*
 * Turns a level name into a Level object and answers position questions about the campaign.
 * loadLevel compares the name against each known name, plus "test", and builds the matching Level
 * subclass with the given game state. The other methods pick the order array by the player's
 * country id from Game.COUNTRY, then return the first, last, index, count or next entry. Both
 * order arrays currently list the same seven names.
 */
package com.brarorio.bullrun;

import com.brarorio.bullrun.levels.Level0Test;
import com.brarorio.bullrun.levels.Level1Philippi;
import com.brarorio.bullrun.levels.Level2RichMountain;
import com.brarorio.bullrun.levels.Level3MathiasPoint;
import com.brarorio.bullrun.levels.Level4Blackburn;
import com.brarorio.bullrun.levels.Level5MattHill;
import com.brarorio.bullrun.levels.Level6HenryHill;
import com.brarorio.bullrun.levels.Level7WilsonsCreek;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class LevelOrder {
    /**
     * Names here must match the strings in loadLevel exactly, because all matching is done with
     * contentEquals.
     */
    public final static String[] CONFEDERATE_CAMPAIGN_ORDER = {"Philippi", "Rich Mountain", "Mathias Point", "Blackburn's Ford", "Matthews Hill", "Henry Hill", "Wilson's Creek"};
    public final static String[] UNION_CAMPAIGN_ORDER = {"Philippi", "Rich Mountain", "Mathias Point", "Blackburn's Ford", "Matthews Hill", "Henry Hill", "Wilson's Creek"};

    /**
     * A matching name overwrites the level argument, so "Henry Hill" yields a new Level6HenryHill.
     * If nothing matches, the passed-in level is returned unchanged when it is non-null. levelName
     * must not be null.
     */
    public Level loadLevel(Level level, GameState gs, String levelName) {
        if (levelName.contentEquals("Philippi")) {
            level = new Level1Philippi(gs);
        }
        if (levelName.contentEquals("Rich Mountain")) {
            level = new Level2RichMountain(gs);
        }
        if (levelName.contentEquals("Mathias Point")) {
            level = new Level3MathiasPoint(gs);
        }
        if (levelName.contentEquals("Blackburn's Ford")) {
            level = new Level4Blackburn(gs);
        }
        if (levelName.contentEquals("Matthews Hill")) {
            level = new Level5MattHill(gs);
        }
        if (levelName.contentEquals("Henry Hill")) {
            level = new Level6HenryHill(gs);
        }
        if (levelName.contentEquals("Wilson's Creek")) {
            level = new Level7WilsonsCreek(gs);
        }
        
        
        //TEST
        if (levelName.contentEquals("test")) {
            level = new Level0Test(gs);
        }

        // An unknown name with a null level argument stops the JVM through System.exit.
        if (level == null) {
            Game.Log("ERROR! loadLevel() in LevelOrder doesn't know the level you want");
            System.exit(0);
        }
        return level;
    }

    /**
     * Compares against the last array entry, so "Wilson's Creek" gives true for either side. Any
     * country id other than 0 or 1 gives false.
     */
    public boolean isLastLevel(int playerCountry, String levelName) {
        boolean last = false;
        if (playerCountry == Game.COUNTRY.CONFEDERACY && levelName.contentEquals(CONFEDERATE_CAMPAIGN_ORDER[CONFEDERATE_CAMPAIGN_ORDER.length - 1])) {
            last = true;
        }
        if (playerCountry == Game.COUNTRY.UNION && levelName.contentEquals(UNION_CAMPAIGN_ORDER[UNION_CAMPAIGN_ORDER.length - 1])) {
            last = true;
        }
        return last;
    }

    /**
     * Returns null for a country id that is neither side.
     */
    public String getFirstLevel(int playerCountry) {
        String firstLevel = null;
        if (playerCountry == Game.COUNTRY.CONFEDERACY) {
            firstLevel = CONFEDERATE_CAMPAIGN_ORDER[0];
        }
        if (playerCountry == Game.COUNTRY.UNION) {
            firstLevel = UNION_CAMPAIGN_ORDER[0];
        }
        return firstLevel;
    }

    /**
     * Returns 7 for either side today and 0 for any other id.
     */
    public static int getNumLevels(int playerCountry) {
        if (playerCountry == Game.COUNTRY.CONFEDERACY) {
            return CONFEDERATE_CAMPAIGN_ORDER.length;
        }
        if (playerCountry == Game.COUNTRY.UNION) {
            return UNION_CAMPAIGN_ORDER.length;
        }

        return 0;
    }

    /**
     * Returns the position in the order, so "Mathias Point" gives 2. An unknown name or country id
     * also gives 0, the same as the first level.
     */
    public static int getLevelNum(int playerCountry, String levelName) {
        if (playerCountry == Game.COUNTRY.CONFEDERACY) {
            for (int i = 0; i < CONFEDERATE_CAMPAIGN_ORDER.length; i++) {
                if (levelName.contentEquals(CONFEDERATE_CAMPAIGN_ORDER[i])) {
                    return i;
                }
            }
        }
        if (playerCountry == Game.COUNTRY.UNION) {
            for (int i = 0; i < UNION_CAMPAIGN_ORDER.length; i++) {
                if (levelName.contentEquals(UNION_CAMPAIGN_ORDER[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * playerCountry must be 0 or 1, or order stays null before the loop.
     */
    public String getNextLevel(int playerCountry, String currLevel) {
        String[] order = null;
        if (playerCountry == Game.COUNTRY.CONFEDERACY) {
            order = CONFEDERATE_CAMPAIGN_ORDER;
        }
        if (playerCountry == Game.COUNTRY.UNION) {
            order = UNION_CAMPAIGN_ORDER;
        }

        for (int i = 0; i < order.length; i++) {
            if (currLevel.contentEquals(order[i])) {
                // Wraps around, so the level after "Wilson's Creek" is "Philippi". A name that is
                // not in the order falls through to null.
                if (i == order.length - 1) {
                    return order[0];
                } else {
                    return order[i + 1];
                }
            }
        }

        return null;
    }
}
