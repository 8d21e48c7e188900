package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Answers questions about the coarse grid the brigadiers route over.
 */
public class GridHelper {
    GameState gameState;

    public GridHelper(GameState gameState) {
        this.gameState = gameState;
    }

    public boolean isGridEmptyOfEnemy(int gridX, int gridY, Unit unit) {
        return true;
    }
}
