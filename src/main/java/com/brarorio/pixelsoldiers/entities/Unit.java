/*
 * Holds the state and loss bookkeeping of one battle-map unit; subclasses set hp, move points and
 * main type in their own constructors. The base constructor derives weapon, range and combat stats
 * from the sprite type and takes an id from a static counter. Moves work as a pair: position
 * changes freely while lastPosition marks the last finalised tile, which reset and
 * setMoveFinalized(true) advance and undo returns to. Losses move hp into casualty, missing or
 * surrendered counts, each capped at the hp left, and the tile lists are handed out by reference
 * for other logic to fill and clear.
 */
package com.brarorio.pixelsoldiers.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Debug;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.Colonel;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A unit on the battle map. The subclasses set hp and mp; type is the sub type of UnitSpriteStats
 * (1 to 8) and the weapon follows from it. Positions are in tiles.
 */
public abstract class Unit implements UnitInterface {

    /**
     * Incremented once per constructed unit and never reset in this class; LineOfSightManager keys
     * its cached views by the resulting ids.
     */
    private static int nextId = 0;

    /**
     * Subclass constructors assign hp and mp after super() returns, so both are still 0 while the
     * constructor here runs.
     */
    protected int hp;
    protected int mp;
    protected int startHp;
    protected int startMp;
    protected int country;

    int id;
    String name;
    String displayName;
    int type;
    int weapon;
    float[] weaponEffectiveness;
    int range;
    float accuracy;
    float closeCombat;
    float morale;
    boolean skirmishing;

    Vector2 position;
    Vector2 lastPosition;
    Vector2 renderPosition;
    int edge = -1;

    /**
     * Hp lost to fire; recoverCasulties moves part of it back into hp.
     */
    int casulties;
    int missing;
    int surrendered;
    boolean dead;
    boolean disordered;
    boolean justBroke;
    boolean recovering;
    int recoverTimes;
    /**
     * Starts true, so a new unit has no move to undo.
     */
    boolean moveFinalized = true;
    int attacksPerTurnRemaining = 1;
    boolean reinforcements;
    int reinforcementsTurn;

    Colonel colonel;
    AiHoldLocation aiHoldLocation;
    /**
     * One vector overwritten in place by setAiDestination, so a reference from getAiDestination
     * sees later changes.
     */
    Vector2 aiDestination = new Vector2();

    /**
     * The getters return these lists themselves, not copies; ColonelWarShip reads and
     * RecoveryLogic clears them directly.
     */
    ArrayList<Vector2> tilesMoveable = new ArrayList<Vector2>();
    ArrayList<Vector2> tilesPotentiallyMoveable = new ArrayList<Vector2>();
    ArrayList<Vector2> targetLocations = new ArrayList<Vector2>();
    ArrayList<Vector2> possibleTargetsAi = new ArrayList<Vector2>();
    ArrayList<Vector2> aiPathToDestination = new ArrayList<Vector2>();
    ArrayList<Vector2> renderPathToDestination = new ArrayList<Vector2>();

    // read and written by the renderer, the AI turn and the attack logic
    public boolean aiAddedToAiTurnSequenceList;
    public boolean aiAssignedToVictoryLocationProtection;
    public boolean aiAttackRendering;
    public boolean aiAttackTodo;
    public boolean aiMoveTodo;
    public boolean aiWaitingSecondMoveLoopTodo;
    public int currPointOnPathToDest;
    public boolean isFireing;
    public boolean justFoundEnemy;
    public boolean moveRendering;
    /**
     * -1 until addCasulties records the first loss.
     */
    public int recentCas = -1;
    public int timeCas;
    public int timeFireing;
    public boolean spottedByPlayer;

    /**
     * typeIn is the sub type of UnitSpriteStats; the weapon, its effectiveness and the unit's
     * accuracy, close combat and morale follow from it and the name.
     */
    public Unit(int countryIn, String nameIn, int typeIn, int xIn, int yIn) {
        // Post-increment, so the first unit made gets id 0.
        id = nextId++;
        country = countryIn;
        name = nameIn;
        type = typeIn;
        // Three separate vectors: lastPosition is later overwritten with set(), which must not
        // move position or the render position.
        position = new Vector2(xIn, yIn);
        lastPosition = new Vector2(xIn, yIn);
        renderPosition = new Vector2(xIn, yIn);

        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
        weapon = unitSpriteStats.getWeaponFromType(type);
        weaponEffectiveness = unitSpriteStats.getWeaponEffectivenessFromWeapon(weapon);
        range = weaponEffectiveness.length;
        // Runs with this before the subclass constructor body, so hp and mp are still 0 at this
        // point.
        unitSpriteStats.setUnitStats(this);
        // name stays as given; only displayName may get the weapon appended.
        displayName = name;
        if (Debug.APPEND_WEAPONS_TO_UNIT_NAME) {
            appendWeaponToDisplayedUnitName(unitSpriteStats.getWeaponStringFromWeapon(weapon));
        }
    }

    /**
     * Base answers for units that don't land troops: no change to a land unit, and the type and
     * name stay the same after disembarking.
     */
    public boolean changeToLandUnit(GameState gameState, List<Unit> units) {
        return false;
    }

    public int getTypeAfterDisembarkTroopShip() {
        return type;
    }

    public String getNameAfterDisembarkTroopShip() {
        return name;
    }

    /**
     * Start of a turn part: full move points and one attack again.
     */
    public void reset() {
        // Refills move points from startMp and makes the current tile the undo point for the new
        // turn part.
        mp = startMp;
        attacksPerTurnRemaining = 1;
        justBroke = false;
        lastPosition.set(position);
    }

    /**
     * True while the move since the last finalised position can still be taken back; the caller
     * then moves the unit back to getLastPosition().
     */
    public boolean undoMove() {
        // A dead unit reports false, so its position is not rolled back.
        return !moveFinalized && !dead;
    }

    /**
     * Straight-line distance in tiles; callers truncate it to whole tiles where they need to.
     */
    public float distanceFromUnit(Vector2 pos) {
        // Euclidean: a unit two tiles across and one up from pos is sqrt(5), about 2.24, away.
        return distances(position, pos);
    }

    public float distances(Vector2 a, Vector2 b) {
        return a.dst(b);
    }

    /**
     * Steps along both axes. Takes its arguments as x, destX, y, destY.
     */
    public int distances(int x, int destX, int y, int destY) {
        // Manhattan distance: distances(2, 5, 3, 1) is |2 - 5| + |3 - 1| = 5.
        return Math.abs(x - destX) + Math.abs(y - destY);
    }

    public boolean isTileVisibleToUnit(GameState gameState, int x, int y) {
        return gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(this, x, y);
    }

    public boolean isEnemy(Unit unit) {
        return isEnemy(unit.getCountry());
    }

    public boolean isEnemy(int otherCountry) {
        return Game.COUNTRY.isEnemy(country, otherCountry);
    }

    /**
     * Takes hp off the unit and leaves one casualty sprite on its tile for every 100 lost.
     */
    public void addCasulties(int amount, List<CasualtyTile> casualtyTiles, int tileWidth, Random random) {
        // Capped so the counts never record more than the unit had: a loss of 150 against hp 120
        // records 120.
        if (amount > hp) {
            amount = hp;
        }
        hp -= amount;
        casulties += amount;
        // Each new loss replaces recentCas and restarts timeCas at 0.
        recentCas = amount;
        timeCas = 0;
        // Rounds amount/100 up: 1 to 100 lost leaves one sprite, 101 to 200 two, 0 none; each gets
        // a random offset below tileWidth and a random value from 0 to 2.
        for (int i = 0; i < (amount + 99) / 100; i++) {
            casualtyTiles.add(new CasualtyTile(position, new Vector2(random.nextInt(tileWidth), random.nextInt(tileWidth)), id, random.nextInt(3)));
        }
        // When the loss takes the last hp the unit is marked dead.
        if (hp <= 0) {
            setDead(true);
        }
    }

    /**
     * Casualties that rejoin the unit after it has recovered.
     */
    public void recoverCasulties(int amount) {
        // RecoveryLogic passes a quarter of the casualties: with 200, hp rises by 50 and 150
        // casualties remain.
        hp += amount;
        casulties -= amount;
    }

    public void addMissing(int amount) {
        // Capped at the hp left like addCasulties; these losses leave no casualty sprites.
        if (amount > hp) {
            amount = hp;
        }
        hp -= amount;
        missing += amount;
    }

    public void addSurrendered(int amount) {
        if (amount > hp) {
            amount = hp;
        }
        hp -= amount;
        surrendered += amount;
    }

    public void appendWeaponToDisplayedUnitName(String weaponString) {
        displayName = displayName + " (" + weaponString + ")";
    }

    public void setAsReinforcements(boolean isReinforcements, int turn) {
        reinforcements = isReinforcements;
        reinforcementsTurn = turn;
    }

    public boolean isReinforcements() {
        return reinforcements;
    }

    public int getReinforcementsTurn() {
        return reinforcementsTurn;
    }

    public void setColonel(GameState gameState) {
        // Replaces any colonel the unit had, dropping its behaviour and attackAtWill;
        // General.update calls it only when none exists.
        colonel = new Colonel(gameState, this);
    }

    public Colonel getColonel() {
        return colonel;
    }

    public String getHPString() {
        return "兵力";
    }

    public String getWeaponString() {
        return new UnitSpriteStats().getWeaponStringFromWeapon(weapon);
    }

    public void setHpFromSaveFile(int hpIn) {
        hp = hpIn;
    }

    public void setAsSkirmisher() {
        skirmishing = true;
    }

    public boolean isSkirmishing() {
        return skirmishing;
    }

    public void setDisordered(boolean disorderedIn) {
        // Only a change from disordered to ordered counts as a recovery; repeating the same value
        // adds nothing.
        if (disordered && !disorderedIn) {
            recoverTimes++;
        }
        disordered = disorderedIn;
    }

    public void setBroke(boolean broke) {
        justBroke = broke;
    }

    public boolean isJustBroke() {
        return justBroke;
    }

    public void setRecovering(boolean recoveringIn) {
        recovering = recoveringIn;
    }

    public boolean isRecovering() {
        return recovering;
    }

    public int getRecoverTimes() {
        return recoverTimes;
    }

    public void setRecoverTimes(int recoverTimesIn) {
        recoverTimes = recoverTimesIn;
    }

    /**
     * The last position stays where the move was last finalised, so that undo goes back there.
     */
    public void setPosition(int x, int y) {
        // Makes a new vector instead of setting in place, so a vector taken earlier from
        // getPosition keeps the old tile.
        position = new Vector2(x, y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public Vector2 getLastPosition() {
        return lastPosition;
    }

    public Vector2 getRenderPosition() {
        return renderPosition;
    }

    public void setAiDestination(int x, int y) {
        aiDestination.set(x, y);
    }

    public Vector2 getAiDestination() {
        return aiDestination;
    }

    public void setAiHoldLocation(AiHoldLocation aiHoldLocationIn) {
        aiHoldLocation = aiHoldLocationIn;
    }

    public AiHoldLocation getAiHoldLocation() {
        return aiHoldLocation;
    }

    public ArrayList<Vector2> getTilesMoveable() {
        return tilesMoveable;
    }

    public ArrayList<Vector2> getTilesPotentiallyMoveable() {
        return tilesPotentiallyMoveable;
    }

    public ArrayList<Vector2> getTargetLocations() {
        return targetLocations;
    }

    public ArrayList<Vector2> getPossibleTargetsAi() {
        return possibleTargetsAi;
    }

    public ArrayList<Vector2> getAiPathToDestination() {
        return aiPathToDestination;
    }

    public ArrayList<Vector2> getRenderPathToDestination() {
        return renderPathToDestination;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayNameIn) {
        displayName = displayNameIn;
    }

    public int getType() {
        return type;
    }

    public int getWeapon() {
        return weapon;
    }

    public float[] getWeaponEffectiveness() {
        return weaponEffectiveness;
    }

    public int getRange() {
        return range;
    }

    public int getCountry() {
        return country;
    }

    public int getHp() {
        return hp;
    }

    public int getStartHp() {
        return startHp;
    }

    public int getMp() {
        return mp;
    }

    public void setMp(int mpIn) {
        mp = mpIn;
    }

    public int getStartMp() {
        return startMp;
    }

    public int getCasulties() {
        return casulties;
    }

    public int getMissing() {
        return missing;
    }

    public int getSurrendered() {
        return surrendered;
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean deadIn) {
        dead = deadIn;
    }

    public boolean isDisordered() {
        return disordered;
    }

    public boolean isMoveFinalized() {
        return moveFinalized;
    }

    public void setMoveFinalized(boolean moveFinalizedIn) {
        moveFinalized = moveFinalizedIn;
        // Finalising copies the current tile into lastPosition, the point undo goes back to;
        // clearing the flag leaves lastPosition as it was.
        if (moveFinalized) {
            lastPosition.set(position);
        }
    }

    public int getAttacksPerTurnRemaining() {
        return attacksPerTurnRemaining;
    }

    /**
     * RecoveryLogic passes 0 to stop a recovering unit firing; reset() restores 1.
     */
    public void setAttacksPerTurnRemaining(int attacks) {
        attacksPerTurnRemaining = attacks;
    }

    public int getEdge() {
        return edge;
    }

    /**
     * -1 until a value is set here.
     */
    public void setEdge(int edgeIn) {
        edge = edgeIn;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracyIn) {
        accuracy = accuracyIn;
    }

    public float getCloseCombat() {
        return closeCombat;
    }

    public void setCloseCombat(float closeCombatIn) {
        closeCombat = closeCombatIn;
    }

    public float getMorale() {
        return morale;
    }

    public void setMorale(float moraleIn) {
        morale = moraleIn;
    }
}
