/*
 * Builds the Matthews Hill scenario on top of the shared Level base. GET_BRIEFING is static and
 * reads Settings each time it is called, so the text matches the current player name and skirmish
 * mode. The constructor fills a briefing for each side and assigns the map edges. It then sets a
 * 13-turn victory condition with the Confederacy as original owner and calls the base placement
 * routines. Finally it fills the team lists and countriesList, putting the player's side first.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level5MattHill extends Level {
    public static final String NAME = "Matthews Hill";
    public static final int Points = 10000;

    /**
     * Returns the briefing for the given country code, or an empty string for any other value. In
     * a two-player skirmish, the side other than Settings.playerCurrentCountry is addressed as
     * "Player 2" instead of the saved player name.
     */
    public static String GET_BRIEFING(int country) {

        String playerName = Settings.playerName;

        if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {        // two players -- the other country is played by player 2
            if (country != Settings.playerCurrentCountry) {
                playerName = "Player 2";
            }
        }

        if (country == Game.COUNTRY.CONFEDERACY) {
            return "马修斯岭， 马纳萨斯， 弗吉利亚州， 1861年7月21日" +
                    "\n\n" +
                    "我刚刚从约翰斯顿和博雷加德将军那得到关于行动计划的消息。很明显我们准备迂回消灭位于我们右翼的北方佬。" +
                    "那么我们在哪呢？在这该死的左翼位置！而我是如此得渴望战斗！" +
                    "这是一场决定联盟命运的战斗，而我们却只能呆在这座大桥附近待命。真是日了狗了！" +
                    "XXX呃等等... 我们的侦察兵刚刚传来了新消息，我们的侧翼发生了变动。似乎北方佬也有他们的计划并且在我们之前付诸以行动了。" +
                    "不用担心大桥了，将军。" + playerName + "那些北方佬已经打过来了！兵发马修斯岭，我们在那有少量不错的同伴，尽可能久地抵御敌军。\n\n" +
                    "香克斯·埃文斯 上校";
        }
        else if (country == Game.COUNTRY.UNION) {
            return "马修斯岭， 马纳萨斯， 弗吉利亚州， 1861年7月21日" +
                    "\n\n" +
                    "延误，延误，又是该死的延误！如果士兵们能井然有序地行军，我们本能够更快地到达目的地！" +
                    "我们正要抵达整个联盟军队侧翼周围。到目前为止还没有和敌军发生冲突。但愿他们还不知道我们身处遥远的北方，然后我们会给他们一个措手不及。XXX我们的目标是在泰勒让叛军固守桥梁的时候消灭联盟军北翼的弱小敌军，然后即可向南推进，直捣联盟腹地中心。" +
                    "但是我们必须加紧速度，而且必须安静小心，否则他们会轻而易举地重新部署防御部队直面我们。利用你的军队解决目标，将军！" + playerName + ".\n\n大卫·亨特 准将";
        }
        else
            return "";
    }

    public Level5MattHill(GameState gameState) {
        super(gameState);
        levelName = Level5MattHill.NAME;
        Game.Log("Loading Level: " + levelName);

        // Both briefings are built here, so each one reflects the Settings values at the time the
        // level is constructed.
        briefing[Game.COUNTRY.UNION] = GET_BRIEFING(Game.COUNTRY.UNION);
        briefing[Game.COUNTRY.CONFEDERACY] = GET_BRIEFING(Game.COUNTRY.CONFEDERACY);

        // The Confederacy holds the south edge and the Union the north edge.
        countryEdges[Game.COUNTRY.CONFEDERACY] = SOUTH;
        countryEdges[Game.COUNTRY.UNION] = NORTH;

        numTurns = 13;

        // numTurns is assigned on the line above because its value (13) is passed into the victory
        // condition.
        victoryCondition = new VictoryCondition(gameState, numTurns, 0);
        victoryOriginalOwner = Game.COUNTRY.CONFEDERACY;
        // Runs after victoryCondition and victoryOriginalOwner are assigned. Points (10000) goes
        // to the base routine that places the victory locations.
        placeVictoryLocations(Level5MattHill.Points);
        placeAiHoldLocations();
        placeUnits();
        teamList0.add(Game.COUNTRY.CONFEDERACY);
        teamList1.add(Game.COUNTRY.UNION);

        // playerCountry = the country the player has choosen to play as
        playerCountry = Settings.playerCurrentCountry;

        // The player's country is added to countriesList first. If playerCurrentCountry matches
        // neither side, this constructor adds nothing to the list.
        if (playerCountry == Game.COUNTRY.UNION) {

            countriesList.add(Game.COUNTRY.UNION);
            countriesList.add(Game.COUNTRY.CONFEDERACY);
        } else if (playerCountry == Game.COUNTRY.CONFEDERACY) {

            countriesList.add(Game.COUNTRY.CONFEDERACY);
            countriesList.add(Game.COUNTRY.UNION);
        }
    }
}
