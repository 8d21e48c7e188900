package com.brarorio.pixelsoldiers.ai.behavior;

import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * One way a colonel handles its unit: doAi sets the unit's AI destination. Codes: 0 hold or
 * defend, 1 attack, 4 recover.
 */
public interface ColonelBehavior {

    void doAi(GameState gameState, Unit unit);

    int getBehaviorCode();
}
