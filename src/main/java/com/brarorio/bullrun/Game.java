/*
 * Serves as the libGDX application entry point. create loads settings, tutorial settings, textures
 * and audio, fills the country sprites, and then builds the StateManager. After that, each render
 * call and each resize is handed to the state manager, pause saves settings, and dispose frees the
 * assets and the states.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.ApplicationAdapter;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.StateManager;

public class Game extends ApplicationAdapter {

	public static final String TITLE = "Pixel Soldiers: Bull Run";
	public static final String Tag = "PixSo";	
	public static final String SETTINGS_KEY = "bullrun";

	public final static boolean NAPOLEONIC = false;
	
	public static final int V_WIDTH = 1280;
	public static final int V_HEIGHT = 720;

	/**
	 * One shared instance, read by the level order and other code through Game.COUNTRY.
	 */
	public final static Country COUNTRY = new Country();
	
	public final static MainTypeBattleModifer MAIN_TYPE_BATTLE_MODIFER = new MainTypeBattleModifer();
	
	
	StateManager stateManager;
	
	public void create() {
        Settings.load();
        SettingsTutorialsRead.load();


        Assets.loadTextures();
		Assets.loadAudio();
        
        // Must come after loadTextures and loadAudio, because setSprites copies references from
        // Assets fields.
        COUNTRY.setSprites();

        Game.Log("Assets finished");
		stateManager = new StateManager(this);
	}

	public void render() {
		stateManager.update();
	}
	
	public void resize(int width, int height) {
		// Skips the call when the state manager has not been built yet.
		if (stateManager != null) {
			stateManager.resize(width, height);
		}
	}
	public void resume() {
	}

	public void pause() {
		Game.Log("Paused");
		Settings.save();
        stateManager.phonePause();
	}

	public void dispose() {
		Assets.dispose();
		stateManager.dispose();
	}
	
	/**
	 * The body is empty, so every message passed here is discarded.
	 */
	public static void Log(String msg) {
	}
	
}
