/*
 * Sets up the Rich Mountain scenario with a static briefing builder and a constructor that fills
 * the inherited Level state. The constructor takes both briefings from GET_BRIEFING, puts the two
 * countries on the east and west edges, and sets a 17-turn limit with victory locations worth
 * Points. It then places AI hold locations and units, and ends with the team lists and a turn
 * order led by the player's country. Briefings depend on Settings and SettingsSkirmishSave at the
 * moment of construction.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Rich Mountain level.
 */
public class Level2RichMountain extends Level {

	public static final String NAME = "Rich Mountain";

        /**
         * This matches the Philippi value and is handed to placeVictoryLocations.
         */
        public static final int Points = 10000;

        // Briefing text for the given country; the second player's name is used in two-player skirmishes
        public static String GET_BRIEFING(int country){
		String playerName;
		// The name is chosen per call. With the player on country1 in a two-player skirmish,
		// GET_BRIEFING(country0) addresses Player 2. Outside a skirmish, or with no second player,
		// both briefings use Settings.playerName.
		if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers  && 
			country != Settings.playerCurrentCountry){
			playerName = "Player 2";
		} else {
			playerName = Settings.playerName;
		}
		
		// This default is returned unchanged when the country is neither country0 nor country1.
		String briefing = "";
		if (country == Game.COUNTRY.country0){
			// This text inserts the chosen name twice, in two separate concatenations, while the
			// country1 text below inserts it once.
			briefing =  "\u91cc\u5947\u5c71\uff0c \u5f17\u5409\u5229\u4e9a\u5dde\uff0c1861\u5e747\u670812\u65e5\n\n\u8153\u7acb\u6bd4\u6218\u5f79\u5b8c\u7f8e\u62ff\u4e0b\uff01\u5e72\u5f97\u6f02\u4eae\uff0c\u5c06\u519b "
					+ playerName
					+ "! \u8054\u90a6\u519b\u4e3b\u529b\u6b63\u5728\u8d76\u6765\uff0c\u6240\u4ee5\u6211\u4eec\u4e0d\u5f97\u4e0d\u6218\u7565\u6027\u653e\u5f03\u8153\u7acb\u6bd4\uff0c\u9000\u5b88\u4f4d\u4e8e\u66f4\u5177\u9632\u5fa1\u4f18\u52bf\u7684\u91cc\u5947\u5c71\u5730\u754c\u3002\u5c06\u519b\u4f60\u6ce8\u610f\u5230\u90a3\u4e9b\u5c71\u5cad\u4e86\u5417\uff1f\u90a3\u4e9b\u5730\u65b9\u662f\u96be\u4ee5\u903e\u8d8a\u7684\u3002\u8fd9\u662f\u6211\u4eec\u62b5\u6297\u5317\u65b9\u4f6c\u7684\u6700\u4f73\u5730\u70b9\uff0c\u5c3d\u5168\u529b\u62b5\u6321\u4f4f\u4ed6\u4eec\u5427\uff01XXX\u5982\u679c\u4ed6\u4eec\u5f3a\u884c\u901a\u8fc7\u4e86\u5c71\u5730\u5e76\u593a\u4e0b\u4e86\u8d1d\u5f17\u5229\uff0c\u897f\u5f17\u5409\u5229\u4e9a\u5c31\u4f1a\u5931\u5b88\u3002\u6211\u4eec\u62e5\u6709\u53e6\u4e00\u5c0f\u80a1\u6218\u529b\u5728\u4fdd\u62a4\u901a\u5f80\u5317\u8fb9\u7684\u9053\u8def\u3002\u5982\u679c\u5317\u65b9\u4f6c\u6709\u88ad\u51fb\u4f60\u7684\u8ff9\u8c61\uff0c\u6211\u4f1a\u6d3e\u4e00\u4e9b\u63f4\u5175\u652f\u63f4\u4f60\u7684\u3002\u6211\u5bf9\u4f60\u5f88\u6709\u4fe1\u5fc3\uff0c\u5c06\u519b"
					+ playerName
					+ "\u3002\u5b88\u4f4f\u8fd9\u4e2a\u901a\u9053\uff01\n\n\u6f58\u683c\u83b1\u59c6 \u4e2d\u6821";
		} else if (country == Game.COUNTRY.country1){
			briefing =  "\u91cc\u5947\u5c71\uff0c \u5f17\u5409\u5229\u4e9a\u5dde\uff0c1861\u5e747\u670812\u65e5\n\n\u4ece\u8153\u7acb\u6bd4\u7a9c\u9003\u7684\u53db\u519b\u5c31\u50cf\u662f\u4e00\u7fa4\u9003\u547d\u7684\u6c34\u725b\uff01\u73b0\u5728\u4ed6\u4eec\u8bd5\u56fe\u5728\u91cc\u5947\u5c71\u7684\u5c71\u5730\u901a\u9053\u62b5\u6297\u6211\u4eec\u3002\u4f60\u770b\u5230\u90a3\u4e9b\u5c71\u5cad\u4e86\u5417\uff1f\u90a3\u4e9b\u5730\u65b9\u51e0\u4e4e\u662f\u65e0\u6cd5\u903e\u8d8a\u7684\uff0c\u6240\u4ee5\u6211\u4eec\u9700\u8981\u901a\u8fc7\u5c71\u5cad\u95f4\u9699\u901a\u9053\u884c\u519b\u3002\u5c31\u6211\u4e2a\u4eba\u800c\u8a00\u5df2\u7ecf\u7b49\u4e0d\u53ca\u7531\u4f60\u6765\u6307\u6325\u548c\u7763\u5bfc\u6211\u4eec\u7684\u5f3a\u5927\u519b\u961f\uff01\u53e6\u5916\uff0c\u9ea6\u514b\u83b1\u4f26\u5c06\u519b\u6bd4\u8f83\u8c28\u614e\u3002\u6211\u4e0e\u4ed6\u4f1a\u9762\u65f6\uff0c\u4ed6\u8ba4\u4e3a\u53db\u519b\u5728\u6b64\u5730\u62e5\u6709\u4e00\u652f\u5b8c\u6574\u7684\u5f3a\u5927\u519b\u961f\uff01 XXX\u4ed6\u5df2\u7ecf\u627f\u8bfa\u5141\u8bb8\u4f60\u653b\u51fb\u4f4d\u4e8e\u4e1c\u90e8\u52a0\u5185\u7279\u8425\u5730\u7684\u8054\u76df\u519b\uff0c\u4e0d\u8fc7\u6761\u4ef6\u662f\u4f60\u80fd\u6d3e\u5175\u653b\u51fb\u5e76\u593a\u4e0b\u4e0d\u6b62\u4e00\u6761\u5c71\u5730\u901a\u9053\u3002\u6211\u4eec\u5c06\u80fd\u591f\u6536\u83b7\u5f17\u5409\u5229\u4e9a\u5dde\u897f\u90e8\u90e1\u53bf\u7684\u5fe0\u8bda\u3002\u4e00\u5c0f\u6ce2\u6765\u81ea\u9ea6\u514b\u83b1\u4f26\u5c06\u519b\u7684\u63f4\u5175\u6b63\u5728\u8d76\u6765\u3002\u6211\u5bf9\u4f60\u5145\u6ee1\u4fe1\u5fc3\uff0c\u5c06\u519b\uff01"
					+ playerName
					+ "\u72e0\u72e0\u5730\u6559\u8bad\u53db\u519b\uff01\n\n\u5a01\u5ec9\u00b7\u7f57\u65af\u514b\u5170\u65af \u51c6\u5c06";
		}
		
		return briefing;	
	}
	
	public Level2RichMountain(GameState gs){
		super(gs);
		
		levelName = NAME;
		Game.Log("Loading Level: " + levelName);

		// Both strings are computed once at construction, so the stored briefings keep the names
		// that applied at that moment.
		briefing[Game.COUNTRY.country1] = GET_BRIEFING(Game.COUNTRY.country1);
		briefing[Game.COUNTRY.country0] = GET_BRIEFING(Game.COUNTRY.country0);
		
		// Here the edges run east and west, where the Philippi level uses south and north.
		countryEdges[Game.COUNTRY.country0] = EAST;	
		countryEdges[Game.COUNTRY.country1] = WEST;
		
		
		// The 17-turn count must be set first because VictoryCondition receives it as a
		// constructor argument.
		this.numTurns = 17;
		victoryCondition = new VictoryCondition(gs, this.numTurns, 0);
		this.victoryOriginalOwner = Game.COUNTRY.country0;
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		
		placeUnits();
		
		// Each side forms a team of one, so country0 and country1 are opponents.
		teamList0.add(Game.COUNTRY.country0);
		teamList1.add(Game.COUNTRY.country1);
		
		
		//Sets up playerCountry 
		playerCountry = Settings.playerCurrentCountry;
		
		//Sets up country list order. 
		if (playerCountry == Game.COUNTRY.country1){
			// The player's country is listed first. If the current country matches neither case,
			// no entries are added here.
			countriesList.add(Game.COUNTRY.country1);
			countriesList.add(Game.COUNTRY.country0);
		}else if( playerCountry == Game.COUNTRY.country0){
			countriesList.add(Game.COUNTRY.country0);
			countriesList.add(Game.COUNTRY.country1);
		}
	
	}//init
}//class
