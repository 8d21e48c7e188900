/*
 * Holds per-side data for two sides with ids 0 and 1: display strings, colours, an enemy test,
 * victory music, and flag and marching sprites, all arrays indexed by those ids. The constants are
 * instance fields, so callers read them through one shared instance, Game.COUNTRY. The sprite
 * arrays are only filled by setSprites, which copies references out of Assets and so must run
 * after the assets are loaded.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.AnimateSprite;

public class Country {
    
    /**
     * Both sprite arrays stay null until setSprites runs.
     */
    public Sprite[] CountryFlag;
    public AnimateSprite[] CountryMarchingSprite;

    // COUNTRIES:
    public final int CONFEDERACY = 0;
    public final int UNION = 1;
    /**
     * Sizes the per-side arrays; the aliases below reuse ids 0 and 1, so any alias indexes the
     * same slot.
     */
    public final int NUM_COUNTRIES = 2;
    public final int CSA = CONFEDERACY;
    public final int CONFEDERATE = CONFEDERACY;
    public final int USA = UNION;
    public final int country0 = CONFEDERACY;
    public final int country1 = UNION;
    
    // PEOPLES STRINGS:
    public final String CONFEDERATE_STRING = "南方联盟";
    public final String CONFEDERACY_STRING = "南方联盟";
    public final String UNIONIST_STRING = "北方联邦";
    public final String UNION_STRING = "北方联邦";

    /**
     * Element order follows the ids: index 0 is CONFEDERACY, index 1 is UNION.
     */
    public final String[] CountryPeoplesString = new String[]{CONFEDERACY_STRING, UNIONIST_STRING};
    // COUNTRY STRINGS:
    public final String[] CountryNameString = new String[]{CONFEDERATE_STRING, UNION_STRING};

    // TEAMS:
    public final String[] Team0 = new String[]{"北方联邦"};
    public final String[] Team1 = new String[]{"南方联盟"};

    /**
     * Index 0 is gray and index 1 is blue.
     */
    public final Color[] CountryColour = {Color.GRAY, Color.BLUE};

    public boolean isEnemy(int thisCountry, int testCountry) {
        // Only the two cross pairings return true; the same side twice, or any id other than 0 or
        // 1, returns false.
        return (thisCountry == UNION&&testCountry==CONFEDERACY) || (thisCountry == CONFEDERACY && testCountry == UNION);
    }
    public Music getVictoryMusic(int country) {
        // Any id other than CONFEDERACY, including out-of-range ids, gets the second tune.
        if (country == CONFEDERACY) {
            return Assets.dixie;
        } else {
            return Assets.battlecryfreedom;
        }
    }
    public void setSprites(){
        // Each call builds new arrays, replacing whatever was stored before.
        CountryMarchingSprite = new AnimateSprite[NUM_COUNTRIES];
        CountryMarchingSprite[CONFEDERACY] = Assets.confederateInfantryMarch;
        CountryMarchingSprite[UNION] = Assets.unionInfantryMarch;
        
        CountryFlag = new Sprite[NUM_COUNTRIES];
        CountryFlag[CONFEDERACY]=Assets.confederateFlag;
        CountryFlag[UNION]=Assets.unionFlag;
    }
}
