/*
 * Builds a two-country test level on the shared Level base. The constructor fills the inherited
 * state in one pass: briefings, map edges, the turn limit and victory condition, victory locations
 * worth Points, AI hold locations, units, teams and finally the turn order.
 */
package com.brarorio.bullrun.levels;

import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.logic.VictoryCondition;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Test level that uses placeholder content.
 */
public class Level0Test extends Level {

	public static final String NAME = "test";
	public static final int Points = 20000;

	public Level0Test(GameState gs){
		super(gs);
		levelName = NAME;
		Game.Log("载入关卡: " + levelName);

		// Both sides get the same briefing string, so the text does not depend on which country
		// the player picked.
		briefing[Game.COUNTRY.country0] = "test..did you set up the LevelTest class? country edges etc?";
		briefing[Game.COUNTRY.country1] = "test..did you set up the LevelTest class? country edges etc?";
		
		
		countryEdges[Game.COUNTRY.country1] = NORTH;	
		countryEdges[Game.COUNTRY.country0] = SOUTH;
		
		
		// This is set before the VictoryCondition is built because the 16-turn count is passed to
		// it as an argument.
		this.numTurns = 16;
		victoryCondition = new VictoryCondition(gs, this.numTurns, 0);
		this.victoryOriginalOwner = Game.COUNTRY.country0;
		placeVictoryLocations(Points);
		placeAiHoldLocations();
		
		placeUnits();
		
		teamList0.add(Game.COUNTRY.country0);
		teamList1.add(Game.COUNTRY.country1);
		
		
		//Sets up playerCountry 
		playerCountry = Settings.playerCurrentCountry;
		
		//Sets up country list order.
		if (playerCountry == Game.COUNTRY.country1){
			countriesList.add(Game.COUNTRY.country1);
			countriesList.add(Game.COUNTRY.country0);
		}else if( playerCountry == Game.COUNTRY.country0){
			countriesList.add(Game.COUNTRY.country0);
			countriesList.add(Game.COUNTRY.country1);
		}
	
	}
}
