package com.brarorio.pixelsoldiers;

import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Saves a battle in progress, one save per side, so it can be continued.
 */
public class SettingsLevelSave {

	public static boolean BUILD_BRIGADES_FROM_SAVE = false;

	public static void saveLevel(GameState gameState, int country) {
	}

	public static void destroyLevelSave(int country) {
	}
}
