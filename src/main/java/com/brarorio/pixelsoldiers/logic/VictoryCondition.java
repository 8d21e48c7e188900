/*
 * Decides when a level ends and settles who owns the victory locations at that point.
 * testGameOver, which TurnManager.endTurn calls after each part, ends the game once the turn
 * counter passes numTurns or either team has no living units. It then hands the locations to the
 * surviving side and, outside two-player skirmish, gives the player's country every location not
 * held by an enemy. On game over it saves campaign or skirmish progress and deletes the level
 * save.
 */
package com.brarorio.pixelsoldiers.logic;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsLevelSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class VictoryCondition {

    GameState gameState;

    /**
     * Turn limit; the game ends when TurnManager's turn reaches numTurns + 1.
     */
    private int numTurns;
    boolean gameOver;

    int condition;

    public VictoryCondition(GameState gameState, int numTurns, int condition) {

        this.gameOver = false;
        this.gameState = gameState;
        this.numTurns = numTurns;
        this.condition = condition;

    }

    public void testGameOver() {

        int curTurn = gameState.gameWorld.getTurnManager().getCurrTurn();

        // With numTurns 20, this fires when the last part of turn 20 ends and the turn becomes 21.
        if (curTurn == getNumTurns() + 1 ) {
            gameOver = true;
        }

        Level level = gameState.gameWorld.level;

        // Count the living units whose country appears in each team list.
        int unitsTeam0 = 0;
        int unitsTeam1 = 0;

        // Game Over test: If all units from team 0 OR team 1 are dead then the game is over
        for (int i = 0; i < level.getUnits().size(); i++) {
            Unit unit = level.getUnits().get(i);

            for (int c = 0; c < level.getTeamList0().size(); c++) {
                int playerIdTest = level.getTeamList0().get(c);

                if (unit.getCountry() == playerIdTest && !unit.isDead()) {
                    unitsTeam0++;
                }
            }

            for (int c = 0; c < level.getTeamList1().size(); c++) {
                int enemyIdTest = level.getTeamList1().get(c);

                if (unit.getCountry() == enemyIdTest && !unit.isDead()) {
                    unitsTeam1++;
                }
            }

        }

        // If both counts are zero, the game ends but no location changes hands in this block.
        if (unitsTeam0 == 0 || unitsTeam1 == 0) {
            gameOver = true;

            for (int i = 0; i < level.getVictoryLocations().size(); i++) {
                // Every location goes to the first country listed for the surviving team.
                if (unitsTeam0 == 0 && unitsTeam1 > 0) {
                    // team1 takes all controlled locations
                    level.getVictoryLocations().get(i).setOwner(level.getTeamList1().get(0));
                } else if (unitsTeam0 > 0 && unitsTeam1 == 0) {
                    // team0 takes all controlled locations
                    level.getVictoryLocations().get(i).setOwner(level.getTeamList0().get(0));
                }
            }
        }

        // this is the campaign: ie not skirmish 1 v 1
        if (gameOver && (!Settings.isSkirmish || !SettingsSkirmishSave.twoPlayers)) {


            // locations held by a country that is not an enemy of the player go to the player's country
            for (int i = 0; i < level.getVictoryLocations().size(); i++) {
                // Neutral and allied holders alike lose their locations to the player's country;
                // locations held by enemies keep their owner.
                int owner = level.getVictoryLocations().get(i).getOwner();

                //put control to player's team
                if (!Game.COUNTRY.isEnemy(level.getPlayerCountry(), owner)) {
                    level.getVictoryLocations().get(i).setOwner(level.getPlayerCountry());
                }

            }
        }

        if (gameOver) {

            // the mission is over: save and remove the level save

            if (!Settings.isSkirmish) {
                // The save is made with false, unlike the true passed in TurnManager.setupTurn.
                SettingsCampaignSave.saveCampaign(false);
            } else {
                SettingsSkirmishSave.saveSkirmish(false);
            }
            SettingsLevelSave.destroyLevelSave(Settings.playerCurrentCountry);
        }


    }

    /**
     * Replaces the limit given to the constructor; testGameOver and the turn label read the new
     * value.
     */
    public void setNumTurnsFromSave(int numTurns) {
        this.numTurns = numTurns;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public int getNumTurns() {
        return numTurns;
    }


}
