package com.brarorio.pixelsoldiers.entities;

import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.ai.behavior.ColonelInfantryCavalryAttack;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * A ship carrying a land unit. Its hp is the carried unit's strength, and the land unit's name and
 * type are kept for disembarking.
 */
public class TroopShip extends Unit implements UnitInterface {
    //hp represents the strength of the unit being carried.
    public static final int MP = 5;

    public static final String NAME = "TroopShip";
    String nameAfterDisembark;
    int typeAfterDisembark;

    public TroopShip(String nameWhenOnLand, int typeWhenOnLand, int attachedUnitCountryIn, int attachedUnitHpIn, int xIn, int yIn) {
        // The troop ship type is passed for the ship itself, while the displayed name and weapon
        // come from the carried unit.
        super(attachedUnitCountryIn, "运兵船", UnitSpriteStats.TYPE_TROOPSHIP, xIn, yIn);
        hp = attachedUnitHpIn;
        mp = MP;
        startMp = MP;
        startHp = hp;

        nameAfterDisembark = nameWhenOnLand;
        typeAfterDisembark = typeWhenOnLand;

        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
        int boardedUnitWeapon = unitSpriteStats.getWeaponFromType(typeWhenOnLand);
        String boardedUnitWeaponString = unitSpriteStats.getWeaponStringFromWeapon(boardedUnitWeapon);
        setDisplayName(nameWhenOnLand);//in display form
        appendWeaponToDisplayedUnitName(boardedUnitWeaponString);
    }

    @Override
    public boolean changeToLandUnit(GameState gameState, List<Unit> units) {
        //create a land unit based on the attributes the transport ship was carrying.
        UnitSpriteStats unitSpriteStats = new UnitSpriteStats();
        unitSpriteStats.createUnit(gameState, nameAfterDisembark, typeAfterDisembark, units, (int) getPosition().x, (int) getPosition().y, country);
        // This depends on createUnit appending the new unit to the end of units.
        Unit newLandUnit = units.get(units.size() - 1);//get the unit that was just created so we can change the hp.
        newLandUnit.setHpFromSaveFile(hp);
        newLandUnit.setEdge(getEdge());//has just disembarked so copy being on edge
        newLandUnit.setColonel(gameState);//create colonel for this unit since it was just created.
        // The colonel has to exist before its AI can be changed, so setColonel comes first.
        newLandUnit.getColonel().changeAi(new ColonelInfantryCavalryAttack());
        setDead(true);
        return true;
    }

    @Override
    public int getMainType() {
        // Main type code 4.
        return 4;
    }

    @Override
    public void playMoveSound() {
        Assets.playSound(Assets.shipSound);
    }

    @Override
    public int getTypeAfterDisembarkTroopShip() {
        return typeAfterDisembark;
    }

    @Override
    public String getNameAfterDisembarkTroopShip() {
        return nameAfterDisembark;
    }
}
