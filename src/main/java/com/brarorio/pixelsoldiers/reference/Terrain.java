/*
 * Defines the integer ids of the fourteen terrain kinds, the move points each costs to enter, and
 * display names. Ids, move costs and names are separate constants matched only by their shared
 * prefix, so a new terrain needs all three added by hand.
 */
package com.brarorio.pixelsoldiers.reference;

public class Terrain {
	
	/**
	 * Ids run contiguously from 0 to 13 in no particular order.
	 */
	public static final int TREES = 0;
	public static final int STREAM = 1;
	public static final int GRASS = 2;
	public static final int VILLAGE = 3;
	public static final int BRIDGE = 4;
	public static final int FARMHOUSE = 5;
	public static final int RIVER = 6;
	public static final int MOUNTAIN = 7;
	public static final int FORD = 8;
	public static final int WALL = 9;
	public static final int ORCHARD = 10;
	public static final int SEA = 11;
	public static final int SHORE = 12;
	public static final int WHEAT = 13;

	//MP - move points needed to enter the terrain.
	public static final int IMPASSABLE = 99;
	/**
	 * The _ARTILLERY variants give the higher cost artillery pays; terrain with no variant costs
	 * all units the same.
	 */
	public static final int TREES_MP = 2;
	public static final int TREES_MP_ARTILLERY = 3;
	public static final int ORCHARD_MP = 2;
	public static final int ORCHARD_MP_ARTILLERY = 3;
	public static final int STREAM_MP = 3;
	public static final int STREAM_MP_ARTILLERY = 4;
	public static final int GRASS_MP = 1;
	public static final int WHEAT_MP = 2;
	/**
	 * Wheat costs artillery no more than other units.
	 */
	public static final int WHEAT_MP_ARTILLERY = 2;
	public static final int VILLAGE_MP = 2;
	public static final int BRIDGE_MP = 1;
	public static final int FARMHOUSE_MP = 2;
	/**
	 * IMPASSABLE (99) makes rivers, mountains, sea and shore unenterable by land movement.
	 */
	public static final int RIVER_MP = IMPASSABLE;
	public static final int MOUNTAIN_MP = IMPASSABLE;
	public static final int MOUNTAIN_ELEVATION = 9;
	public static final int FORD_MP = 3;
	public static final int FORD_MP_ARTILLERY = 4;
	public static final int WALL_MP = 2;
	public static final int SEA_MP = IMPASSABLE;
	/**
	 * Ships pay 1 to move over sea, which is impassable to everything else.
	 */
	public static final int SEA_MP_SHIP = 1;
	public static final int SHORE_MP = IMPASSABLE;
	/**
	 * Shore stays impassable for artillery too.
	 */
	public static final int SHORE_MP_ARTILLERY = IMPASSABLE;
	
	//Strings
	public static final String TREES_STRING = "Forest";
	/**
	 * Display names differ from the id names in places, such as Clear for GRASS and Forest for
	 * TREES.
	 */
	public static final String STREAM_STRING = "Stream";
	public static final String GRASS_STRING = "Clear";
	public static final String VILLAGE_STRING = "Village";
	public static final String BRIDGE_STRING = "Bridge";
	public static final String FARMHOUSE_STRING = "Farmhouse";
	public static final String RIVER_STRING = "River";
	public static final String MOUNTAIN_STRING = "Mountain";
	public static final String FORD_STRING = "Ford";
	public static final String WALL_STRING = "Wall";
	public static final String ORCHARD_STRING = "Orchard";
	public static final String SEA_STRING = "Sea";
	public static final String SHORE_STRING = "Shore";
	public static final String WHEAT_STRING = "Wheat Field";
	
}
