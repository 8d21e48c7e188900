/*
 * Sets up the Wilson's Creek scenario for both sides. It builds a briefing per side, assigns each
 * side a map edge, and creates a 20-turn victory condition whose locations are placed with Points.
 * It then places AI hold locations and units, puts each side in its own team list, and orders the
 * countries so that the player's side comes first.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level7WilsonsCreek extends Level {

    public static final String NAME = "Wilson's Creek";

    public static final int Points = 10_000;

    /**
     * Picks the name to insert into the briefing. "Player 2" is used only in a two-player skirmish
     * when country is not the current player's country; otherwise Settings.playerName is used. A
     * country other than CSA or USA gets an empty string.
     */
    public static String GET_BRIEFING(int country) {

        String playerName;
        if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry) {
            playerName = "Player 2";
        } else {
            playerName = Settings.playerName;
        }

        String briefingText = "";

        if (country == Game.COUNTRY.CSA) {
            briefingText = "威尔逊溪，密苏里州，1861年8月10日\n\n欢迎来到密苏里州，将军！"+playerName+"好吧，看来我们目前最好呆在这里。原计划进攻联邦军的军队已经暂缓，我们还没有做好一切准备。所以请让你的部队在威尔逊溪附近扎营。现在将军不必为此担心，我们很快就会向圣路易斯大屠杀的罪犯复仇！XXX雷恩斯将军一直报告说北方出现了联邦的火炮部队。他总是想搞个大新闻，然而我什么都没听说。等我享用完早餐，就前往那里，解决一切。你现在也可以让士兵们休息休息。\n\n本杰明·麦卡洛克 准将";

        } else if (country == Game.COUNTRY.USA) {
            briefingText = "威尔逊溪，密苏里州，1861年8月10日\n\n我已经听闻你在奔牛河赢得的胜利，将军。"+playerName+"让我们看看你能否在密苏里州做到同样的事情！那些该死的分裂分子已沿威尔逊溪驻扎，我们决定去消灭他们。让弗里蒙特和他变态一样的谨慎见鬼去吧，那家伙正龟缩在圣路易斯后方。如果他不肯派遣我在这场战斗中所需要的援兵，我就亲自解决问题！XXX我已经无法容忍这么坐等那些叛军恶棍来攻击我们。幸运的是，弗兰兹·西格尔将军已经有了一条绝妙的主意：他的军队将从东南方进攻，而我们的主力将进攻位于北面的联盟军。尽管敌众我寡，但这次突然袭击造成的混乱足以让我们赢下战斗。\n\n纳撒尼尔·里昂 准将";
        }

        return briefingText;
    }//END of GET_BRIEFING()

    public Level7WilsonsCreek(GameState gameState) {
        super(gameState);

        levelName = Level7WilsonsCreek.NAME;
        Game.Log("Loading Level: " + levelName);

        // Both briefings are built here in the constructor, so each one holds the player name as
        // it stood when the level was loaded.
        briefing[Game.COUNTRY.USA] = GET_BRIEFING(Game.COUNTRY.USA);
        briefing[Game.COUNTRY.CSA] = GET_BRIEFING(Game.COUNTRY.CSA);

        countryEdges[Game.COUNTRY.USA] = NORTH;
        countryEdges[Game.COUNTRY.CSA] = SOUTH;

        numTurns = 20;
        // numTurns must be assigned before this line because its value is passed into the
        // VictoryCondition.
        victoryCondition = new VictoryCondition(gameState, numTurns, 0);
        victoryOriginalOwner = Game.COUNTRY.CSA;
        placeVictoryLocations(Points);

        placeAiHoldLocations();
        placeUnits();

        teamList0.add(Game.COUNTRY.CSA);
        teamList1.add(Game.COUNTRY.USA);

        // The player's side goes first in countriesList. If playerCountry is neither CSA nor USA,
        // the list gets no entries here.
        playerCountry = Settings.playerCurrentCountry;
        if (playerCountry == Game.COUNTRY.USA) {
            countriesList.add(Game.COUNTRY.USA);
            countriesList.add(Game.COUNTRY.CSA);
        } else if (playerCountry == Game.COUNTRY.CSA) {
            countriesList.add(Game.COUNTRY.CSA);
            countriesList.add(Game.COUNTRY.USA);
        }
    }//END of constructor
}
