/*
 * Drives the turn cycle: each country in the level's country list plays one turn part in order,
 * and a full turn ends when the last country's part ends. endTurn credits captured victory
 * locations, advances the counters, resets units and then calls setupTurn. setupTurn refreshes the
 * HUD, saves on human parts and picks the next game mode. Afterwards endTurn tests for game over
 * and hands non-player parts to the AI logic. currTurnPart is 1-based and indexes the country
 * list, so getCurrTeam and every turn-dependent call rely on it staying within 1..size.
 */
package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class TurnManager {

    GameState gameState;
    /**
     * 1-based position in the level's country list; getCurrTeam subtracts one before indexing.
     */
    int currTurnPart;
    /**
     * Full-turn counter starting at 1; it increases only when the last country's part ends.
     */
    int turn;

    public TurnManager(GameState gameState) {
        this.gameState = gameState;

        this.currTurnPart = 1;
        this.turn = 1;
    }

    /**
     * Prepares the HUD, saves and mode for the country whose part has just begun; endTurn calls it
     * after moving the counters, so getCurrTeam already returns the new team.
     */
    public void setupTurn() {

        // If its a skirmish where both players are humans OR the current team is the player's country
        boolean isPlayerTurn = (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) || getCurrTeam() == gameState.gameWorld.level.getPlayerCountry();

        gameState.gameWorld.reinforcements.newTurnPartUpdate();

        gameState.gameWorld.unitSelectionLogic.unselectUnits();
        gameState.gameStateStage.setVisibleUnitInfoLabel(false);

        // Test if any units need to be recovered.
        gameState.gameWorld.unitRecoverLogic.unitsRecoveredTest(getCurrTeam());

        // set country name label
        gameState.gameStateStage.setTeamLabelText(Game.COUNTRY.CountryNameString[getCurrTeam()]);

        setTurnLabelText();

        gameState.gameStateStageTurnStart.setTurnStartLabel(getCurrTeam());

        // In a two-player skirmish every part is saved; otherwise only parts of the player's
        // country trigger a campaign or skirmish save, followed by a level save.
        if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
            SettingsSkirmishSave.saveSkirmish(true);
            SettingsLevelSave.saveLevel(this.gameState, Settings.playerCurrentCountry);
        } else {
            if (getCurrTeam() == gameState.gameWorld.level.getPlayerCountry()) {

                if (!Settings.isSkirmish) {
                    SettingsCampaignSave.saveCampaign(true);
                } else {
                    SettingsSkirmishSave.saveSkirmish(true);
                }
                SettingsLevelSave.saveLevel(this.gameState, Settings.playerCurrentCountry);
            }
        }

        if (isPlayerTurn) {
            gameState.gameWorld.movementLogic.finaliseMoves();
        }

        // The order of checks matters: the turn-1 case wins over the tutorial check, and any
        // non-player part gets mode 8 whatever the turn number.
        if (gameState.gameWorld.getTurnManager().getCurrTurn() == 1 && isPlayerTurn) {
            // Turn 1
            gameState.changeMode(7);
        } else if (!isPlayerTurn) {
            gameState.changeMode(8);
        } else if (gameState.gameWorld.tutorialMessages.openTutorialChecker()) {
            gameState.changeMode(9);
        } else {
            gameState.changeMode(6);
        }

        // check for newly spotted enemies for each unit
        if (isPlayerTurn) {
            // Only living units of the current team are checked, and only on a player part.
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);
                if (unit.getCountry() == getCurrTeam()) {
                    if (!unit.isDead()) {
                        gameState.gameWorld.movementLogic.checkNewEnemySpotted(unit);
                    }
                }
            }
        }

    }

    /**
     * Ends the current country's part and starts the next one; the steps must run in this order
     * because setupTurn and testGameOver read the already-advanced counters.
     */
    public void endTurn() {

        Game.Log("endTurn");

        // A living unit standing exactly on a victory location (distance 0 in tile coordinates)
        // takes it over; this runs before the part advances, so units of every country are tested.
        for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
            Unit unit = gameState.gameWorld.level.getUnits().get(i);
            for (int c = 0; c < gameState.gameWorld.level.getVictoryLocations().size(); c++) {
                VictoryLocation vcLocation = gameState.gameWorld.level.getVictoryLocations().get(c);
                if (!unit.isDead()) {
                    float distanceBetweenUnitAndVictoryLocationInTiles = Vector2.dst(unit.getPosition().x, unit.getPosition().y, vcLocation.getPos().x, vcLocation.getPos().y);
                    if (distanceBetweenUnitAndVictoryLocationInTiles == 0) {
                        if (unit.getCountry() != vcLocation.getOwner()) {
                            vcLocation.setOwner(unit.getCountry());
                        }
                    }
                }

            }
        }

        // Example with countries [3, 5, 7]: when part 3 ends, turn goes from 4 to 5 and the part
        // returns to 1; when part 1 ends, only the part moves to 2.
        if (currTurnPart == gameState.gameWorld.level.getCountriesList().size()) {
            turn++;
            currTurnPart = 1;
        } else {
            currTurnPart++;
        }

        Level level = gameState.gameWorld.level;

        // reset each unit for the new turn part
        for (int i = 0; i < level.getUnits().size(); i++) {
            Unit unit = level.getUnits().get(i);
            // Every unit is reset, not only those of the incoming team.
            unit.reset();
        }

        //turn off tile if selected
        gameState.gameWorld.unitSelectionLogic.unselectTile();


        setupTurn();

        // If its a skirmish where both players are humans OR the current team is the player's country
        boolean isPlayerTurn = (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) || getCurrTeam() == gameState.gameWorld.level.getPlayerCountry();

        // isPlayerTurn above is computed after setupTurn, so it refers to the new team.
        // testGameOver runs after setupTurn's save, so on game over that level save is deleted
        // again.
        level.getVictoryCondition().testGameOver();

        if (!isPlayerTurn) {
            // generalList is indexed by country id here, not by turn part.
            gameState.gameWorld.aiLogic.newAiTurn(level.generalList.get(getCurrTeam()));
        }

        SettingsLevelSave.BUILD_BRIGADES_FROM_SAVE = false;


    }

    void setTurnLabelText() {
        // With turn 3 and a 20-turn limit the label reads "回合 3 / 20".
        gameState.gameStateStage.setTurnLabelText("回合 " + (turn) + " / " + gameState.gameWorld.level.getVictoryCondition().getNumTurns());
    }

    public int getCurrTeam() {
        // With countries [3, 5], part 2 returns 5; a part outside 1..size throws
        // IndexOutOfBoundsException.
        return gameState.gameWorld.level.getCountriesList().get(currTurnPart - 1);
    }

    public boolean isHumanTurn() {
        return Settings.isHumanCountry(getCurrTeam());
    }

    public int getInactiveTeam() {
        // Maps country 0 to 1 and every other id to 0.
        return (getCurrTeam() == 0) ? 1 : 0;
    }

    public int getTotalTurns() {
        return gameState.gameWorld.level.getVictoryCondition().getNumTurns();
    }

    public int getCurrTurn() {
        return turn;
    }

    public int getCurrTurnPart() {
        return currTurnPart;
    }

    /**
     * Only the counter and label change; setupTurn is not run.
     */
    public void setTurnFromSave(int turn) {
        this.turn = turn;
        setTurnLabelText();
    }

    public void setTurnPartFromSave(int turnPart) {
        currTurnPart = turnPart;
        setTurnLabelText();
    }
}
