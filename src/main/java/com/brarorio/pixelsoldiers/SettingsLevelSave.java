package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.entities.TroopShip;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.List;

/**
 * Saves a battle in progress, one save per side (and one more per side for skirmish), so it can be
 * continued. Units are stored by their place in the level's unit list; units added during the
 * battle (landed troops) come after the map's and are created again on load.
 */
public class SettingsLevelSave {

	private static final String LEVEL_SAVE_STRING = "LevelSave";

	/**
	 * Set by a load; TurnManager clears it at the end of a turn.
	 */
	public static boolean BUILD_BRIGADES_FROM_SAVE = false;

	static Preferences getPrefs(int country) {
		return Gdx.app.getPreferences(".bullrun" + LEVEL_SAVE_STRING + (Settings.isSkirmish ? "Skirmish" : "") + Game.COUNTRY.CountryNameString[country]);
	}

	public static void saveLevel(GameState gameState, int country) {
		try {
			Preferences prefs = getPrefs(country);
			prefs.clear();
			Level level = gameState.gameWorld.level;
			prefs.putString("level", level.getLevelName());
			prefs.putInteger("turn", gameState.gameWorld.getTurnManager().getCurrTurn());
			prefs.putInteger("turnPart", gameState.gameWorld.getTurnManager().getCurrTurnPart());
			List<Unit> units = level.getUnits();
			prefs.putInteger("units", units.size());
			for (int i = 0; i < units.size(); i++) {
				Unit u = units.get(i);
				String k = "u" + i;
				// a troop ship is stored as the unit it carries
				prefs.putString(k + "name", u.getNameAfterDisembarkTroopShip());
				prefs.putInteger(k + "type", u.getTypeAfterDisembarkTroopShip());
				prefs.putInteger(k + "mainType", u.getMainType());
				prefs.putInteger(k + "country", u.getCountry());
				prefs.putInteger(k + "x", (int) u.getPosition().x);
				prefs.putInteger(k + "y", (int) u.getPosition().y);
				prefs.putInteger(k + "hp", u.getHp());
				prefs.putInteger(k + "mp", u.getMp());
				prefs.putInteger(k + "cas", u.getCasulties());
				prefs.putInteger(k + "missing", u.getMissing());
				prefs.putInteger(k + "surrendered", u.getSurrendered());
				prefs.putInteger(k + "attacks", u.getAttacksPerTurnRemaining());
				prefs.putInteger(k + "edge", u.getEdge());
				prefs.putBoolean(k + "dead", u.isDead());
				prefs.putBoolean(k + "disordered", u.isDisordered());
				prefs.putBoolean(k + "recovering", u.isRecovering());
				prefs.putBoolean(k + "reinforcements", u.isReinforcements());
				prefs.putInteger(k + "reinforcementsTurn", u.getReinforcementsTurn());
				prefs.putBoolean(k + "spotted", u.spottedByPlayer);
				prefs.putInteger(k + "recoverTimes", u.getRecoverTimes());
				prefs.putInteger(k + "hold", level.getAiHoldLocations().indexOf(u.getAiHoldLocation()));
			}
			for (int i = 0; i < level.getVictoryLocations().size(); i++) {
				prefs.putInteger("vl" + i, level.getVictoryLocations().get(i).getOwner());
			}
			prefs.flush();
			Gdx.app.log("PixSo", "Level saved Successfully");
		} catch (Throwable e) {
			Gdx.app.log("PixSo", "Level save error");
		}
	}

	/**
	 * Puts the saved turn, units and victory location owners into the level just built from its
	 * map. Returns false, leaving the level as built, when there is no save for this level.
	 */
	public static boolean loadLevel(GameState gameState, int country) {
		Preferences prefs = getPrefs(country);
		Level level = gameState.gameWorld.level;
		if (!prefs.contains("level") || !prefs.getString("level").contentEquals(level.getLevelName())) {
			Game.Log("LEVEL SAVE NOT FOUND");
			return false;
		}
		List<Unit> units = level.getUnits();
		int numUnits = prefs.getInteger("units");
		for (int i = 0; i < numUnits; i++) {
			String k = "u" + i;
			if (i >= units.size()) {
				// a unit that joined during the battle: reinforcements, or troops landed from a ship
				String name = prefs.getString(k + "name");
				int type = prefs.getInteger(k + "type");
				int x = prefs.getInteger(k + "x");
				int y = prefs.getInteger(k + "y");
				int unitCountry = prefs.getInteger(k + "country");
				if (prefs.getInteger(k + "mainType") == 4) {
					units.add(new TroopShip(name, type, unitCountry, prefs.getInteger(k + "hp"), x, y));
				} else {
					new UnitSpriteStats().createUnit(gameState, name, type, units, x, y, unitCountry);
				}
				units.get(units.size() - 1).setColonel(gameState);
				// a reinforcement that had entered before the save no longer waits
				List<Unit> waiting = gameState.gameWorld.reinforcements.units;
				for (int j = 0; j < waiting.size(); j++) {
					Unit w = waiting.get(j);
					if (w.getReinforcementsTurn() > 0 && w.getReinforcementsTurn() == prefs.getInteger(k + "reinforcementsTurn")
							&& w.getName().contentEquals(name) && w.getCountry() == unitCountry) {
						waiting.remove(j);
						break;
					}
				}
			}
			Unit u = units.get(i);
			u.setPosition(prefs.getInteger(k + "x"), prefs.getInteger(k + "y"));
			u.getRenderPosition().set(u.getPosition());
			u.getLastPosition().set(u.getPosition());
			// losses are taken again from full strength so the casualty counts and sprites return
			int cas = prefs.getInteger(k + "cas");
			int missing = prefs.getInteger(k + "missing");
			int surrendered = prefs.getInteger(k + "surrendered");
			u.setHpFromSaveFile(prefs.getInteger(k + "hp") + cas + missing + surrendered);
			u.addCasulties(cas, gameState.gameWorld.casualtryTiles, gameState.gameWorld.tileHelper.getTileWidth(), gameState.gameWorld.random);
			u.addMissing(missing);
			u.addSurrendered(surrendered);
			u.recentCas = -1;
			u.setDead(prefs.getBoolean(k + "dead"));
			u.setMp(prefs.getInteger(k + "mp"));
			u.setAttacksPerTurnRemaining(prefs.getInteger(k + "attacks"));
			u.setEdge(prefs.getInteger(k + "edge"));
			u.setDisordered(prefs.getBoolean(k + "disordered"));
			u.setRecovering(prefs.getBoolean(k + "recovering"));
			u.setAsReinforcements(prefs.getBoolean(k + "reinforcements"), prefs.getInteger(k + "reinforcementsTurn"));
			u.spottedByPlayer = prefs.getBoolean(k + "spotted");
			u.setRecoverTimes(prefs.getInteger(k + "recoverTimes"));
			int hold = prefs.getInteger(k + "hold", -1);
			u.setAiHoldLocation(hold >= 0 ? level.getAiHoldLocations().get(hold) : null);
		}
		for (int i = 0; i < level.getVictoryLocations().size(); i++) {
			if (prefs.contains("vl" + i)) {
				level.getVictoryLocations().get(i).setOwner(prefs.getInteger("vl" + i));
			}
		}
		for (int i = 0; i < units.size(); i++) {
			gameState.gameWorld.lineOfSightManager.resetUnitLOS(units.get(i));
		}
		gameState.gameWorld.getTurnManager().setTurnFromSave(prefs.getInteger("turn"));
		gameState.gameWorld.getTurnManager().setTurnPartFromSave(prefs.getInteger("turnPart"));
		BUILD_BRIGADES_FROM_SAVE = true;
		return true;
	}

	public static void destroyLevelSave(int country) {
		Preferences prefs = getPrefs(country);
		prefs.clear();
		prefs.flush();
	}
}
