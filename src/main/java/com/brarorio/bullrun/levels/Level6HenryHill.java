/*
 * Builds the Henry Hill scenario by filling the fields that the Level base class provides.
 * GET_BRIEFING makes the per-country text from Settings when it is called, swapping in "Player 2"
 * for the second human side in a two-player skirmish. The constructor follows the same order as
 * the other level setup: briefings, map edges, a 15-turn victory condition owned at first by the
 * Confederacy, base placement calls, team lists, then countriesList with the player's side first.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level6HenryHill extends Level {
    public static final String NAME = "Henry Hill";
    public static final int Points = 10000;

    /**
     * Any country code other than the two sides gets an empty string. The player name is inserted
     * straight into the returned text.
     */
    public static String GET_BRIEFING(int country) {

        String playerName = Settings.playerName;

        if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {        // two players -- the other country is played by player 2
            if (country != Settings.playerCurrentCountry) {
                playerName = "Player 2";
            }
        }

        if (country == Game.COUNTRY.CONFEDERACY) {
            return "亨利岭，马纳萨斯，弗吉利亚州，1861年7月21日" +
                    "\n\n" +
                    "手到擒来干得漂亮，将军！" + playerName + "你已经为拖延联邦军足够久的时间，我们已经在亨利岭建立好一条防线。" +
                    "友军援兵似乎正朝着这个方向进军。看上去博雷加德终于认清了现在的形势，立刻停止了进攻。" +
                    "XXX亨利岭是兵家必争之地。如果我们能赢下这里，这场战役必将获胜。" +
                    "杰布·斯图尔特即将抵达我军左翼的战场。如果你觉得有必要，命令他猛击敌军。如果那些蓝衫军继续向我们挑衅，我们也会还以颜色！" +
                    "T. J. 杰克逊 准将";
        } else if (country == Game.COUNTRY.UNION) {
            return "亨利岭，马纳萨斯，弗吉利亚州，1861年7月21日" +
                    "\n\n" +
                    "我们正在督促军队努力训练，将军！自马修斯岭之役后，我们已经重整和巩固我们的军队。现在，将军，" + playerName + "你将在亨利岭指挥这最终一战！" +
                    "我们将席卷扫荡整个南方联盟军队！" +
                    "XXX更多的援兵正在赶来，但是我们必须立刻进军。我们将很快占领里士满，战争将就此结束！" +
                    "必胜！必胜！胜利属于我们！\n\n" +
                    "欧文·麦克道尔 准将";
        } else
            return "";
    }

    public Level6HenryHill(GameState gameState) {
        super(gameState);
        levelName = Level6HenryHill.NAME;
        Game.Log("Loading Level: " + levelName);

        // Both sides get a briefing whichever side the player chose, so either one can be shown
        // later.
        briefing[Game.COUNTRY.UNION] = GET_BRIEFING(Game.COUNTRY.UNION);
        briefing[Game.COUNTRY.CONFEDERACY] = GET_BRIEFING(Game.COUNTRY.CONFEDERACY);

        // The Confederacy holds the south edge and the Union the north edge.
        countryEdges[Game.COUNTRY.CONFEDERACY] = SOUTH;
        countryEdges[Game.COUNTRY.UNION] = NORTH;

        // A 15-turn limit, which the victory condition on the next statement receives.
        numTurns = 15;

        victoryCondition = new VictoryCondition(gameState, numTurns, 0);
        victoryOriginalOwner = Game.COUNTRY.CONFEDERACY;
        // Placement happens only after the victory condition and original owner exist. The 10000
        // Points value is passed to the base routine that places the victory locations.
        placeVictoryLocations(Level6HenryHill.Points);
        placeAiHoldLocations();
        placeUnits();
        teamList0.add(Game.COUNTRY.CONFEDERACY);
        teamList1.add(Game.COUNTRY.UNION);

        // playerCountry = the country the player has choosen to play as
        playerCountry = Settings.playerCurrentCountry;

        // The player's side goes first in countriesList, followed by the opponent. A country value
        // matching neither side leaves the list without entries from this constructor.
        if (playerCountry == Game.COUNTRY.UNION) {

            countriesList.add(Game.COUNTRY.UNION);
            countriesList.add(Game.COUNTRY.CONFEDERACY);
        } else if (playerCountry == Game.COUNTRY.CONFEDERACY) {

            countriesList.add(Game.COUNTRY.CONFEDERACY);
            countriesList.add(Game.COUNTRY.UNION);
        }
    }
}
