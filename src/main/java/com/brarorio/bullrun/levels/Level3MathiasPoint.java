/*
 * Sets up a playable scenario level. The static GET_BRIEFING builds briefing text for each side
 * and fills in either the configured player name or a second local player's label. The constructor
 * stores both briefings and gives the Confederacy the south edge and the Union the east edge. It
 * then creates a 16-turn victory condition with the Confederacy as original owner, runs the
 * inherited placement helpers, assigns one country to each team list, and orders turns with the
 * player's country first.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class Level3MathiasPoint extends Level {
    public static final String NAME = "Mathias Point";


    /**
     * Handed to placeVictoryLocations in the constructor as this level's points value.
     */
    public static final int Points = 10000;

    /**
     * Static, so a briefing can be built without a level instance. Any country other than the two
     * handled here gets an empty string.
     */
    public static String GET_BRIEFING(int country){
        String briefing = "";

        String playerName;
        // Only in a two-player skirmish does the side that is not Settings.playerCurrentCountry
        // get the label "Player 2". Otherwise the configured player name appears, even in the
        // opposing side's briefing.
        if(Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && country != Settings.playerCurrentCountry){
            playerName = "Player 2";
        } else {
            playerName = Settings.playerName;
        }

        if (country == Game.COUNTRY.CONFEDERACY) {
            briefing = "马赛厄斯角，弗吉利亚州，1861年6月27日\n\n难以相信他们会让如此令人尊敬的将军指挥我们。" + playerName + "我们的任务是在波托马克河中的马赛厄斯角建造一座炮台。" +
                "认为北方佬对此毫不知情。" +
                "这是个重要的任务。" +
                "一旦我们建造好这个炮台，就能够突袭马里兰州，切断敌军通往华盛顿的海路通道，所以我很高兴你能与我们同在，完成这个任务。XXX我们在此地没有什么军队，" +
                "但是一旦那些北方佬意图不轨，我们能够从距次不远的南方梅奥少校那里借调一些军队。不过如果你要问我？我觉得什么都不会发生，所以打算钓钓鱼，然后沿着河流散散步。" +
                "欢迎你也加入。" +
                "丹尼尔·拉格尔斯 上校";
        } else if (country == Game.COUNTRY.UNION) {
            briefing = "马赛厄斯角，弗吉利亚州，1861年6月27日\n\n" +
                "林肯总统已经注意到了你作为陆军指挥官的才能，现在让我们见识一下如果这些运用在海战时会发生什么吧！" +
                "南方联盟军正在马赛厄斯角搭设炮台，意图加强对波托马克河的控制。从这个位置他们可以发动对马里兰州的突袭，切断从海洋到华盛顿的通道。我们绝不能让这种事情发生！XXX我们拥有两艘炮艇，托马斯自由民号和信赖号，加上一支陆地战力去夺取马赛厄斯角。你需要让炮艇与叛军保持一定距离，在合适的地点让部队登陆。祝你好运，将军！" +
                playerName + "\n\n" +
                "詹姆斯·H·华德 指挥官";
        }
        return briefing;
    }


    public Level3MathiasPoint(GameState gameState) {
        super(gameState);

        this.levelName = NAME;

        Game.Log("Loading Level: " + levelName);

        // Both briefings are generated whichever side the player takes, each stored at its country
        // constant's index.
        briefing[Game.COUNTRY.UNION] = GET_BRIEFING(Game.COUNTRY.UNION);
        briefing[Game.COUNTRY.CONFEDERACY] = GET_BRIEFING(Game.COUNTRY.CONFEDERACY);



        countryEdges[Game.COUNTRY.CONFEDERACY] = SOUTH;
        countryEdges[Game.COUNTRY.UNION] = EAST;

        // Must be assigned before the VictoryCondition below, which receives it as an argument.
        numTurns = 16;

        this.victoryCondition = new VictoryCondition(gameState, numTurns, 0);
        this.victoryOriginalOwner = Game.COUNTRY.CONFEDERACY;

        placeVictoryLocations(Points);
        placeAiHoldLocations();
        placeUnits();

        //Place team structure
        teamList0.add(Game.COUNTRY.CONFEDERACY);
        teamList1.add(Game.COUNTRY.UNION);

        // If the current country is neither Union nor Confederacy, neither branch runs and
        // countriesList gets no entries here.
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
