/*
 * Loads the map files of a fixed pair of levels into the shared game world and constructs each
 * level against them, logging each step so that a level that fails to load shows up in the log.
 * Each map is loaded before its level is constructed, so the level is built while its own map is
 * the current one.
 */
package com.brarorio.bullrun.levels;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Used to check if a level can be loaded without errors
 */
public class LevelChecker {

    static Level level;

    public static void check(GameState gameState) {

        Game.Log("LEVEL_CHECKER_ACTIVATED");

        new LevelOrder();

        String levelName = "Philippi";
        checkLevel(gameState, levelName);
        // The constructed level is kept in the static field, replacing whichever level was checked
        // before it.
        level = new Level1Philippi(gameState);

        levelName = "test";
        checkLevel(gameState, levelName);
        level = new Level0Test(gameState);

        Game.Log("checking DONE");

    }//END of check()

    static void checkLevel(GameState gameState, String levelName) {

        Game.Log("checking: " + "Level" + levelName);
        // The previous map and renderer are disposed before being replaced, so checking several
        // levels in a row does not leave old ones allocated. For example, "Philippi" is loaded
        // from "maps/mapPhilippi.tmx".
        if (gameState.gameWorld.map != null) gameState.gameWorld.map.dispose();
        if (gameState.gameWorld.tileRenderer != null) gameState.gameWorld.tileRenderer.dispose();
        gameState.gameWorld.map = new TmxMapLoader().load("maps/map" + levelName + ".tmx");
        gameState.gameWorld.tileRenderer = new OrthogonalTiledMapRenderer(gameState.gameWorld.map);

    }//END of checkLevel()
}//END of LevelChecker
