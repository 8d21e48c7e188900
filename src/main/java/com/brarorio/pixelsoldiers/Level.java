/*
 * Builds the starting state of a battle from a Tiled map for two countries, indices 0 and 1. Units
 * come from the layer named by each country's CountryPeoplesString entry, victory locations from
 * the "Victory Locations" layer and AI hold locations from the "Ai Hold" layer, and every pixel
 * position is divided by 32 and truncated to a tile. The constructor allocates the lists, one
 * General per country, two empty briefings and a countryEdges array set to -1. Calls must come in
 * order: countryEdges must hold real edges before either placement method runs, because
 * hold-location owners and default unit edges read it. placeAiHoldLocations must run before
 * placeUnits, because each unit's Waypoint is looked up in the aiHoldLocations already built.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.entities.AiHoldLocation;
import com.brarorio.pixelsoldiers.ai.entities.General;
import com.brarorio.pixelsoldiers.ai.entities.WayPoint;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;

public class Level {
    /**
     * Edge codes passed to Unit.setEdge and stored in countryEdges. Other classes use the same
     * literals 0 to 3, so these values must stay as they are.
     */
    public static final int EAST = 2;
    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int WEST = 3;
    protected int forcedAiBehaviorBritain;
    protected int forcedAiBehaviorFrance;
    protected int forcedAiBehaviorPrussia;
    protected String levelName;
    protected int numTurns;
    protected int playerCountry;
    protected VictoryCondition victoryCondition;
    protected int victoryOriginalOwner;
    GameState gameState;
    LevelOrder levelOrder;
    protected List<Unit> units;
    protected List<VictoryLocation> victoryLocations;
    protected List<WayPoint> wayPoints;
    protected List<AiHoldLocation> aiHoldLocations;
    protected List<Integer> countriesList;
    /**
     * One General per country index, 0 and 1, each created in the constructor with the shared
     * gameState.
     */
    public List<General> generalList;
    /**
     * Edge code per country index, starting at -1 for both. placeUnits uses it as the default edge
     * for units whose object has no edge property, and setupAHL uses it to turn an edge name into
     * an owning country.
     */
    protected int[] countryEdges;
    protected ArrayList<Integer> teamList0;
    protected ArrayList<Integer> teamList1;
    /**
     * Starts as two empty strings, one per country index.
     */
    public String[] briefing;

    /**
     * Leaves every field at its Java default, so all lists, arrays and gameState are null.
     */
    Level() {
    }

    /**
     * The per-country arrays and the General list are sized for exactly two countries, matching
     * the two-pass loops in placeUnits.
     */
    protected Level(GameState gameState) {
        this.gameState = gameState;
        this.levelOrder = new LevelOrder();
        this.units = new ArrayList();
        this.victoryLocations = new ArrayList();
        this.wayPoints = new ArrayList();
        this.aiHoldLocations = new ArrayList();
        this.countriesList = new ArrayList<Integer>();
        this.generalList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            this.generalList.add(new General(gameState, i));
        }
        this.countryEdges = new int[2];
        for (int i = 0; i < 2; i++) {
            this.countryEdges[i] = -1;
        }
        this.teamList0 = new ArrayList();
        this.teamList1 = new ArrayList();
        this.briefing = new String[2];
        for (int i = 0; i < 2; i++) {
            this.briefing[i] = "";
        }
    }

    /**
     * For each country index, reads every object with a "type" property on that country's layer
     * and filters it by its IfPlayer and IfPlayerHard tags. It then creates the unit at its tile,
     * owned by that country, and applies the object's edge, Turn and Waypoint properties to every
     * unit on that tile. A country whose layer is missing adds nothing.
     */
    protected void placeUnits() {
        String currentCountryName;
        int i = 0;
        while (i < 2) {
            currentCountryName = Game.COUNTRY.CountryPeoplesString[i];
            TiledMap map = this.gameState.gameWorld.map;
            if (map.getLayers().get(currentCountryName) != null) {
                nextObject:
                for (MapObject object : map.getLayers().get(currentCountryName).getObjects()) {
                    if (object.getProperties().containsKey("type")) {
                        int j;
                        // The tags are only checked outside a two-player skirmish and above easy
                        // difficulty. In those two cases the else branch drops every tagged
                        // object, so tagged units never appear.
                        if (!(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) && Settings.getDifficulty() != Settings.DIFFICULTY_EASY) {
                            // Skip units meant only for when another country is played
                            if (object.getProperties().containsKey("IfPlayer")) {
                                for (j = 0; j < 2; j++) {
                                    // The object is kept only when the named country is the
                                    // player's. For example, IfPlayer naming CountryNameString[1]
                                    // while playerCurrentCountry is 0 skips it, and a value that
                                    // matches neither country name keeps it.
                                    if (object.getProperties().get("IfPlayer").toString().contentEquals(Game.COUNTRY.CountryNameString[j]) && Settings.playerCurrentCountry != j) {
                                        continue nextObject;
                                    }
                                }
                            }
                            if (object.getProperties().containsKey("IfPlayerHard")) {
                                for (j = 0; j < 2; j++) {
                                    // Stricter than IfPlayer: the object survives only when the
                                    // player is the named country and difficulty is HARD, so on
                                    // normal difficulty it is skipped even for that player.
                                    if (object.getProperties().get("IfPlayerHard").toString().contentEquals(Game.COUNTRY.CountryNameString[j]) && (Settings.playerCurrentCountry != j || Settings.getDifficulty() != Settings.DIFFICULTY_HARD)) {
                                        continue nextObject;
                                    }
                                }
                            }
                        } else if (object.getProperties().containsKey("IfPlayer") || object.getProperties().containsKey("IfPlayerHard")) {
                            continue;
                        }
                        // Tiled positions are in pixels with 32-pixel tiles, and the cast
                        // truncates, so x = 100.0 gives 3.125 and then tile 3.
                        float x = (Float) object.getProperties().get("x") / 32.0f;
                        float y = (Float) object.getProperties().get("y") / 32.0f;
                        int intx = (int) x;
                        int inty = (int) y;
                        // A nameless object is given the name "Unit" and a log line, since the
                        // name is passed on to createUnit.
                        if (object.getName() == null) {
                            object.setName("Unit");
                            Game.Log("UNIT HAS NO NAME: Level.placeUnits()");
                        }
                        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
                        int type = unitSpriteStats.convertTypeStringToTypeInt(object.getProperties().get("type").toString());
                        unitSpriteStats.createUnit(this.gameState, object.getName(), type, this.units, intx, inty, i);
                        this.gameState.gameWorld.tileHelper = new TileHelper(this.gameState);
                        unitSpriteStats.createTroopShips(this.gameState, this.units);
                        // Units are matched by tile, not by identity, so every unit on this tile
                        // takes this object's edge, including units placed earlier by other
                        // objects. An edge value other than the four names leaves the edge
                        // unchanged. Without the property, the unit gets its country's
                        // countryEdges entry, which is -1 if it was never set.
                        for (j = 0; j < this.units.size(); j++) {
                            Unit unit = this.units.get(j);
                            if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                                if (object.getProperties().containsKey("edge")) {
                                    if (object.getProperties().get("edge").toString().contentEquals("NORTH")) {
                                        unit.setEdge(NORTH);
                                    }
                                    if (object.getProperties().get("edge").toString().contentEquals("SOUTH")) {
                                        unit.setEdge(SOUTH);
                                    }
                                    if (object.getProperties().get("edge").toString().contentEquals("EAST")) {
                                        unit.setEdge(EAST);
                                    }
                                    if (object.getProperties().get("edge").toString().contentEquals("WEST")) {
                                        unit.setEdge(WEST);
                                    }
                                } else {
                                    unit.setEdge(this.countryEdges[unit.getCountry()]);
                                }
                            }
                        }
                        int k;
                        Unit unit;
                        // Turn is read by comparing its text with "0" to "99". So "12" calls
                        // setAsReinforcements(true, 12), while "100" or "012" matches nothing and
                        // the unit is not marked.
                        if (object.getProperties().containsKey("Turn")) {
                            for (j = 0; j < this.units.size(); j++) {
                                unit = this.units.get(j);
                                if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                                    for (k = 0; k < 100; k++) {
                                        if (object.getProperties().get("Turn").toString().contentEquals("" + k)) {
                                            unit.setAsReinforcements(true, k);
                                        }
                                    }
                                }
                            }
                        }
                        // Waypoint uses the same "0" to "99" text match, then links the unit to
                        // each hold location whose id equals it. If aiHoldLocations is still
                        // empty, no link is made.
                        if (object.getProperties().containsKey("Waypoint")) {
                            for (j = 0; j < this.units.size(); j++) {
                                unit = this.units.get(j);
                                if (intx == unit.getPosition().x && inty == unit.getPosition().y) {
                                    for (k = 0; k < 100; k++) {
                                        if (object.getProperties().get("Waypoint").toString().contentEquals("" + k)) {
                                            int unitWaypointID = k;
                                            for (int holdIndex = 0; holdIndex < this.aiHoldLocations.size(); holdIndex++) {
                                                AiHoldLocation aiHoldLocation = this.aiHoldLocations.get(holdIndex);
                                                if (unitWaypointID == aiHoldLocation.getId()) {
                                                    unit.setAiHoldLocation(aiHoldLocation);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Adds a VictoryLocation at the tile of every object whose type is exactly "victory GOLD",
     * named after the object and each worth the same points. Other types are ignored, and a
     * missing layer adds nothing.
     */
    protected void placeVictoryLocations(int points) {
        String layerName = "Victory Locations";
        TiledMap map = this.gameState.gameWorld.map;
        if (map.getLayers().get(layerName) != null) {
            for (MapObject object : map.getLayers().get(layerName).getObjects()) {
                if (object.getProperties().get("type").toString().contentEquals("victory GOLD")) {
                    float x = (Float) object.getProperties().get("x") / 32.0f;
                    float y = (Float) object.getProperties().get("y") / 32.0f;
                    this.victoryLocations.add(new VictoryLocation(new Vector2((int) x, (int) y), points, object.getName()));
                }
            }
        }
    }

    /**
     * Builds aiHoldLocations in two passes: objects with an Id first, then those without, so every
     * numbered hold comes before the unnumbered ones in the list. Id and Goto are parsed by
     * matching the text "0" to "99", and anything else stays -1. For example, Id "7" gives 7 and
     * Id "abc" gives -1, but that object is still added.
     */
    protected void placeAiHoldLocations() {
        String layerName = "Ai Hold";
        TiledMap map = this.gameState.gameWorld.map;
        if (map.getLayers().get(layerName) != null) {
            int k;
            for (MapObject object : map.getLayers().get(layerName).getObjects()) {
                if (object.getProperties().get("Id") != null) {
                    int id = -1;
                    for (k = 0; k < 100; k++) {
                        if (object.getProperties().get("Id").toString().contentEquals("" + k)) {
                            id = k;
                        }
                    }
                    int gotoId = -1;
                    if (object.getProperties().get("Goto") != null) {
                        for (k = 0; k < 100; k++) {
                            if (object.getProperties().get("Goto").toString().contentEquals("" + k)) {
                                gotoId = k;
                            }
                        }
                    }
                    setupAHL(object, id, gotoId);
                }
            }
            for (MapObject object : map.getLayers().get(layerName).getObjects()) {
                if (object.getProperties().get("Id") == null) {
                    setupAHL(object, -1, -1);
                }
            }
        }
    }

    /**
     * Adds one hold location at the object's tile. The object's name sets priority: HIGH 0, NORMAL
     * 1, RESERVE 3, any other name 2. Its type names an edge, and the owner is the country whose
     * countryEdges entry equals that edge; with countryEdges {WEST, EAST}, a type of "EAST" gives
     * owner 1. If no country has that edge, or the type is not an edge name, owner stays -1. If
     * both countries share the edge, the loop leaves index 1.
     */
    private void setupAHL(MapObject object, int id, int gotoId) {
        float x = (Float) object.getProperties().get("x") / 32.0f;
        float y = (Float) object.getProperties().get("y") / 32.0f;
        int intx = (int) x;
        int inty = (int) y;
        int priority;
        if (object.getName().toString().contentEquals("HIGH")) {
            priority = 0;
        } else if (object.getName().toString().contentEquals("NORMAL")) {
            priority = 1;
        } else if (object.getName().toString().contentEquals("RESERVE")) {
            priority = 3;
        } else {
            priority = 2;
        }
        int owner = -1;
        if (object.getProperties().get("type").toString().contentEquals("EAST")) {
            for (int i = 0; i < this.countryEdges.length; i++) {
                if (this.countryEdges[i] == EAST) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("WEST")) {
            for (int i = 0; i < this.countryEdges.length; i++) {
                if (this.countryEdges[i] == WEST) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("NORTH")) {
            for (int i = 0; i < this.countryEdges.length; i++) {
                if (this.countryEdges[i] == NORTH) {
                    owner = i;
                }
            }
        } else if (object.getProperties().get("type").toString().contentEquals("SOUTH")) {
            for (int i = 0; i < this.countryEdges.length; i++) {
                if (this.countryEdges[i] == SOUTH) {
                    owner = i;
                }
            }
        }
        this.aiHoldLocations.add(new AiHoldLocation(new Vector2(intx, inty), priority, owner, id, gotoId));
    }

    /**
     * Returns the list itself, so a caller that adds or removes units changes this level's units;
     * the other list getters behave the same way.
     */
    public List<Unit> getUnits() {
        return this.units;
    }

    public List<VictoryLocation> getVictoryLocations() {
        return this.victoryLocations;
    }

    public List<AiHoldLocation> getAiHoldLocations() {
        return this.aiHoldLocations;
    }

    public List<Integer> getCountriesList() {
        return this.countriesList;
    }

    public List<Integer> getTeamList0() {
        return this.teamList0;
    }

    public List<Integer> getTeamList1() {
        return this.teamList1;
    }

    public int getPlayerCountry() {
        return Settings.playerCurrentCountry;
    }

    public VictoryCondition getVictoryCondition() {
        return this.victoryCondition;
    }

    public int getVictoryOriginalOwner() {
        return this.victoryOriginalOwner;
    }

    public String getLevelName() {
        return this.levelName;
    }

    /**
     * Asks levelOrder using the playerCountry field and levelName, so both must be set for the
     * answer to describe this level.
     */
    public boolean isLastLevel() {
        return this.levelOrder.isLastLevel(this.playerCountry, this.levelName);
    }

    /**
     * Returns the edge code for country 0 or 1, or -1 if none was assigned; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getEdge(int country) {
        return this.countryEdges[country];
    }
}
