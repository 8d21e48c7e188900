/*
 * Sets up the Philippi scenario with a static briefing builder and a constructor that fills the
 * inherited Level state. The constructor calls GET_BRIEFING once per country, then sets the map
 * edges, an 11-turn limit, victory locations worth Points, AI hold locations and units, and last
 * the team and turn-order lists. GET_BRIEFING reads Settings and SettingsSkirmishSave, so these
 * must hold their final values before the level is constructed.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Philippi level.
 */
public class Level1Philippi extends Level {

	public static final String NAME = "Philippi";

        /**
         * This value is passed to placeVictoryLocations. It is half the value the test level uses.
         */
        public static final int Points = 10000;

        // Briefing text for the given country; the second player's name is used in two-player skirmishes
        public static String GET_BRIEFING(int country){

		String playerName;
		// Only the second human in a two-player skirmish is called Player 2. For example, with the
		// player on country0, a call for country1 yields Player 2. A call for country0, or any
		// call outside a skirmish, uses Settings.playerName.
		if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers && 
				country != Settings.playerCurrentCountry){
			playerName = "Player 2";
		} else {
			playerName = Settings.playerName;
		}
		
		// For any country other than country0 and country1 this stays empty, so callers get an
		// empty string, not null.
		String briefing = "";
		if (country == Game.COUNTRY.country0){
			// The chosen name is joined between two fixed literals, so a null Settings.playerName
			// would show up as the text null.
			briefing =  "\u8153\u7acb\u6bd4, \u897f\u5f17\u5409\u5c3c\u4e9a\u5dde, 1861\u5e746\u67083\u65e5\n\n\u6b22\u8fce\u4f60\uff0c\u5c06\u519b "
					+ playerName
					+ "! \u90a3\u4e9b\u8be5\u6b7b\u7684\u5317\u65b9\u4f6c\u89c9\u5f97\u4ed6\u4eec\u80fd\u591f\u620f\u800d\u6211\u4eec\u7136\u540e\u4ee4\u6211\u7b49\u5c48\u670d\uff1f\u7136\u800c\u6211\u4eec\u662f\u65e0\u5f80\u4e0d\u5229\u7684\uff01\u6211\u519b\u7684\u5c0f\u6ce2\u519b\u961f\u5df2\u96c6\u7ed3\u5728\u6218\u7565\u91cd\u9547\u8153\u7acb\u6bd4\uff0c\u8fd9\u91cc\u6b63\u88ab\u4e00\u4e9b\u4e0d\u53cb\u5584\u7684\u4eba\u5305\u56f4\u7740\u3002\u6211\u519b\u9635\u4e2d\u4e3b\u8981\u90fd\u662f\u65b0\u5175\uff0c\u6240\u4ee5\u6211\u4eec\u5fc5\u987b\u5c0f\u5fc3\u5730\u7528\u5175\u3002\u5317\u65b9\u4f6c\u597d\u50cf\u4e0d\u5728\u8fd9\u4e2a\u533a\u57df\uff0c\u6293\u7d27\u65f6\u95f4\u8c03\u6574\u3002XXX\u770b\u4e0a\u53bb\u8fd9\u5c71\u91ce\u4e4b\u5730\u53c8\u5c06\u8fce\u6765\u7f8e\u597d\u7684\u4e00\u5929\u3002\n\n\u4e54\u6cbb A.\u6ce2\u7279\u83f2\u5c14\u5fb7 \u4e0a\u6821";
				
		} else if (country == Game.COUNTRY.country1){
			briefing =  "\u8153\u7acb\u6bd4, \u897f\u5f17\u5409\u5c3c\u4e9a\u5dde, 1861\u5e746\u67083\u65e5\n\n\u6b22\u8fce\u4f60\uff0c\u5c06\u519b "
					+ playerName
					+ "! \u8be5\u6b7b\u7684\u5357\u65b9\u4f6c\uff01\u4ed6\u4eec\u4e00\u5b9a\u4f1a\u88ab\u5e72\u6389\u7684\uff01\u5728\u9ea6\u514b\u83b1\u4f26\u5c11\u5c06\u7684\u6307\u6325\u4e0b\uff0c\u6211\u519b\u5df2\u987a\u5229\u63a8\u8fdb\u5230\u5f17\u5409\u5229\u4e9a\u897f\u5317\u90e8\uff0c\u4fdd\u6301\u5bf9\u5df4\u5c14\u7684\u6469&\u4fc4\u4ea5\u4fc4\u5dde\u94c1\u8def\u6cbf\u7ebf\u7684\u63a7\u5236\u3002\u6709\u4f20\u95fb\u8bf4\u5f17\u5409\u5229\u4e9a\u5dde\u7684\u8fd9\u4e2a\u533a\u57df\u5c06\u4f1a\u4ece\u5357\u65b9\u8054\u76df\u4e2d\u8131\u79bb\uff0c\u5f62\u6210\u72ec\u7acb\u7684\u56fd\u5bb6\uff01\u8fd9\u5728\u6211\u770b\u6765\u4f3c\u4e4e\u4e0d\u592a\u53ef\u80fd\uff0c\u6211\u4eec\u5fc5\u987b\u5c3d\u5168\u529b\u4fdd\u62a4\u597d\u8eab\u5904\u6b64\u5730\u7684\u8054\u90a6\u516c\u6c11\u3002\u4f60\u6240\u6307\u6325\u7684\u519b\u961f\u5927\u591a\u7531\u5fe0\u8bda\u4f18\u826f\u7684\u5f17\u5409\u5229\u4e9a\u4eba\u6784\u6210\uff0cXXX\u4f46\u662f\u4ed6\u4eec\u7f3a\u4e4f\u6218\u6597\u8bad\u7ec3\u3002\u6b64\u5730\u7684\u53db\u519b\u53d7\u6ce2\u7279\u83f2\u5c14\u5fb7\u90a3\u5bb6\u4f19\u6307\u6325\uff0c\u6b63\u85cf\u533f\u5728\u8153\u7acb\u6bd4\u9547\u4e2d\u3002\u51ef\u5229\u5c06\u519b\u8ba1\u5212\u5728\u5bf9\u6cb3\u6d41\u4ee5\u897f\u53d1\u52a8\u4e3b\u8981\u653b\u52bf\u7684\u540c\u65f6\uff0c\u5bf9\u6cb3\u6d41\u4ee5\u4e1c\u4e5f\u8fdb\u884c\u4e8c\u6b21\u6253\u51fb\uff0c\u5e94\u8be5\u80fd\u83b7\u5f97\u4e0d\u9519\u7684\u7ed3\u679c\u3002\u73b0\u5728\u8f6e\u5230\u4f60\u6765\u6307\u6325\u4e86\uff0c\u5c06\u519b\u3002\u8fd9\u5c06\u662f\u8fd9\u6b21\u5185\u6218\u7684\u7b2c\u4e00\u573a\u9646\u5730\u51b2\u7a81\uff0c\u8bf7\u7ed9\u5bb6\u91cc\u4eba\u5e26\u6765\u8db3\u4ee5\u5e86\u795d\u7684\u6d88\u606f\uff01\n\n\u6258\u9a6c\u65af\u00b7A\u00b7\u83ab\u91cc\u65af \u51c6\u5c06";
		}
		
		return briefing;	
	}
	
	public Level1Philippi(GameState gs){
		super(gs);
		
		levelName = NAME;
		Game.Log("Loading Level: " + levelName);

		// Each country's text is built once here, so a later change to the player name does not
		// alter the stored briefings.
		briefing[Game.COUNTRY.country1] = GET_BRIEFING(Game.COUNTRY.country1);
		briefing[Game.COUNTRY.country0] = GET_BRIEFING(Game.COUNTRY.country0);
		countryEdges[Game.COUNTRY.country0] = SOUTH;	
		countryEdges[Game.COUNTRY.country1] = NORTH;
		
		
		// This is assigned before VictoryCondition is created because the count is passed in by
		// value. Changing numTurns later does not reach the condition through this call.
		numTurns = 11;
		victoryCondition = new VictoryCondition(gs, numTurns, 0);
		this.victoryOriginalOwner = Game.COUNTRY.country0;
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		
		placeUnits();
		
		// Each team list holds one country, so the match is one side against one side.
		teamList0.add(Game.COUNTRY.country0);
		teamList1.add(Game.COUNTRY.country1);
		
		
		//Sets up playerCountry 
		playerCountry = Settings.playerCurrentCountry;
		
		//Decide turn order
		if (playerCountry == Game.COUNTRY.country1){
			countriesList.add(Game.COUNTRY.country1);
			countriesList.add(Game.COUNTRY.country0);
		}else if( playerCountry == Game.COUNTRY.country0){
			countriesList.add(Game.COUNTRY.country0);
			countriesList.add(Game.COUNTRY.country1);
		}
	
	}//init	
}//class
