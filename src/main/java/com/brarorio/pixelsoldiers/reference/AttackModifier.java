package com.brarorio.pixelsoldiers.reference;

/**
 * Terrain fire defence is subtracted from attack, so a negative value raises attack against units
 * on that terrain: bridge and ford at -0.3 add 30%.
 */
public class AttackModifier {
	
	//Amount attack reduced by when firing into (e.g. fire into trees).
	public static final float TREES_FIRE_DEFENCE = 0.2F;
	public static final float FARMHOUSE_FIRE_DEFENCE = 0.6F;
	public static final float VILLAGE_FIRE_DEFENCE = 0.3F;
	public static final float WALL_FIRE_DEFENCE = 0.35F;
	public static final float GRASS_FIRE_DEFENCE = 0.0F;
	public static final float BRIDGE_FIRE_DEFENCE = -0.3F;
	public static final float STREAM_FIRE_DEFENCE = 0.0F;
	public static final float FORD_FIRE_DEFENCE = -0.3F;
	public static final float RIVER_FIRE_DEFENCE = 0.0F;
	public static final float MOUNTAIN_FIRE_DEFENCE = 0.0F;
	public static final float WHEAT_FIRE_DEFENCE = 0.1F;
	public static final float ORCHARD_FIRE_DEFENCE = 0.15F;
	public static final float SEA_FIRE_DEFENCE = 0.0F;
	public static final float SHORE_FIRE_DEFENCE = 0.0F;

	//Amount units attack increased by when firing from a hill.
	public static final float HILL_ATTACK_BOOST = 0.2F;

	/**
     * No effectiveness for no weapon type (used for units that can't attack).
     */
    public static final float[] NO_WEAPON_EFFECTIVENESS = {};
	
	public static final float[] MUSKET_EFFECTIVENESS = {0.30F, 0.15F};
	
	public static final float[] RIFLE_EFFECTIVENESS = {0.24F, 0.20F, 0.15F};
	
	public static final float[] CARBINE_EFFECTIVENESS = {0.20F, 0.15F};

	/**
	 * Lengths differ by weapon (musket 2, rifle 3, artillery 21, rifled artillery 28), so any
	 * index must stay below the length of the array chosen.
	 */
	public static final float[] ARTILLERY_EFFECTIVENESS = {2.5F, 1.7F, 0.9F,0.8F,0.8F,0.8F,0.8F, 0.6F,0.6F,0.6F,0.6F,0.6F,0.6F,0.6F,0.6F, 0.4F,0.4F,0.4F,0.4F,0.4F,0.4F};

	public static final float[] ARTILLERY_RIFLE_EFFECTIVENESS = {1.8F,1.1F, 0.8F,0.8F,0.8F,0.8F,0.8F, 0.7F,0.7F,0.7F,0.7F,0.7F,0.7F,0.7F,0.7F, 0.6F,0.6F,0.6F,0.6F,0.6F,0.6F, 0.4F,0.4F,0.4F,0.4F, 0.2F,0.2F,0.2F};
	
}
