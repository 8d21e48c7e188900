package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Level;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.reference.Terrain;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.Random;

public class AttackLogic {
	private GameState gameState;
	Random rand;

	public static final int SKIRMISHER_FALLBACK = 1;
    public static final int CASULTY_NUMBERS_TIME = 40;
    public static final int ARTILLERY_VIBRATION = 200;
    public static final float MORALE_MULTIPLIER_IF_RECOVERED = 1.4f;
    public static final int DICE_6 = 6;
	public static final int GUN_SMOKE_TIME = 40;
	
	// attacker/defender data
	public Unit attacker;
	public Unit defender;
	
	/**
	 * Both start true so update() plays nothing until attackConfirmed() clears the flag of each
	 * side that may fire.
	 */
	boolean attackerFired = true;
	boolean defenderFired = true;

	boolean showAttackWindow = false;
	
	boolean canAttackerFight = false;
	boolean canDefenderFight = false;
	
	int hpLostAttacker;
	int hpLostDefender;
	int hpLostForcastAttacker;
	int hpLostForcastDefender;

	boolean attackMode = false;
	
	public AttackLogic (GameState gameState) {
	    this.gameState = gameState;
	    this.rand = new Random();
	}

    /**
     * Playback combat animations
     */
	public void update() {

        GameWorld gameWorld = gameState.gameWorld;

        // Nothing to play back when no attack is set up. attackCompleted() clears both units.
        if (attacker == null && defender == null) {
            return;
        }

        boolean attackerAttacking = false;
        boolean defenderAttacking = false;

        // The attacker's volley always plays first. The defender is only considered once the
        // attacker is no longer firing, so the two volleys never overlap.
        if (!attackerFired && attacker.isFireing) {
            attackerAttacking = true;
        } else if (!defenderFired && defender.isFireing) {
            defenderAttacking = true;
        }

        if (defenderAttacking || attackerAttacking) {
            attackMode = true;
            Unit u;
            if (attackerAttacking) {
                u = attacker;
            } else {
                u = defender;
            }
            u.timeFireing++;

            // A volley shows gun smoke for GUN_SMOKE_TIME + 1 calls to update() before its
            // casualties are applied. The counter is then reset for the next volley.
            if (u.timeFireing > GUN_SMOKE_TIME) {
                if (attackerAttacking) {
                    attackResultsAttacker();
                    attackerFired = true;
                } else {
                    attackResultsDefender();
                    defenderFired = true;
                }
                u.timeFireing = 0;
                u.isFireing = false;

                // Return fire happens only if the defender has not fired yet, survived the volley
                // and did not break. The forecast is recomputed first because the defender's
                // firepower scales with its hp, which the attacker's volley has just reduced.
                if (!defenderFired && attackerAttacking && !defender.isDead() && !defender.isJustBroke()) {
                    defender.isFireing = true;
                    attackSound(defender);
                    attackForcast();
                }

            }
        }

        // The attack ends only when neither side is firing and every living unit's render position
        // matches its logical position. Retreats from a failed morale test are still animating
        // until then.
        if (attackMode) {
            if (!attacker.isFireing && !defender.isFireing) {
                boolean unitsRetreating = false;
                for (int i = 0; i < gameWorld.level.getUnits().size(); i++) {
                    Unit u = gameWorld.level.getUnits().get(i);
                    if (!u.isDead()) {
                        // A living unit whose render position lags its position is still moving,
                        // so wrap-up waits.
                        if (u.getPosition().x != u.getRenderPosition().x || u.getPosition().y != u.getRenderPosition().y) {
                            unitsRetreating = true;
                        }
                    }
                }
                if (!unitsRetreating) {
                    attackMode = false;
                    // finished firing - setup the game for next action
                    attackCompleted();
                    // The mode is reset only on a human team's turn, so AI turns keep whatever
                    // mode they set. The choice of 10 or 1 matches setForcastVisible(false).
                    if (Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam())){
                        if (gameWorld.unitSelectionLogic.isTileSelected()) {
                            gameState.changeMode(10);
                        } else {
                            gameState.changeMode(1);
                        }
                    }
                }
            }
        }
    }
	
	public void casualtiesTextUpdate() {
		
		GameWorld gameWorld = gameState.gameWorld;
		
		for (int i = 0; i < gameWorld.level.getUnits().size(); i++) {
			Unit u = gameWorld.level.getUnits().get(i);
            // A recentCas of -1 means no casualty number is shown. Otherwise the number stays for
            // CASULTY_NUMBERS_TIME + 1 calls and is then hidden.
            if (u.recentCas != -1) {
                u.timeCas++;
                if (u.timeCas > CASULTY_NUMBERS_TIME) {
                    u.timeCas = 0;
                    u.recentCas = -1;
                }
            }
		}
	}
	
	/**
	 * All four checks must pass before the units are stored and the forecast opens. The target
	 * list must already have been filled by collectTargets().
	 */
	public boolean attackRequested(Unit attacker, Unit defender) {

        if (!attacker.isEnemy(defender)) {
            return false;
		}
		
		if (attacker.distanceFromUnit(defender.getPosition()) > attacker.getRange()) {
            return false;
        }

        boolean foundTarget = false;
        for (int j = 0; j < attacker.getTargetLocations().size(); j++) {
            if (attacker.getTargetLocations().get(j).x == defender.getPosition().x && attacker.getTargetLocations().get(j).y == defender.getPosition().y) {
                foundTarget = true;
            }
        }

        if (!foundTarget){
            return false;
        }
		
		// does the attacker have enough attacks remaining?
		if (attacker.getAttacksPerTurnRemaining() < 1) {
            return false;
        }
		
		this.attacker = attacker;
		this.defender = defender;
		
		attackForcast();
		setForcastVisible(true);
		return true;
	}
	
	public void attackCancelled() {
		// cancel the attack forcast
		setForcastVisible(false);
	}
	
	/**
	 * Computes the expected hp loss for both sides and fills the attack window labels. Both
	 * attacker and defender must be set.
	 */
	private void attackForcast(){
	    Game.Log("NEW ATTACKFORCAST()");
		
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		// calculate strength of attack depending on who is attacker/defender, and other modifier
		
		// some clean up
		hpLostForcastAttacker = 0;
		hpLostForcastDefender = 0;

        float difficultyModi = 0;
        float enemyDifficultyModi = 0;

		float terrainModi = 0;
		float enemyTerrainModi = 0;
		float mainTypeModifierModi = 0;
		float enemyMainTypeModifierModi = 0;
		float adjacentDefenderSupport = 0;

        // disordered -50%
        float disorderedModi = -0.5f;
        float enemyDisorderedModi = -0.5f;
        float skirmisherBonus = -0.33f;
        float skirmisherMalus = -0.33f;
        float skirmisherAttackModi = 0;
        float skirmisherDefenceModi = 0;
		
		canAttackerFight = false;
		canDefenderFight = false;
		
		// firepower to be deducted from units hp
		float attackerFirepower = 0;
		float defenderFirepower = 0;

        // The distance is truncated to an int and used as the index range - 1 into the weapon
        // effectiveness arrays. It must therefore be at least 1 and no larger than each array's
        // length.
        int range = (int)attacker.distanceFromUnit(defender.getPosition());
		// can the attacker fire? (they may be out of range!)
		if (attacker.getRange() >= range){
			canAttackerFight = true;
		}
		// can the defender fire? (they may be out of range!)
		if (defender.getRange() >= range){
			canDefenderFight = true;
		}

		Game.Log("canFight (A,D) = " + canAttackerFight + ", " + canDefenderFight);
		
		// base stats depend if its close combat or distance fire
		float defenderStat = 0;
		float attackerStat = 0;
		
		// Adjacent units (distance under 2) use their close combat stats, otherwise their
		// accuracy.
		if (attacker.distanceFromUnit(defender.getPosition()) < 2){
			Game.Log("close combat");
			defenderStat = defender.getCloseCombat();
			attackerStat = attacker.getCloseCombat();
		} else {
			Game.Log("distance fire");
			// distance combat used
			defenderStat = defender.getAccuracy();
			attackerStat = attacker.getAccuracy();
		}

		Game.Log("UNIT STATS (A,D) = " + attackerStat + ", " + defenderStat);
		
	
		// disordered units are crap
        if (attacker.isDisordered()) {
			disorderedModi = -0.5f;
		} else {
			disorderedModi = 0;
		}
		if (defender.isDisordered()) {
			enemyDisorderedModi = -0.5f;
		} else {
			enemyDisorderedModi = 0;
		}
		// -33% against units that are skirmishing
		if (attacker.isSkirmishing()) {
			skirmisherDefenceModi = skirmisherBonus;
		} 
		if (defender.isSkirmishing()) {
			skirmisherAttackModi = skirmisherMalus;
		}
		
		mainTypeModifierModi = Game.MAIN_TYPE_BATTLE_MODIFER.getModiferForAttacker(attacker, defender);
		enemyMainTypeModifierModi = Game.MAIN_TYPE_BATTLE_MODIFER.getModiferForAttacker(defender, attacker);

		Game.Log("firePower after mods (A,D) = " + attackerFirepower + ", " + defenderFirepower);
		
		float supportBonus = 0;
		// each side is penalised by the terrain defence of the other side's tile
		terrainModi = -gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int)defender.getPosition().x, (int)defender.getPosition().y);
		enemyTerrainModi = -gameState.gameWorld.tileHelper.getTerrainDefenceAtTile((int) attacker.getPosition().x, (int) attacker.getPosition().y);
		
		// apply bonusses to different countries (based on player country)
		if (Settings.playerCurrentCountry == attacker.getCountry()) {
			// On the easiest difficulty (0), the player's side gets +15% whether it attacks or
			// defends.
			if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
                difficultyModi = 0.15f;
            }
		}
		if (Settings.playerCurrentCountry == defender.getCountry()) {
			if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
                enemyDifficultyModi =  0.15f;
            }
		}

        // this is a way to reduce the accuracy based on how many enemies are nearby
        // e.g. unit take a hit when you get surrounded
        float flankPenaltyPerEnemy = 0;
        // The per-enemy step is picked from enemyTerrainModi before the hill bonus is added to it.
        if (enemyTerrainModi <= -0.3f) {
            flankPenaltyPerEnemy = -0.03f;
        } else if (enemyTerrainModi <= -0.2f) {
            flankPenaltyPerEnemy = -0.09f;
        } else {
            flankPenaltyPerEnemy = -0.13f;
        }
		float adjacentEnemies = adjacentEnemies(defender);
		if (adjacentEnemies > 0) {
            // The first adjacent enemy is free. With three adjacent enemies and the -0.13 step,
            // the defender's total drops by 0.13 * 2 = 0.26. With zero or one enemy it stays 0.
            adjacentDefenderSupport = flankPenaltyPerEnemy * (adjacentEnemies - 1);
        }
		Game.Log("FLANK_PENALTY_PER_EXTRA_ENEMY = " + flankPenaltyPerEnemy + ", modiDefenderAdjacentEnemies = " + adjacentDefenderSupport);

		// terrain modifiers
		Vector2 defendersPos = defender.getPosition();
		Vector2 attackersPos = attacker.getPosition();

			// the unit on higher ground gets a bonus to its terrain modifier
			if (tileHelper.getElevtaionAtTile((int)attackersPos.x, (int)attackersPos.y) > tileHelper.getElevtaionAtTile((int) defendersPos.x, (int) defendersPos.y)) {
                terrainModi += 0.2f;
                Game.Log("attacker getting hill bonus to terrainModifier");
			} else if (tileHelper.getElevtaionAtTile((int) attackersPos.x, (int) attackersPos.y) < tileHelper.getElevtaionAtTile((int) defendersPos.x, (int) defendersPos.y)) {
                enemyTerrainModi += 0.2f;
                Game.Log("defender getting hill bonus to terrainModifier");
			}
		
		Game.Log("firePower after terrainModifier (A,D) = " + (attackerFirepower * terrainModi) + ", " + (defenderFirepower * enemyTerrainModi));
		
		float o_weaponEffectiveAgainstDefenderBonus = 0;
		float o_weaponEffectiveAgainstAttackerBonus = 0;
			
		// weapons effectiveness - does attacker and defender get bonus (from there perspectives)
		if (canAttackerFight) o_weaponEffectiveAgainstDefenderBonus = attacker.getWeaponEffectiveness()[range - 1];
		if (canDefenderFight) o_weaponEffectiveAgainstAttackerBonus = defender.getWeaponEffectiveness()[range - 1];
			
		// hit points effect (the more hp you have, the bigger bonus you get)
		float hpMod = attacker.getHp();
		float o_hpMod = defender.getHp();

        /**
         * TOTAL MODI FOR ATTACKER AND DEFENDER
         * ====================================
         */
        float TOTAL_MODI_ATTACKER = disorderedModi + skirmisherAttackModi + terrainModi + supportBonus + mainTypeModifierModi + difficultyModi;
        float TOTAL_MODI_DEFENDER = enemyDisorderedModi + skirmisherDefenceModi + enemyTerrainModi + adjacentDefenderSupport + enemyMainTypeModifierModi + enemyDifficultyModi;

        // limit the total modifiers to +/-90%
		float ceil = 0.90f;
		if (TOTAL_MODI_ATTACKER < -ceil) TOTAL_MODI_ATTACKER = -ceil;
		if (TOTAL_MODI_ATTACKER > ceil) TOTAL_MODI_ATTACKER = ceil;
		
		if (TOTAL_MODI_DEFENDER < -ceil) TOTAL_MODI_DEFENDER = -ceil;
		if (TOTAL_MODI_DEFENDER > ceil) TOTAL_MODI_DEFENDER = ceil;
		
		// reset our firepower
		attackerFirepower = 0;
		defenderFirepower = 0;
		
		// calculate normal firepower from hp, weapon effectiveness and unit stats
		if (canAttackerFight) {
            // For example, hp 500, accuracy 0.5 and effectiveness 0.4 give firepower 100. A total
            // modifier of -0.2 then forecasts (int)(0.8 * 100) = 80 hp lost.
            attackerFirepower = hpMod * (attackerStat * o_weaponEffectiveAgainstDefenderBonus);
        }
		if (canDefenderFight) {
            // The defender's return fire uses its own hp, its own stat and its weapon
            // effectiveness at the same range.
            defenderFirepower = o_hpMod * (defenderStat * o_weaponEffectiveAgainstAttackerBonus);
        }
		
		// firepower testing
		attackerFirepower *= 1.0f;
		defenderFirepower *= 1.0f;
		
		// apply the total modifiers to the firepower
		if (canAttackerFight) {
            hpLostForcastDefender = (int)((1.0f + TOTAL_MODI_ATTACKER) * attackerFirepower);
        }
		if (canDefenderFight) {
            hpLostForcastAttacker = (int)((1.0f + TOTAL_MODI_DEFENDER) * defenderFirepower);
        }
		
		String attackerText = "";
		String defenderText = "";
		
		// The displayed loss is capped at the unit's current hp. The stored forecast is not
		// capped.
		if (hpLostForcastAttacker > attacker.getHp()) {
			attackerText = "" + attacker.getHp();
		} else {
			attackerText = "" + hpLostForcastAttacker;
		}
		
		if (hpLostForcastDefender > defender.getHp()) {
			defenderText = "" + defender.getHp();
		} else {
			defenderText = "" + hpLostForcastDefender;
		}

		String countryNameAttacker = Game.COUNTRY.CountryPeoplesString[attacker.getCountry()];
		String countryNameDefender = Game.COUNTRY.CountryPeoplesString[defender.getCountry()];
		
		String tempF = "战斗分析\n\n你的损失\n" + attackerText + " / " + attacker.getHp() + "\n\n敌军损失\n" + defenderText + " / " + defender.getHp();
		gameState.gameStateStageAttack.setSimpleLabelText(tempF);
		
		String firepowerAttacker =  "火力: " + (int)attackerFirepower;
		
		String firepowerDefender =  "火力: " + (int)defenderFirepower;
	
		
		String tempAtt = "";
		if (terrainModi != 0) tempAtt += "地形: " + ((int)(terrainModi * 100)) + "%\n";
		if (supportBonus != 0) tempAtt += "Support: " + ((int)(supportBonus * 100)) + "%\n";
		if (disorderedModi != 0) tempAtt += "混乱: " + ((int)(disorderedModi * 100)) + "%\n";
		if (skirmisherAttackModi != 0) tempAtt += "散兵: " + ((int)(skirmisherAttackModi * 100)) + "%\n";
		if (mainTypeModifierModi != 0) tempAtt += "类型: " + ((int)(mainTypeModifierModi * 100)) + "%\n";
		if (difficultyModi != 0) tempAtt += "难度等级: " + ((int)(difficultyModi * 100)) + "%\n";
        String tempDef = "";
        if (enemyTerrainModi != 0) tempDef += "地形: " + ((int)(enemyTerrainModi * 100)) + "%\n";
        if (adjacentDefenderSupport != 0) tempDef += "支援: " + ((int)(adjacentDefenderSupport * 100)) + "%\n";
        if (enemyDisorderedModi != 0) tempDef += "混乱: " + ((int)(enemyDisorderedModi * 100)) + "%\n";
        if (skirmisherDefenceModi != 0) tempDef += "散兵: " + ((int)(skirmisherDefenceModi * 100)) + "%\n";
        if (enemyMainTypeModifierModi != 0) tempDef += "类型: " + ((int)(enemyMainTypeModifierModi * 100)) + "%\n";
        if (enemyDifficultyModi != 0) tempDef += "难度等级: " + ((int)(enemyDifficultyModi * 100)) + "%\n";

        // TOTAL STATS
		// HP lost
		String stringKilled = "敌军大概损失\n";
		String stringLost = "你的大概损失\n";
		
		// attacker label
		String attackersLbl = "";
		attackersLbl += (countryNameAttacker + "\n" + attacker.getName() + "\n\n");
		attackersLbl += stringKilled + defenderText + " / " + defender.getHp();
		attackersLbl += "\n\n" + "Modified by\n" + firepowerAttacker + "\n" + tempAtt;
		
		// defender label
		String defendersLbl = "";
		defendersLbl += (countryNameDefender + "\n" + defender.getName() + "\n\n");
		defendersLbl += stringLost + attackerText + " / " + attacker.getHp();
		defendersLbl += "\n\n" + "Modified by\n" + firepowerDefender + "\n" + tempDef;
	
		gameState.gameStateStageAttack.setDefendersLabelText(defendersLbl);
		gameState.gameStateStageAttack.setAttackersLabelText(attackersLbl);
	}

    /**
     * @return number of adjacent enemy units
     */
	public int adjacentEnemies(Unit u) {
		int enemies = 0;
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		
		int x = (int)u.getPosition().x; 
		int y = (int)u.getPosition().y;
		
		// enemy aboves us?
		if (!tileHelper.isTileEmpty(x, y + 1) && !tileHelper.isTileEmptyOfEnemy(x, y + 1, u)) enemies++;
		// enemies below us?
		if (!tileHelper.isTileEmpty(x, y - 1) && !tileHelper.isTileEmptyOfEnemy(x, y - 1, u)) enemies++;
		// enemy to our left?
		if (!tileHelper.isTileEmpty(x - 1, y) && !tileHelper.isTileEmptyOfEnemy(x - 1, y, u)) enemies++;
		// enemy to our right?
		if (!tileHelper.isTileEmpty(x + 1, y) && !tileHelper.isTileEmptyOfEnemy(x + 1, y, u)) enemies++;
		
		return enemies;
	}
	
	/**
	 * Counts around the stored defender, not around the given unit, so the defender must be set.
	 * Result is 0 to 4.
	 */
	public int numSupport(Unit enemyUnit) {
		
		int adjacentSupport = 0;
		
		TileHelper tileHelper = gameState.gameWorld.tileHelper;
		
		// counts the units around the defender that are enemies of the given unit
		int x = (int)defender.getPosition().x; 
		int y = (int)defender.getPosition().y;
		
		if (!tileHelper.isTileEmpty(x, y + 1) && !tileHelper.isTileEmptyOfEnemy(x, y + 1, enemyUnit)) adjacentSupport++;
		if (!tileHelper.isTileEmpty(x, y - 1) && !tileHelper.isTileEmptyOfEnemy(x, y - 1, enemyUnit)) adjacentSupport++;
		if (!tileHelper.isTileEmpty(x - 1, y) && !tileHelper.isTileEmptyOfEnemy(x - 1, y, enemyUnit)) adjacentSupport++;
		if (!tileHelper.isTileEmpty(x + 1, y) && !tileHelper.isTileEmptyOfEnemy(x + 1, y, enemyUnit)) adjacentSupport++;
		
		return adjacentSupport;
	}
	
	/**
	 * Spends one attack and all of the attacker's movement, then starts playback. The defender may
	 * only return fire if it was in range when the forecast was made. Always returns true.
	 */
	public boolean attackConfirmed() {

        if (canAttackerFight) {

            // Main types 2 and 3 get the camera to follow the shot. attackSound() treats the same
            // types as cannons.
            if (attacker.getMainType() == 2 || attacker.getMainType() == 3) {
                gameState.gameStateRender.centreCamHelper.artilleryFollow = true;
                gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(attacker, true);
            }

            attackerFired = false;
            // we changed the number of attacks per turn when we made an attack
            attacker.setAttacksPerTurnRemaining(attacker.getAttacksPerTurnRemaining() - 1);
            // attackers turn for firing
            attacker.isFireing = true;
            // attacker makes an attack
            attackSound(
                    attacker);

            // the attacker loses its move
            attacker.setMp(0);
            gameState.gameWorld.movementLogic.finaliseMoves();
        }

		if (canDefenderFight) {
            defenderFired = false;
        } else {
            defenderFired = true;
        }

		// our attack forcast is no longer visible
		setForcastVisible(false);
		gameState.changeMode(8);
		return true;
	}
	
	public void attackSound(Unit u) {

		if (u.getMainType() != 2 && u.getMainType() != 3) {
			Assets.playSound(Assets.musketSound);
		} else {
			Assets.playSound(Assets.cannonSound);
		}
	}
	
	/**
	 * Call immediately after attack (the actually attack kills men etc)
	 */
	
	public void attackResultsAttacker(){
		
		if (attacker == null || defender == null) {
            return;
        }
		
		// deal casulties: attacker versus defender
		calculateResultsAttacker(attacker, defender);
		// update the interface
		gameState.gameStateStage.setUnitInfoLabel(attacker);
		
		// refresh the attacker if it survived, otherwise cleanup
		if (!attacker.isDead()) {
			// Targets and move tiles are rebuilt because the attacker's remaining attacks and mp
			// have changed. A dead attacker is unselected instead, on a human team's turn only:
			// unselecting resets the mode, and an AI turn must stay in its own mode to go on.
			collectTargets(attacker);
			gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
		} else if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
        }
	}
	
	public void attackResultsDefender() {
		
		if (attacker == null || defender == null) {
			return;
		}
		
		// deal casulties: defender versus attacker
		calculateResultsDefender(attacker, defender);
		// update the interface
		gameState.gameStateStage.setUnitInfoLabel(attacker);
		
		// refresh the attacker if it survived, otherwise cleanup
		if (!attacker.isDead()) {
			collectTargets(attacker);
			gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(attacker);
		} else if (gameState.gameWorld.getTurnManager().isHumanTurn()) {
            gameState.gameWorld.unitSelectionLogic.unselectUnits();
        }
		
	}

	public void attackCompleted() {
        // attacker must be non-null here. Clearing both units makes update() return early until
        // the next attack.
        attacker.aiAttackRendering = false;
		defender = null;
		attacker = null;
	}
	
	// random multiplier between 0.5 and 1.5
	private float rollDice() {
		// nextFloat() is in [0, 1), so the result is in [0.5, 1.5). A forecast of 80 becomes 40 to
		// 119 after truncation.
		return rand.nextFloat() + 0.5f;
	}
	
	private void calculateResultsDefender(Unit attacker, Unit defender) {
		
		float dice = rollDice();
		
		hpLostAttacker = (int)(hpLostForcastAttacker * dice);
		Gdx.app.log("PixSo", "dice = " + dice + " hpLostForcastAttacker = " + hpLostForcastAttacker + ". hpLostAttacker = " + hpLostAttacker);
		attacker.addCasulties(hpLostAttacker, gameState.gameWorld.casualtryTiles, gameState.gameWorld.tileHelper.getTileWidth(), gameState.gameWorld.random);
	
		if (!attacker.isDead()) {
			moraleTest(attacker);
		}
	}
	
	private void calculateResultsAttacker(Unit attacker, Unit defender) {
		float dice = rollDice();
		hpLostDefender = (int)(hpLostForcastDefender * dice);
		Gdx.app.log("PixSo", "dice = " + dice + " hpLostForcastDefender = " + hpLostForcastDefender + ". hpLostDefender = " + hpLostDefender);
		defender.addCasulties(hpLostDefender, gameState.gameWorld.casualtryTiles, gameState.gameWorld.tileHelper.getTileWidth(), gameState.gameWorld.random);
		
		// A recovering defender that survives the volley loses its remaining hp as missing and
		// dies, so it never takes a morale test.
		if (!defender.isDead()) {
			// a recovering unit that is attacked loses all its hp
			if (defender.isRecovering()) {
				defender.addMissing(defender.getHp());
				defender.setDead(true);
			}
		}
		
		if (!defender.isDead()) {
			moraleTest(defender);
		}
	}

    /**
     * Collects the enemy tiles this unit can currently fire at
     */
	public void collectTargets(Unit u) {

		// no targets if dead
		if (u.isDead()) {
			return;
		}
		// the tile position ints
		TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
		
		// The list is cleared before the attacks check, so a unit with no attacks left ends with
		// no targets.
		u.getTargetLocations().clear();
		
		// if unit must be able to attack :)
		if (u.getAttacksPerTurnRemaining() < 1) {
			return;
		}
		
		Vector2 att = u.getPosition();

		int xPos = 0;
		int yPos = 0;
		
		// Scans every tile of the first map layer. A target must hold an enemy, be spotted by the
		// unit's country, be in line of sight from the unit's tile and be within range.
		for (xPos = 0; xPos < tileLayer.getWidth(); xPos++) {
			for (yPos = 0; yPos < tileLayer.getHeight(); yPos++) {

				// enemies only
				if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xPos, yPos, u)) {
                    continue;
                }
				Vector2 dst = new Vector2(xPos, yPos);
				
				if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(u.getCountry(), xPos, yPos)) {
                    continue;
                }

                if (!gameState.gameWorld.lineOfSightManager.isTileVisibleToTile((int)att.x, (int)att.y, xPos, yPos)) {
                    continue;
                }

				// add this target to the list
				if (u.distances(att, dst) <= u.getRange()) {
					u.getTargetLocations().add(new Vector2(xPos, yPos));
				}
			}
		}
	}

    /**
     * This determines the AI possible targets for LOGIC
     */
    public void collectPossibleTargetsAi(Unit u) {

        // no targets if dead
        if (u.isDead()) {
            return;
        }
        // the tile position ints
        TiledMapTileLayer tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);

        u.getPossibleTargetsAi().clear();

        // if unit must be able to attack :)
        if (u.getAttacksPerTurnRemaining() < 1) {
            return;
        }

        Vector2 src = u.getPosition();
        Vector2 dst;

        int xPos = 0;
        int yPos = 0;

        for (xPos = 0; xPos < tileLayer.getWidth(); xPos++) {
            for (yPos = 0; yPos < tileLayer.getHeight(); yPos++) {

                if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(xPos, yPos, u)) {
                    continue;
                }

                dst = new Vector2(xPos, yPos);

                // spotted by the country and visible from the current position
                boolean visibleFromHere = gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(u.getCountry(), xPos, yPos)
                        && gameState.gameWorld.lineOfSightManager.isTileVisibleToTile((int) src.x, (int) src.y, xPos, yPos);

                // or visible to the unit itself
                if (visibleFromHere || gameState.gameWorld.lineOfSightManager.isTileVisibleToUnit(u, xPos, yPos)) {

                    // in range from any position the unit can move to
                    for (int i = 0; i < u.getTilesMoveable().size(); i++) {
                        Vector2 moveableTile = u.getTilesMoveable().get(i);
                        if (u.distances(moveableTile, dst) <= u.getRange()) {
                            u.getPossibleTargetsAi().add(new Vector2(xPos, yPos));
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Retreat moves toward the unit's own edge: 0 is +y, 1 is -y, 2 is +x and 3 is -x.
     */
    void retreat(Unit u, int retreatDistance, boolean panicRetreat) {
        int dist = retreatDistance;

        int moveX = 0;
        int moveY = 0;

        // move away from the enemy, towards the unit's own edge
        switch (u.getEdge()) {
            case Level.NORTH:
                moveX = 0;
                moveY = dist;
                break;
            case Level.SOUTH:
                moveX = 0;
                moveY = -dist;
                break;
            case Level.EAST:
                moveX = dist;
                moveY = 0;
                break;
            case Level.WEST:
                moveX = -dist;
                moveY = 0;
                break;
        }

        int currX = (int) u.getPosition().x;
        int currY = (int) u.getPosition().y;

        int destX = currX + moveX;
        int destY = currY + moveY;

        boolean foundSafeTile = false;

        while (!foundSafeTile) {

            // is it still in bounds?
            if (gameState.gameWorld.tileHelper.isInBounds(destX, destY)) {

                // Friendly units are stepped over one tile at a time. The search stops at an empty
                // tile, an enemy tile or the first tile out of bounds, and that tile becomes the
                // destination.
                if (!gameState.gameWorld.tileHelper.isTileEmpty(destX, destY) && gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(destX, destY, u)) {
                    // a friendly unit is in the way, keep moving further

                    foundSafeTile = false;

                    switch (u.getEdge()) {
                        case Level.NORTH:
                            destY++;
                            break;
                        case Level.SOUTH:
                            destY--;
                            break;
                        case Level.EAST:
                            destX++;
                            break;
                        case Level.WEST:
                            destX--;
                            break;
                    }

                } else {
                    foundSafeTile = true;
                }


            } else {
                // out of bounds - stop searching
                foundSafeTile = true;
            }
        }

        // A broken unit that runs off the map edge or into an enemy surrenders.
        if (panicRetreat && (!gameState.gameWorld.tileHelper.isInBounds(destX, destY) || !gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(destX, destY, u))) {
            u.addSurrendered(u.getHp());
            u.setDead(true);
            return;
        }

        boolean cancelRetreat = false;

        // A panic retreat is never cancelled. An ordered one is dropped if the destination costs
        // 99 MP or holds an enemy.
        if (!panicRetreat) {
            if (gameState.gameWorld.tileHelper.getMPAtTile(destX, destY, u.getMainType()) == Terrain.IMPASSABLE) {
                cancelRetreat = true;
            }

            if (!gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(destX, destY, u)) {
                cancelRetreat = true;
            }
        }

        if (!cancelRetreat) {
            gameState.gameWorld.movementLogic.retreatUnit(u, destX, destY);
        }
    }

    /**
     * HIGHER morale the better chance u have at NOT getting sent scattering after
     * getting your ass kicked.
     * @return true if the unit broke and retreated
     */
	public boolean moraleTest(Unit u) {

		boolean lowMoraleCheckRequired = true;
		
		float moralePlusPercentage = 1;

        if (u.getRecoverTimes() > 0) {
            moralePlusPercentage = MORALE_MULTIPLIER_IF_RECOVERED;
        }

        // on the easiest difficulty player units hold out longer and enemies break sooner
        if (Settings.getDifficulty() == Settings.DIFFICULTY_EASY) {
            if (Settings.playerCurrentCountry == u.getCountry()) {
                moralePlusPercentage +=0.15f;
            } else if (u.isEnemy(Settings.playerCurrentCountry)) {
                moralePlusPercentage -= 0.15f;
            }
        }

        // Always disorder and retreat if below this value
		int alwaysRetreatBelowInfantryOrCavalry = 180;
        int alwaysRetreatBelowOther = 35;
        int alwaysRetreatBelow;
        if (u.getMainType() == 0 || u.getMainType() == 1) {
            alwaysRetreatBelow = alwaysRetreatBelowInfantryOrCavalry;
        } else {
            alwaysRetreatBelow = alwaysRetreatBelowOther;
        }
		
		/**
		 * only need to do low morale test if one of these is true
		 * this will result in the unit becoming disordered
		 * and this in turn can result in a broken unit if that test fails
		 */
		if (u.getCasulties() > (u.getStartHp())*(u.getMorale() * 0.75f) * moralePlusPercentage  || u.getHp() < alwaysRetreatBelow ) {
			u.setDisordered(true);
		}
		
		// lowMorale check required?
		if (u.getCasulties() > (u.getStartHp()) * u.getMorale() * moralePlusPercentage  || u.getHp() < alwaysRetreatBelow) {
			lowMoraleCheckRequired = true;
		} else {
			lowMoraleCheckRequired = false;
		}

        // these main types never break
        if (u.getMainType() == 3 || u.getMainType() == 4) {
            lowMoraleCheckRequired = false;
        }

        // IS BROKEN?

		if (lowMoraleCheckRequired) {
		
			// unit is now broke, must return to nearest edge!
			retreat(u, u.getStartMp(), true);
			
			u.setBroke(true);
		}

		return lowMoraleCheckRequired;
	}
	
	// when showing the attack forcast (it pops up etc)
	private void setForcastVisible(boolean visible) {
		// Showing uses mode 2. Hiding returns to 10 when a tile is still selected, otherwise to 1.
		if (visible) {
			gameState.changeMode(2);
		} else {
			if (gameState.gameWorld.unitSelectionLogic.isTileSelected()) {
				gameState.changeMode(10);
			} else {
				gameState.changeMode(1);
			}
		}
		
		this.showAttackWindow = visible;
	}
	
	public boolean isShowAttackWindow() {
		return showAttackWindow;
	}
}
