/*
 * Sets up an 18-turn scenario level. Its briefings come from the static GET_BRIEFING, which picks
 * the player name shown to each side. The constructor gives the Confederacy the south edge and the
 * Union the north edge and makes the Confederacy the original victory owner. It then calls the
 * inherited victory-location, AI-hold and unit placement helpers in that order, puts each country
 * in its own team list, and lists the player's country first in the turn order.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

//With a turn limit
public class Level4Blackburn extends Level {
    public static final String NAME = "Blackburn's Ford";


    /**
     * Passed to placeVictoryLocations as this level's points value.
     */
    public static final int Points = 10000;

    /**
     * Returns an empty string for any country other than Confederacy or Union.
     */
    public static String GET_BRIEFING(int country){
        String briefing = "";

        String playerName;
        // In a two-player skirmish, the side other than Settings.playerCurrentCountry is labeled
        // "Player 2". In every other case Settings.playerName is used.
        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
            playerName = "Player 2";
        } else {
            playerName = Settings.playerName;
        }

        if (country == Game.COUNTRY.CONFEDERACY) {
            briefing = "布力般浅滩， 弗吉利亚州，1861年7月18日\n\n欢迎来到奔牛河，将军！" + playerName +
                "北方佬的先锋部队正在赶来！他们已经把我们的士兵驱逐出森特维尔，并正在向南行军剑指你所在的位置。他们要是今天发动攻击必然是个蠢主意，但是以防万一你还是最好做好准备。XXX我们必须在约翰斯顿的援兵到达前守住奔牛河渡口。他的军队将会乘火车南行到达马纳萨斯汇合点。奔牛河是马纳萨斯和联邦军之间最后一道天然屏障，所以我们必须守住它！\n\n" +
                    "博雷加德 将军";
        } else if (country == Game.COUNTRY.UNION) {
            briefing = "布力般浅滩， 弗吉利亚州，1861年7月18日\n\n" +
                "该死的麦克道尔！林肯真是个蠢货，居然让这家伙负责指挥这支军队！他给我们的命令是给敌军留下我们正在进军马纳萨斯的印象，但实际上并不要引发正式的交战。XXX简直是胡说八道！" +
                "叛军正在逃窜，我们应该继续驱赶这些分裂分子至奔牛河渡口然后俘虏他们！如此一来华盛顿政府会明白这支军队的指挥权应该属！于！我！你一定能帮我做到此事。" +
                playerName + "!\n\n" +
                "泰勒 准将";

        }
        return briefing;
    }


    public Level4Blackburn(GameState gameState) {
        super(gameState);

        this.levelName = NAME;

        Game.Log("Loading Level: " + levelName);

        // Both sides' briefings are filled at their country indexes, independent of which one the
        // player controls.
        briefing[Game.COUNTRY.UNION] = GET_BRIEFING(Game.COUNTRY.UNION);
        briefing[Game.COUNTRY.CONFEDERACY] = GET_BRIEFING(Game.COUNTRY.CONFEDERACY);


        countryEdges[Game.COUNTRY.CONFEDERACY] = SOUTH;
        countryEdges[Game.COUNTRY.UNION] = NORTH;

        // Set before constructing the VictoryCondition, which takes this turn count as an
        // argument.
        numTurns = 18;

        this.victoryCondition = new VictoryCondition(gameState, numTurns, 0);
        this.victoryOriginalOwner = Game.COUNTRY.CONFEDERACY;

        placeVictoryLocations(Points);
        placeAiHoldLocations();
        placeUnits();

        //Place team structure
        teamList0.add(Game.COUNTRY.CONFEDERACY);
        teamList1.add(Game.COUNTRY.UNION);

        // When the current country matches neither branch below, nothing is added to
        // countriesList.
        playerCountry = Settings.playerCurrentCountry;
        // the player's country goes first
        if(playerCountry == Game.COUNTRY.UNION){
            countriesList.add(Game.COUNTRY.UNION);
            countriesList.add(Game.COUNTRY.CONFEDERACY);
        } else if(playerCountry == Game.COUNTRY.CONFEDERACY){
            countriesList.add(Game.COUNTRY.CONFEDERACY);
            countriesList.add(Game.COUNTRY.UNION);
        }

    }
}
