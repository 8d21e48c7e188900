package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * A disordered unit draws back to the safest tile it can reach, where it can recover.
 */
public class ColonelRecover implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        gameState.gameWorld.aiMoveLogic.moveUnitToSafetyForRecovery(unit);
    }

    @Override
    public int getBehaviorCode() {
        return 4;
    }
}
