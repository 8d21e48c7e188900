package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class ColonelInfantryCavalryAttack implements ColonelBehavior {

    @Override
    public void doAi(GameState gameState, Unit unit) {
        unit.setAiDestination((int) unit.getPosition().x, (int) unit.getPosition().y);
    }

    @Override
    public int getBehaviorCode() {
        return 1;
    }
}
