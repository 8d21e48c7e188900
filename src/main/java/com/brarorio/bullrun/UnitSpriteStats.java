/*
 * Central lookup that ties unit type codes to weapons, combat stats, sprites and unit creation. A
 * type label from setup data goes through convertTypeStringToTypeInt, and createUnit uses
 * convertSubTypeToMainType to pick the entity class. setUnitStats fills accuracy, close combat and
 * morale from the main type and name, and getWeaponFromType and getWeaponEffectivenessFromWeapon
 * chain a type to its AttackModifier row. Two code spaces coexist: sub types 1 to 8 declared
 * below, and main types 0 to 4 (infantry, cavalry, artillery, warship, troop ship) read through
 * Unit.getMainType. The class has no fields, so every instance gives the same results.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.AnimateSprite;
import com.brarorio.pixelsoldiers.entities.Artillery;
import com.brarorio.pixelsoldiers.entities.Cavalry;
import com.brarorio.pixelsoldiers.entities.Infantry;
import com.brarorio.pixelsoldiers.entities.TroopShip;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.WarShip;
import com.brarorio.pixelsoldiers.reference.AttackModifier;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

public class UnitSpriteStats {

    //weapons
    public static final int WEAPON_NONE = 0;
    public static final String WEAPON_NONE_STRING = "No Weapon";

    public static final int WEAPON_MUSKET = 1;
    public static final String WEAPON_MUSKET_STRING = "Musket";

    public static final int WEAPON_CARBINE = 2;
    public static final String WEAPON_CARBINE_STRING = "Carbine/Sabre";

    public static final int WEAPON_RIFLE = 3;
    public static final String WEAPON_RIFLE_STRING = "Rifle";

    public static final int WEAPON_ARTILLEY_RIFLE = 4;
    public static final String WEAPON_ARTILLEY_RIFLE_STRING = "Rifled";

    public static final int WEAPON_ARTILLEY_SMOOTHBORE = 5;
    public static final String WEAPON_ARTILLEY_SMOOTHBORE_STRING = "Smoothbore";

    //stats

    public static final float DEFAULT_ACCURACY = 0.5f;
    /**
     * An infantry unit whose name matches no branch in setUnitStats keeps these 0.5 values until
     * the country shift.
     */
    public static final float DEFAULT_CLOSE_COMBAT = 0.5f;
    public static final float DEFAULT_MORALE = 0.5f;

    // Types of unit
    public static final int TYPE_INFANTRY_LIGHT = 1;
    /**
     * These sub type codes 1 to 8 are a separate code space from the main type codes 0 to 4 that
     * getMainType returns, and convertSubTypeToMainType maps one to the other.
     */
    public static final String TYPE_INFANTRY_LIGHT_STRING = "Light Infantry";
    /**
     * convertTypeStringToTypeInt does not match this label, so passing it there yields -1.
     */
    public static final String SKIRMISHERS_STRING =  "Skirmishers";

    public static final int TYPE_INFANTRY_MUSKET = 2;
    public static final String TYPE_INFANTRY_MUSKET_STRING =  "Musket Infantry";

    public static final int TYPE_INFANTRY_RIFLE = 3;
    public static final String TYPE_INFANTRY_RIFLE_STRING =  "Rifle Infantry";

    public static final int TYPE_CAVALRY = 4;
    public static final String TYPE_CAVALRY_STRING = "Cavalry";

    public static final int TYPE_ARTILLERY_RIFLE = 5;
    public static final String TYPE_ARTILLERY_RIFLE_STRING = "Rifled Artillery";

    public static final int TYPE_ARTILLERY_SMOOTHBORE = 6;
    public static final String TYPE_ARTILLERY_SMOOTHBORE_STRING = "Smoothbore Artillery";

    public static final int TYPE_WARSHIP = 7;
    /**
     * The single ship label maps to TYPE_WARSHIP in convertTypeStringToTypeInt.
     */
    public static final String TYPE_SHIP_STRING = "Ship";

    /**
     * Troop ships have no label and no case in convertSubTypeToMainType, so createUnit cannot
     * build them; createTroopShips constructs TroopShip objects directly.
     */
    public static final int TYPE_TROOPSHIP = 8;


    /**
     * Returns the Chinese display label for a weapon code. An unknown code is logged and yields
     * null, so a caller drawing the text must handle null.
     */
    public String getWeaponStringFromWeapon (int weapon) {

        String weaponString = null;

        switch (weapon) {
            case UnitSpriteStats.WEAPON_MUSKET:
                weaponString = "火绳枪";
                break;
            case UnitSpriteStats.WEAPON_CARBINE:
                weaponString = "卡宾枪/军刀";
                break;
            case UnitSpriteStats.WEAPON_RIFLE:
                weaponString = "来复枪";
                break;
            case UnitSpriteStats.WEAPON_ARTILLEY_RIFLE:
                weaponString = "线膛炮";
                break;
            case UnitSpriteStats.WEAPON_ARTILLEY_SMOOTHBORE:
                weaponString = "滑膛炮";
                break;
            case UnitSpriteStats.WEAPON_NONE:
                weaponString = "没有武器";
                break;
            default:
                Game.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponStringFromWeapon");
        }


        return weaponString;

    }


    /**
     * Rifle and light infantry share WEAPON_RIFLE, and warships get the smoothbore artillery
     * weapon. An unknown type is logged and returns 0, which equals WEAPON_NONE, so it reads as an
     * unarmed unit rather than an error.
     */
    public int getWeaponFromType(int type) {

        int weapon = 0;

        switch (type) {
            case UnitSpriteStats.TYPE_INFANTRY_MUSKET:
                weapon = UnitSpriteStats.WEAPON_MUSKET;
                break;
            case UnitSpriteStats.TYPE_CAVALRY:
                weapon = UnitSpriteStats.WEAPON_CARBINE;
                break;
            case UnitSpriteStats.TYPE_INFANTRY_RIFLE:
            case UnitSpriteStats.TYPE_INFANTRY_LIGHT:
                weapon = UnitSpriteStats.WEAPON_RIFLE;
                break;
            case UnitSpriteStats.TYPE_TROOPSHIP:
                weapon = UnitSpriteStats.WEAPON_NONE;
                break;
            case UnitSpriteStats.TYPE_WARSHIP:
                weapon = UnitSpriteStats.WEAPON_ARTILLEY_SMOOTHBORE;
                break;
            case UnitSpriteStats.TYPE_ARTILLERY_SMOOTHBORE:
                weapon = UnitSpriteStats.WEAPON_ARTILLEY_SMOOTHBORE;
                break;
            case UnitSpriteStats.TYPE_ARTILLERY_RIFLE:
                weapon = UnitSpriteStats.WEAPON_ARTILLEY_RIFLE;
                break;
            default:
                Game.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponFromType");
        }

        return weapon;

    }


    /**
     * Returns the AttackModifier array field itself rather than a copy, so writing into the result
     * changes the shared table for every caller. An unknown code is logged and returns null.
     */
    public float [] getWeaponEffectivenessFromWeapon(int weapon) {

        float [] modifier = null;

        switch (weapon) {
            case UnitSpriteStats.WEAPON_MUSKET: {
                modifier = AttackModifier.MUSKET_EFFECTIVENESS;
                break;
            }
            case UnitSpriteStats.WEAPON_CARBINE: {
                modifier = AttackModifier.CARBINE_EFFECTIVENESS;
                break;
            }
            case UnitSpriteStats.WEAPON_NONE: {
                modifier = AttackModifier.NO_WEAPON_EFFECTIVENESS;
                break;
            }
            case UnitSpriteStats.WEAPON_RIFLE: {
                modifier = AttackModifier.RIFLE_EFFECTIVENESS;
                break;
            }
            case UnitSpriteStats.WEAPON_ARTILLEY_RIFLE: {
                modifier = AttackModifier.ARTILLERY_RIFLE_EFFECTIVENESS;
                break;
            }
            case UnitSpriteStats.WEAPON_ARTILLEY_SMOOTHBORE: {
                modifier = AttackModifier.ARTILLERY_EFFECTIVENESS;
                break;
            }
            default:
                Game.Log("WEAPON NOT FOUND IN: UnitSpriteStats.getWeaponEffectivenessFromWeapon");
        }

        return modifier;

    }


    /**
     * Only WEAPON_ARTILLEY_RIFLE switches to the rifled gun sprite; every other weapon code,
     * smoothbore included, keeps artilleryPiece.
     */
    public Sprite getSpriteArtillery(Unit unit) {
        Sprite sprite = Assets.artilleryPiece;
        if (unit.getWeapon() == UnitSpriteStats.WEAPON_ARTILLEY_RIFLE) {
            sprite = Assets.artilleryPieceRifle;
        }
        return sprite;
    }

    /**
     * Main type 4 shows unionTroopShip, while 3 and any other value use Assets.ship. The frame is
     * taken from the looping animation at stateTime.
     */
    public Sprite getSpriteShip(Unit unit, float stateTime) {
        AnimateSprite aSprite = Assets.ship;;

        if (unit.getMainType() == 3) { // warship
            aSprite = Assets.ship;
        }
        else if (unit.getMainType() == 4) { // troop ship
            aSprite = Assets.unionTroopShip;
        }

        Sprite sprite = aSprite.getKeyFrame(stateTime, AnimateSprite.ANIMATION_LOOPING);

        return sprite;
    }

    /**
     * Picks the animated body sprite by country, then by main type, then for infantry by exact
     * unit name. A unit of neither country, or with main type 3 or 4, keeps the initial
     * unionInfantry animation. For example, a Confederate unit named 常规军 with main type 0 gets
     * confederateRegular, and a name matching none of the five keeps the plain infantry animation
     * assigned just before the name checks.
     */
    public Sprite getSprite(Unit unit, float stateTime) {

        AnimateSprite aSprite = Assets.unionInfantry;

        if (unit.getCountry() == Game.COUNTRY.CONFEDERACY) {
            switch (unit.getMainType()) {
                case 0: // infantry
                    aSprite = Assets.confederateInfantry;
                    if(unit.getName().contentEquals("轻步兵")){
                        aSprite = Assets.confederateZouave;
                    } else if (unit.getName().contentEquals("民兵")){
                        aSprite = Assets.confederateMilitia;
                    } else if (unit.getName().contentEquals("常规军")){
                        aSprite = Assets.confederateRegular;
                    } else if (unit.getName().contentEquals("志愿军")){
                        aSprite = Assets.confederateInfantry;
                    } else if (unit.getName().contentEquals("散兵")){
                        aSprite = Assets.confederateInfantry;
                    }
                    break;
                case 1: //cavalry
                    aSprite = Assets.confederateCavalry;
                    break;
                case 2: // artillery
                    aSprite = Assets.artilleryManConfederate;
                    break;
                default:
                    break;

            }};

        if (unit.getCountry() == Game.COUNTRY.UNION) {
            switch (unit.getMainType()) {
                case 0: // infantry
                    aSprite = Assets.unionInfantry;
                    if(unit.getName().contentEquals("轻步兵")){
                        aSprite = Assets.unionZouave;
                    } else if (unit.getName().contentEquals("民兵")){
                        aSprite = Assets.unionMilitia;
                    } else if (unit.getName().contentEquals("常规军")){
                        aSprite = Assets.unionRegular;
                    } else if (unit.getName().contentEquals("志愿军")){
                        aSprite = Assets.unionInfantry;
                    } else if (unit.getName().contentEquals("散兵")){
                        aSprite = Assets.unionInfantry;
                    }
                    break;
                case 1: //cavalry
                    aSprite = Assets.unionCavalry;
                    break;
                case 2: // artillery
                    aSprite = Assets.artilleryManUnion;
                    break;
                default:
                    break;
            }
        }

        Sprite sprite = aSprite.getKeyFrame(stateTime, AnimateSprite.ANIMATION_LOOPING);
        return sprite;
    }

    /**
     * Resets the three stats to 0.5, overwrites them by main type (and by name for infantry),
     * shifts them by country, then clamps each to 0.1..1. For example, a Union 常规军 gets accuracy
     * 0.70 + 0.05 = 0.75, close combat 0.80 - 0.05 = 0.75 and morale 0.80. A Confederate 民兵 gets
     * 0.35, 0.45 and 0.40.
     */
    public void setUnitStats(Unit unit) {
        // Setting the defaults first means an unmatched infantry name or an unlisted main type
        // still ends with defined values.
        unit.setAccuracy(DEFAULT_ACCURACY);
        unit.setCloseCombat(DEFAULT_CLOSE_COMBAT);
        unit.setMorale(DEFAULT_MORALE);

        // keyed by main type: 0 infantry, 1 cavalry, 2 artillery, 3 warship, 4 troop ship
        switch (unit.getMainType()) {
            case 0:
                if(unit.getName().contentEquals("民兵")){
                    unit.setAccuracy(0.40f);
                    unit.setCloseCombat(0.40f);
                    unit.setMorale(0.40f);
                } else if (unit.getName().contentEquals("志愿军")){
                    unit.setAccuracy(0.51f);
                    unit.setCloseCombat(0.60f);
                    unit.setMorale(0.65f);
                } else if (unit.getName().contentEquals("轻步兵")){
                    unit.setAccuracy(0.61f);
                    unit.setCloseCombat(0.70f);
                    unit.setMorale(0.70f);
                } else if (unit.getName().contentEquals("常规军")){
                    unit.setAccuracy(0.70f);
                    unit.setCloseCombat(0.80f);
                    unit.setMorale(0.80f);
                } else if (unit.getName().contentEquals("散兵")) {
                    // Only this infantry name and main type 1 are flagged through setAsSkirmisher.
                    unit.setAsSkirmisher();
                    unit.setAccuracy(0.75f);
                    unit.setCloseCombat(0.50f);
                    unit.setMorale(0.51f);
                }
                break;
            case 2:
                unit.setAccuracy(0.70f);
                unit.setCloseCombat(0.70f);
                unit.setMorale(0.70f);
                break;
            case 3:
                unit.setAccuracy(0.70f);
                unit.setCloseCombat(0.70f);
                unit.setMorale(0.80f);
                break;
            case 4:
                unit.setAccuracy(0.70f);
                unit.setCloseCombat(0.70f);
                unit.setMorale(0.80f);
                break;
            case 1:
                // Cavalry is marked as a skirmisher as well as given its stats.
                unit.setAsSkirmisher();
                unit.setAccuracy(0.75f);
                unit.setCloseCombat(0.75f);
                unit.setMorale(0.75f);
                break;
        }

        // The shift trades 0.05 between accuracy and close combat: Union toward accuracy,
        // Confederacy toward close combat. Morale is untouched, and other country codes get no
        // shift.
        if (unit.getCountry() == Game.COUNTRY.UNION) {
            unit.setAccuracy(unit.getAccuracy() + 0.05f);
            unit.setCloseCombat(unit.getCloseCombat() - 0.05f);
        } else if (unit.getCountry() == Game.COUNTRY.CONFEDERACY) {
            unit.setAccuracy(unit.getAccuracy() - 0.05f);
            unit.setCloseCombat(unit.getCloseCombat() + 0.05f);
        }

        //border check
        if (unit.getAccuracy() > 1) {
            unit.setAccuracy(1);
        }

        // The clamps run after the country shift, so the shifted values are the ones bounded, and
        // each stat ends between 0.1 and 1.
        if (unit.getAccuracy() < 0.1f) {
            unit.setAccuracy(0.10f);
        }

        if (unit.getCloseCombat() > 1) {
            unit.setCloseCombat(1);
        }

        if (unit.getCloseCombat() < 0.1f) {
            unit.setCloseCombat(0.10f);
        }

        if (unit.getMorale() > 1) {
            unit.setMorale(1);
        }

        if (unit.getMorale() < 0.1f) {
            unit.setMorale(0.10f);
        }
    }


    /**
     * Matches the English type labels exactly and case-sensitively. Any other text, including
     * SKIRMISHERS_STRING, is logged and returns -1.
     */
    public int convertTypeStringToTypeInt(String type) {
        int typeInt;

        if (type.contentEquals(TYPE_INFANTRY_MUSKET_STRING)) {
            typeInt = TYPE_INFANTRY_MUSKET;
        } else if (type.contentEquals(TYPE_INFANTRY_RIFLE_STRING)) {
            typeInt = TYPE_INFANTRY_RIFLE;
        } else if (type.contentEquals(TYPE_INFANTRY_LIGHT_STRING)) {
            typeInt = TYPE_INFANTRY_LIGHT;
        } else if (type.contentEquals(TYPE_ARTILLERY_RIFLE_STRING)) {
            typeInt = TYPE_ARTILLERY_RIFLE;
        } else if (type.contentEquals(TYPE_ARTILLERY_SMOOTHBORE_STRING)) {
            typeInt = TYPE_ARTILLERY_SMOOTHBORE;
        }else if (type.contentEquals(TYPE_CAVALRY_STRING)) {
            typeInt = TYPE_CAVALRY;
        } else if (type.contentEquals(TYPE_SHIP_STRING)) {
            typeInt = TYPE_WARSHIP;
        } else {
            // With -1, convertSubTypeToMainType logs again and returns -1, and createUnit then
            // adds nothing.
            typeInt = -1;
            Game.Log("TYPE: " + type + " NOT FOUND!!!!!! NO UNIT ADDED IN: UnitSpriteStats.convertTypeStringToTypeInt(String type)");
        }

        return typeInt;
    }

    // Maps a sub type to its main type: 0 infantry, 1 cavalry, 2 artillery, 3 warship
    public int convertSubTypeToMainType(int type) {
        int mainType;
        // TYPE_TROOPSHIP falls to the default branch and returns -1, like any unknown code.
        switch (type) {
            case TYPE_INFANTRY_MUSKET:
                mainType = 0;
                break;
            case TYPE_INFANTRY_RIFLE:
                mainType = 0;
                break;
            case TYPE_INFANTRY_LIGHT:
                mainType = 0;
                break;
            case TYPE_ARTILLERY_SMOOTHBORE:
                mainType = 2;
                break;
            case TYPE_ARTILLERY_RIFLE:
                mainType = 2;
                break;
            case TYPE_CAVALRY:
                mainType = 1;
                break;
            case TYPE_WARSHIP:
                mainType = 3;
                break;
            default:
                mainType = -1;
                Game.Log("TYPE: " + type + " NOT FOUND!!!!!! NO UNIT ADDED IN: UnitSpriteStats.convertSubTypeToMainType()");
        }
        return mainType;
    }

    /**
     * Appends one entity whose class matches the sub type's main type and passes the sub type
     * through to its constructor. For a main type of -1, the switch matches nothing and the list
     * is left unchanged. gameState is not read here.
     */
    public void createUnit(GameState gameState, String name, int type, List<Unit> units, int startTileX, int startTileY, int country) {

        switch (convertSubTypeToMainType(type)) {
            case 0: // infantry
                units.add(new Infantry(country, name, type, startTileX, startTileY));
                break;
            case 2: // artillery
                units.add(new Artillery(country, name, type, startTileX, startTileY));
                break;
            case 1: // cavalry
                units.add(new Cavalry(country, name, type, startTileX, startTileY));
                break;
            case 3: // warship
                units.add(new WarShip(country, name, type, startTileX, startTileY));
                break;
        }
    }

    /**
     * Replaces each unit standing on a SEA tile with a TroopShip that carries its name, type,
     * country and hit points at the same tile. The tile is the position truncated to int, so a
     * position of 3.7, 5.2 reads tile 3, 5.
     */
    public void createTroopShips(GameState gameState, List<Unit> unitList) {
        for (int i=0; i < unitList.size(); i++) {
            Unit unit = unitList.get(i);
            if (gameState.gameWorld.tileHelper.getTerrainAtTile((int) unit.getPosition().x, (int) unit.getPosition().y) == Terrain.SEA) {
                // Warships and troop ships on sea tiles are left in the list unchanged.
                if (unit.getType() == UnitSpriteStats.TYPE_WARSHIP || unit.getType() == UnitSpriteStats.TYPE_TROOPSHIP) {
                    //do nothing
                } else {

                    TroopShip ship = new TroopShip(unit.getName(), unit.getType(), unit.getCountry(), unit.getHp(), (int) unit.getPosition().x, (int) unit.getPosition().y);
                    // Removing at i shifts later units left, and the ship is appended at the end.
                    // The scan therefore restarts from index 0 over the list in its new order.
                    unitList.remove(i); // remove unit from land
                    unitList.add(ship); // add ship to list

                    //reset loop
                    i = -1; //-1 because of i++
                }
            }

        }
    }

    /**
     * frame indexes the casualty arrays directly, so it must lie within their length or the access
     * throws. Ships use shipCasualty; otherwise Union units get unionInfantryDead, and every other
     * case, including unknown countries, gets confederateInfantryDead. The name checks select the
     * same array in every branch.
     */
    public Sprite getDeadSprite(int frame , Unit unit) {
        Sprite sprite = Assets.confederateInfantryDead[frame];

        // Ships (main types 3 and 4) use the ship casualty sprite.
        if (unit.getMainType() == 3 || unit.getMainType() == 4) {

            sprite = Assets.shipCasualty[frame];

        } else {

            if (unit.getCountry() == Game.COUNTRY.CONFEDERACY) {
                switch (unit.getMainType()) {
                    case 0: // infantry
                        sprite = Assets.confederateInfantryDead[frame];
                        if(unit.getName().contentEquals("轻步兵")){
                            sprite = Assets.confederateInfantryDead[frame];
                        } else if (unit.getName().contentEquals("民兵")){
                            sprite = Assets.confederateInfantryDead[frame];
                        } else if (unit.getName().contentEquals("常规军")){
                            sprite = Assets.confederateInfantryDead[frame];
                        } else if (unit.getName().contentEquals("志愿军")){
                            sprite = Assets.confederateInfantryDead[frame];
                        } else if (unit.getName().contentEquals("散兵")){
                            sprite = Assets.confederateInfantryDead[frame];
                        }
                        break;
                    case 1: //cavalry
                        sprite = Assets.confederateInfantryDead[frame];
                        break;
                    case 2: // artillery
                        sprite = Assets.confederateInfantryDead[frame];
                        break;
                    default:
                        break;

                }};

            if (unit.getCountry() == Game.COUNTRY.UNION) {
                switch (unit.getMainType()) {
                    case 0: // infantry
                        sprite = Assets.unionInfantryDead[frame];
                        if(unit.getName().contentEquals("轻步兵")){
                            sprite = Assets.unionInfantryDead[frame];
                        } else if (unit.getName().contentEquals("民兵")){
                            sprite = Assets.unionInfantryDead[frame];
                        } else if (unit.getName().contentEquals("常规军")){
                            sprite = Assets.unionInfantryDead[frame];
                        } else if (unit.getName().contentEquals("志愿军")){
                            sprite = Assets.unionInfantryDead[frame];
                        } else if (unit.getName().contentEquals("散兵")){
                            sprite = Assets.unionInfantryDead[frame];
                        }
                        break;
                    case 1: //cavalry
                        sprite = Assets.unionInfantryDead[frame];
                        break;
                    case 2: // artillery
                        sprite = Assets.unionInfantryDead[frame];
                        break;
                    default:
                        break;
                }
            }

        }

        return sprite;
    }

    /**
     * Cavalry gets the unarmed sprite. Otherwise only WEAPON_RIFLE shows the rifle, and every
     * other code, artillery and none included, shows the musket.
     */
    public Sprite getinfantryWeaponSprite(Unit unit) {
        Sprite sprite;

        if (unit.getMainType() == 1) { // cavalry
            sprite = Assets.infantryNoWeapon;
        } else if (unit.getWeapon() == WEAPON_RIFLE) {
            sprite = Assets.infantryRifle;
        } else {
            sprite = Assets.infantryMusket;
        }


        return sprite;
    }
}
