package com.brarorio.pixelsoldiers.ai.entities;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Answers questions about the coarse grid the brigadiers route over. Grid cell (gx, gy) covers the
 * tiles gx*GRID_SIZE to gx*GRID_SIZE+GRID_SIZE-1 across, and the same up.
 */
public class GridHelper {
    public static final int GRID_SIZE = 4;

    GameState gameState;

    public GridHelper(GameState gameState) {
        this.gameState = gameState;
    }

    public boolean isGridEmptyOfEnemy(int gridX, int gridY, Unit unit) {
        for (int x = gridX * GRID_SIZE; x < (gridX + 1) * GRID_SIZE; x++) {
            for (int y = gridY * GRID_SIZE; y < (gridY + 1) * GRID_SIZE; y++) {
                if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit)) {
                    return false;
                }
            }
        }
        return true;
    }
}
