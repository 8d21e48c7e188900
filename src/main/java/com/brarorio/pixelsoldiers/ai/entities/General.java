/*
 * Decides each AI turn whether a country holds or attacks, and gives each of its living units a
 * matching behaviour. update sets the code from victory-location ownership and refills the single
 * brigadier with the country's infantry, cavalry and artillery. It then routes the brigadier
 * toward the first victory location's grid cell and runs the fire-at-will check. The brigadier and
 * grid helper are made once and reused each turn.
 */
package com.brarorio.pixelsoldiers.ai.entities;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.Point;
import com.brarorio.pixelsoldiers.ai.AiAttackBrigadeLogic;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelArtilleryDefence;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelBehavior;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAiHold;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelTroopShip;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelWarShip;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * Commands one country's units in an AI turn.
 */
public class General {
    GameState gameState;
    int country;
    int behaviorCode;
    public GridHelper gridHelper;
    Brigadier brigadier;

    public General(GameState gameState, int country) {
        this.gameState = gameState;
        this.country = country;
        gridHelper = new GridHelper(gameState);
        brigadier = new Brigadier(this);
    }

    public int getCountry() {
        return country;
    }

    /**
     * 0 hold and defend, 1 attack.
     */
    public int getBehaviorCode() {
        return behaviorCode;
    }

    /**
     * Start of an AI turn: hold while the country owns every victory location, attack otherwise.
     * Units get a colonel matching that and their type (recovering ones keep theirs), and the land
     * units' brigadier routes to the first victory location and sets fire at will.
     */
    public void update() {
        // Any victory location not owned by this country, the unowned -1 included, switches to
        // attack; with none at all the code stays 0.
        behaviorCode = 0;
        for (VictoryLocation victoryLocation : gameState.gameWorld.level.getVictoryLocations()) {
            if (victoryLocation.getOwner() != country) {
                behaviorCode = 1;
            }
        }

        brigadier.getUnits().clear();
        for (Unit unit : gameState.gameWorld.level.getUnits()) {
            if (unit.isDead() || unit.getCountry() != country) {
                continue;
            }
            if (unit.getColonel() == null) {
                unit.setColonel(gameState);
            }
            // Code 4 is recovery, so a recovering unit keeps its behaviour instead of being
            // switched to hold or attack.
            if (unit.getColonel().getBehaviorCode() != 4) {
                unit.getColonel().changeAi(newColonelBehavior(unit));
            }
            // Main types below 3 are infantry, cavalry and artillery; warships and troop ships
            // stay out of the brigade.
            if (unit.getMainType() < 3) {
                brigadier.getUnits().add(unit);
            }
        }

        if (!brigadier.getUnits().isEmpty() && !gameState.gameWorld.level.getVictoryLocations().isEmpty()) {
            AiAttackBrigadeLogic brigadeLogic = new AiAttackBrigadeLogic(gameState, brigadier);
            Vector2 objective = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
            // The cast applies before the division, giving the grid cell: a victory location at
            // tile (9, 14) with GRID_SIZE 4 is cell (2, 3).
            brigadeLogic.setGridRouteBrigadier(new Point((int) objective.x / GridHelper.GRID_SIZE, (int) objective.y / GridHelper.GRID_SIZE), new ArrayList<Brigadier>());
            brigadeLogic.brigadeFireAtWillTest(this);
        }
    }

    ColonelBehavior newColonelBehavior(Unit unit) {
        switch (unit.getMainType()) {
            case 2:
                return behaviorCode == 0 ? new ColonelArtilleryDefence() : new ColonelArtilleryAttack();
            case 3:
                return new ColonelWarShip();
            case 4:
                return new ColonelTroopShip();
            // Any main type other than 2, 3 or 4 falls to the infantry and cavalry behaviours.
            default:
                return behaviorCode == 0 ? new ColonelInfantryCavalryAiHold() : new ColonelInfantryCavalryAttack();
        }
    }
}
