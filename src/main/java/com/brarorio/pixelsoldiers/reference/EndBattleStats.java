/*
 * Computes the end-of-battle summary for a two-country level: per-country tallies of casualties,
 * missing and surrendered by unit type, weighted victory points, the winner, a star rating and its
 * text. calculatePoints drives everything: it calls reset, walks the level's units and victory
 * locations through the add methods, then picks the winner from location points alone and rates
 * the win. The add methods credit casualty points to each enemy of the losing side and fold every
 * award into a running total. The getters hold meaningful values only after calculatePoints has
 * run, and that call also writes high scores and campaign points into shared settings.
 */
package com.brarorio.pixelsoldiers.reference;

import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

public class EndBattleStats {

	String resultText;
	
	String starText;
	public static final String STAR_DECISIVE_STRING = "Decisive";
	public static final String STAR_MAJOR_STRING = "Major";
	public static final String STAR_MINOR_STRING = "Minor";
	public static final String STAR_DRAW_STRING = "Draw";
	
	/**
	 * 0 for a draw, otherwise 1 to 3 once calculatePoints finishes.
	 */
	int numStars = 0;
	
	int[] casultiesInfantry;
	int[] casultiesCavalry;
	int[] casultiesArtillery; 
	int[] casultiesShips; //shipLosses
	int[] missingInfantry; 
	int[] missingCavalry; 
	int[] missingArtillery; 	
	int[] surrenderedInfantry; 
	int[] surrenderedCavalry; 
	int[] surrenderedArtillery; 
	
	int[] victoryLocationPoints; 
	/**
	 * Points of locations owned by nobody (owner -1) are pooled here and never reach any country's
	 * total.
	 */
	int victoryLocationPointsNoOwner;
	
	/**
	 * Indexed by the country that earns the points, which is the enemy of the side that lost the
	 * soldiers.
	 */
	int[] victoryCasualtyPoints; 
	
	/**
	 * Sum of a country's location points and the casualty points credited to it.
	 */
	int[] victoryPointsTotal;
	int winnerCountry;
	
	/**
	 * Set as soon as any ship is counted dead.
	 */
	boolean isShipLosses;
		
	//Arrays are sized for two countries.
	void reset(){
		 // Rebuilding every tally lets calculatePoints be called again without adding onto the
		 // previous results.
		 casultiesInfantry = new int[2];
		 casultiesCavalry = new int[2];
		 casultiesArtillery = new int[2]; 
		 casultiesShips = new int[2];
		 surrenderedInfantry = new int[2]; 
		 surrenderedArtillery = new int[2]; 
		 surrenderedCavalry = new int[2];
		 missingInfantry = new int[2]; 
		 missingArtillery = new int[2]; 
		 missingCavalry = new int[2];
		 victoryLocationPoints = new int[2];
		 victoryCasualtyPoints = new int[2];
		 victoryPointsTotal = new int[2];
		 victoryLocationPointsNoOwner = 0;
		 isShipLosses = false;
		 resultText = ""; // a draw sets no result text
 	}
	
	public void calculatePoints(GameState gs){	
		reset();
		players = new int[gs.gameWorld.level.getCountriesList().size()];
		for(int i = 0; i < gs.gameWorld.level.getCountriesList().size(); i++){
			int player = gs.gameWorld.level.getCountriesList().get(i);
			players[i] = player;
		}
		for(int i = 0; i < gs.gameWorld.level.getUnits().size(); i ++){
			Unit unit = gs.gameWorld.level.getUnits().get(i);
			// A troopship's casualties are filed under the type of troops it carries; addMissing
			// and addSurrendered record nothing for types 3 and 4 because their switches have no
			// such case.
			if(unit.getMainType() == 4){//troopship
				addCasultiesTROOPSHIP(unit);
			}else{
				addCasulties(unit.getCasulties(), unit.getCountry(), unit.getMainType(),unit.isDead());
			}
			addMissing(unit.getMissing(), unit.getCountry(), unit.getMainType());
			addSurrendered(unit.getSurrendered(), unit.getCountry(), unit.getMainType());
		}
		
		for(int i = 0; i < gs.gameWorld.level.getVictoryLocations().size(); i++){
			VictoryLocation vl = gs.gameWorld.level.getVictoryLocations().get(i);
			addVictoryLocationPoints(vl.getPoints(), vl.getOwner());
		}
		
    	// The winner is decided by location points only; only a strictly higher score replaces the
    	// leader, so a tie goes to the lower index and all-zero scores leave a draw.
    	winnerCountry = -1; //-1 means draw.
    	int winnerLocationPoints = 0;
    	for(int i = 0; i < victoryLocationPoints.length; i++){
    		if(victoryLocationPoints[i] > winnerLocationPoints){
    			winnerCountry = i;
    			winnerLocationPoints = victoryLocationPoints[i];
    		}
    	}
    	    	
    	if(isDraw() == false){
    		setResultText(winnerCountry);
    	}
    			
    	if(isDraw() == false){
    		int loserVictoryCasultyPoints = victoryCasualtyPoints[getLoserCountry()];
       		int winnerVictoryCasultyPoints = victoryCasualtyPoints[getWinningCountry()];
       		
       		int winnerSoldiersStart = 0;
       		int winnerSoldiersStillAlive = 0;
       		int loserSoldiersStart = 0;
       		int loserSoldiersStillAlive = 0;
       		// Sums start and current hp, so the star rating compares soldiers, not units; allies
       		// of the winner fall into neither branch and are left out.
       		for(int i = 0; i < gs.gameWorld.level.getUnits().size(); i ++){
    			Unit unit = gs.gameWorld.level.getUnits().get(i);
    			if(unit.getCountry() == getWinningCountry()){
    				winnerSoldiersStart += unit.getStartHp();
    				winnerSoldiersStillAlive += unit.getHp();
    			}else if (unit.isEnemy(getWinningCountry())){
    				loserSoldiersStart += unit.getStartHp();
    				loserSoldiersStillAlive += unit.getHp();
    			}
       		}
       		
       		int winnerSoldiersCasualties = getCasultiesMissingSurrenderedTotal(getWinningCountry());
       		int loserSoldiersCasualties = getCasultiesMissingSurrenderedTotal(getLoserCountry());
       		
       		int winnerUnitsDead = 0;
       		int winnerUnitsStillAlive = 0;
       		int loserUnitsDead = 0;
       		int loserUnitsStillAlive = 0;
       		for(int i = 0; i < gs.gameWorld.level.getUnits().size(); i ++){
    			Unit unit = gs.gameWorld.level.getUnits().get(i);
    			if(unit.getCountry() == getWinningCountry()){
    				if(unit.isDead()){
    					winnerUnitsDead ++;
    				}else{
    					winnerUnitsStillAlive ++;
    				}

    			}else if (unit.isEnemy(getWinningCountry())){
    				if(unit.isDead()){
    					loserUnitsDead ++;
    				}else{
    					loserUnitsStillAlive ++;
    				}
    			}
       		}
       		Game.Log(new StringBuilder().
       				append("winnerUnitsDead = ").append(winnerUnitsDead).append("\n").
       				append("winnerUnitsStillAlive = ").append(winnerUnitsStillAlive).append("\n").
       				append("loserUnitsDead = ").append(loserUnitsDead).append("\n").
       				append("loserUnitsStillAlive = ").append(loserUnitsStillAlive).append("\n").toString());
       		
    		// Example: winner has 800 alive against 200 lost, so the first branch applies; loser
    		// has 300 alive against 700 lost, 600 is not above 700, so 3 stars.
    		if(winnerSoldiersStillAlive > winnerSoldiersCasualties){
    			if(loserSoldiersStillAlive*2 > loserSoldiersCasualties){
    				numStars = 2;
    			}else{
    				numStars = 3;
    			}
    		}else{
    			numStars = 1;
    		}

    		// Wiping out every enemy unit overrides the ratio test.
    		if(loserUnitsStillAlive == 0){//special rule: all enemy units destroyed
    			numStars = 3;
    		}
    		
    		// Any lost ship costs the winner one star, but never drops below 1.
    		if(getCasulties(getWinningCountry(), 3) > 0){//special rule: winner lost ships
    			if(numStars == 3){
    				numStars = 2;
    			}else{
    				numStars = 1;
    			}
    		}
    	   	if(numStars == 3){
    			starText = "伟大的";
    		}else if(numStars == 2){
    			starText = "不错的";
    		}else{
    			numStars = 1;
    			starText = "微弱的";
    		}  
    	   	starText += " " + Game.COUNTRY.CountryPeoplesString[getWinningCountry()]+ "胜利";
    	}else{
    		// A draw leaves resultText at the empty value set by reset.
    		numStars = 0;
    		starText = "平局";
    	}
    	    
    	Level level = gs.gameWorld.level;
        // High scores are recorded only when the current player's country won.
        if(getWinningCountry() == Settings.playerCurrentCountry){
        	Settings.checkHighScore(Settings.playerCurrentCountry, LevelOrder.getLevelNum(Settings.playerCurrentCountry, level.getLevelName()), numStars);
        }
        
        // Campaign points change only outside skirmish and only when the player owns the first
        // victory location; the previous values are kept first so both old and new totals are
        // available.
        if(level.getVictoryLocations().get(0).getOwner() == level.getPlayerCountry() && Settings.isSkirmish == false){
	        SettingsCampaignSave.pointsPreviously = SettingsCampaignSave.points;
	        SettingsCampaignSave.points += victoryPointsTotal[level.getPlayerCountry()];
	        
	        SettingsCampaignSave.pointsVicLocationPreviously = SettingsCampaignSave.pointsVicLocation;
	        SettingsCampaignSave.pointsVicLocation += victoryLocationPoints[level.getPlayerCountry()];
	        	        
	        // Enemy totals are subtracted and allied totals added to the player's campaign score.
	        for(int i = 0; i < victoryPointsTotal.length; i++){
	        	if(Game.COUNTRY.isEnemy(i, level.getPlayerCountry())){
	        		SettingsCampaignSave.points -= victoryPointsTotal[i];
	        		SettingsCampaignSave.pointsVicLocation -= victoryLocationPoints[i];
	        	}else if(i != level.getPlayerCountry()){//If ally
	        		SettingsCampaignSave.points += victoryPointsTotal[i];
	        		SettingsCampaignSave.pointsVicLocation += victoryLocationPoints[i];
	        	}
	        }
        }

 	}
	
	public int getCasultiesMissingSurrendered(int country, int mainType){
		return getCasulties(country,mainType) + getMissing(country,mainType) + getSurrendered(country,mainType);
	}
	
	public int getCasultiesMissingSurrenderedTotal(int country){
		return getCasulties(country) + getMissing(country) + getSurrendered(country);
	}
	
	//Main types: 0 infantry, 1 cavalry, 2 artillery, 3 ship, 4 troopship.
	public int getCasulties(int country, int mainType){
		// Types 3 and 4 both read the ship count; any other type gives 0.
		return mainType == 0 ? casultiesInfantry[country] : 
			mainType == 2 ? casultiesArtillery[country] :
				mainType == 1 ? casultiesCavalry[country] : 
					mainType == 3 ? casultiesShips[country] : 
						mainType == 4 ? casultiesShips[country] : 0;
	}

	public int getMissing(int country, int mainType){
		return mainType == 0 ? missingInfantry[country] : 
			mainType == 2 ? missingArtillery[country] :
				mainType == 1 ? missingCavalry[country] : 
						0;
	}
	
	public int getSurrendered(int country, int mainType){
		return mainType == 0 ? surrenderedInfantry[country] : 
			mainType == 2 ? surrenderedArtillery[country] :
				mainType == 1 ? surrenderedCavalry[country] : 
						0;
	}
	
	/**
	 * The ship term counts ships, one per dead ship, alongside soldier counts.
	 */
	public int getCasulties(int country){
		return casultiesInfantry[country] + casultiesArtillery[country] + casultiesCavalry[country] + casultiesShips[country];
	}

	public int getMissing(int country){
		return missingInfantry[country] + missingArtillery[country] + missingCavalry[country];
	}
	
	public int getSurrendered(int country){
		return surrenderedInfantry[country] + surrenderedArtillery[country] + surrenderedCavalry[country];
	}

	public int getVictoryLocationPoints(int country) {
		return victoryLocationPoints[country];
	}

	public int getVictoryCasualtyPoints(int country) {
		return victoryCasualtyPoints[country];
	}

	public int getVictoryPointsTotal(int country) {
		return victoryPointsTotal[country];
	}	
	
	public String getResultText() {
		return resultText;
	}

	public String getStarText() {
		return starText;
	}

	public int getNumStars() {
		return numStars;
	}

	public int getWinningCountry(){
		return winnerCountry;
	}
	
	public int getLoserCountry(){
		// Returns 1 only when the winner is 0; any other value, including -1, gives 0, so callers
		// check isDraw first.
		return (getWinningCountry() == 0 ? 1 : 0);
	}
	
	public boolean isDraw(){
		return winnerCountry == -1;
	}
	
	void setResultText(int winnerCountry){
		resultText = "\n" + Game.COUNTRY.CountryPeoplesString[winnerCountry] + " 胜利！";
	}
	
	/**
	 * Weights per soldier are 1 for infantry, 2 for cavalry and 3 for artillery, so 10 cavalry
	 * lost give the enemy 20 points.
	 */
	void addCasulties(int val, int country, int unitMainType, boolean isDead) {
		
		switch(unitMainType){
		
		case 0://infantry
			casultiesInfantry[country] += val;
			addVictoryCasualtyPoints(val, country);
			break;
		case 2://artillery
			casultiesArtillery[country] += val;
			addVictoryCasualtyPoints(val*3, country);
			break;
		case 1://cavalry
			casultiesCavalry[country] += val;
			addVictoryCasualtyPoints(val*2, country);
			break;
		case 3://ship
			// A ship is counted only when dead: its count rises by 1 whatever val is, while the
			// enemy gains val*500 points.
			if(isDead){
				casultiesShips[country] += 1; 
				addVictoryCasualtyPoints(val*500, country);
				isShipLosses = true;
			}

			break;
		}
	}
	
	void addCasultiesTROOPSHIP(Unit unit) {
		UnitSpriteStats sps = new UnitSpriteStats();
		// Converts the carried sub type to a main type so the cargo is weighted like the troops
		// themselves.
		int unitMainTypeOnShip = sps.convertSubTypeToMainType(unit.getTypeAfterDisembarkTroopShip());
		addCasulties(unit.getCasulties(), unit.getCountry(), unitMainTypeOnShip, unit.isDead());
	}
		
	void addMissing(int val, int country, int unitMainType) {
		switch(unitMainType){
		case 0://infantry
			missingInfantry[country] += val;
			addVictoryCasualtyPoints(val, country);
			break;
		case 1://cavalry
			missingCavalry[country] += val;
			addVictoryCasualtyPoints(val*2, country);
			break;
		case 2://artillery
			missingArtillery[country] += val;
			addVictoryCasualtyPoints(val*3, country);
			break;
		}
	}
	
	void addSurrendered(int val, int country, int unitMainType) {
		switch(unitMainType){
		case 0://infantry
			surrenderedInfantry[country] += val;
			addVictoryCasualtyPoints(val, country);
			break;
		case 1://cavalry
			surrenderedCavalry[country] += val;
			addVictoryCasualtyPoints(val*2, country);
			break;
		case 2://artillery
			surrenderedArtillery[country] += val;
			addVictoryCasualtyPoints(val*3, country);
			break;
		}
	}
	
	void addVictoryLocationPoints(int val, int country) {
		// Owner -1 marks an unowned location.
		if(country != -1){
			victoryLocationPoints[country] += val; 
			addVictoryTotalPoints(val, country);
		}else{
			victoryLocationPointsNoOwner += val;
		}
	}
	
	//Casualty points go to every enemy of the country that suffered them.
	void addVictoryCasualtyPoints(int val, int country) {
		// Only indices 0 and 1 are checked, matching the two-slot arrays.
		if(country != -1){
			for(int i = 0; i < 2; i++){
				if(Game.COUNTRY.isEnemy(country, i)){
					victoryCasualtyPoints[i] += val;
					addVictoryTotalPoints(val, i);
				}
			}
		}
	}
	
	void addVictoryTotalPoints(int val, int country) {
		if(country != -1){
			victoryPointsTotal[country] += val;
		}
	}

	public int[] getPlayers() {
		return players;
	}

	public void setPlayers(int[] players) {
		this.players = players;
	}
	
	public boolean isShipLosses() {
		return isShipLosses;
	}
	
	/**
	 * Filled by calculatePoints with the level's country ids in list order.
	 */
	int[] players;
}
