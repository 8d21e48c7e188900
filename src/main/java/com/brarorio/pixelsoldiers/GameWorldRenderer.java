package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Debug;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

import java.util.List;

/**
 * Draws the battle's units, markers and fog over the tile map, in world units (32 per tile) with
 * the tile renderer's batch. Each method begins and ends the batch itself, so the map layers can
 * be drawn in between.
 */
public class GameWorldRenderer {
	static final float T = GameStateRender.TILE_PIXEL_SIZE;

	GameStateRender gameStateRender;
	double interpolation;
	UnitSpriteStats unitSpriteStats = new UnitSpriteStats();

	public GameWorldRenderer(GameStateRender gameStateRender) {
		this.gameStateRender = gameStateRender;
	}

	public void setInterpolation(double interpolationIn) {
		interpolation = interpolationIn;
	}

	/**
	 * The value between last and now for the fraction of the tick that has passed.
	 */
	public float interpolate(float last, float now) {
		return (float) (last + (now - last) * interpolation);
	}

	GameState gameState() {
		return gameStateRender.gameState;
	}

	GameWorld world() {
		return gameStateRender.gameState.gameWorld;
	}

	Batch begin() {
		Batch batch = world().tileRenderer.getBatch();
		batch.begin();
		return batch;
	}

	/**
	 * Draws the sprite over one tile (tile coordinates), tinted and faded.
	 */
	void drawOnTile(Batch batch, Sprite sprite, float x, float y, Color color, float alpha) {
		sprite.setColor(color);
		sprite.setAlpha(alpha);
		sprite.setBounds(x * T, y * T, T, T);
		sprite.draw(batch);
	}

	/**
	 * A unit is drawn while alive, on the map (not waiting as reinforcements) and seen by the
	 * player.
	 */
	public boolean isUnitShown(Unit unit) {
		return !unit.isDead() && !unit.isReinforcements()
				&& (unit.getCountry() == viewingCountry() || CountryseeTile((int) unit.getPosition().x, (int) unit.getPosition().y));
	}

	/**
	 * The side whose view is shown: the side to move in a two-player skirmish, otherwise the
	 * player's.
	 */
	int viewingCountry() {
		if (Settings.isSkirmish && SettingsSkirmishSave.twoPlayers) {
			return world().getTurnManager().getCurrTeam();
		}
		return world().level.getPlayerCountry();
	}

	/**
	 * Victory locations as stars in their holder's colour, yellow when no one holds them.
	 */
	public void renderVc(float alpha) {
		Batch batch = begin();
		List<VictoryLocation> vls = world().level.getVictoryLocations();
		for (int i = 0; i < vls.size(); i++) {
			VictoryLocation vl = vls.get(i);
			Color color = vl.getOwner() < 0 ? Color.YELLOW : Game.COUNTRY.CountryColour[vl.getOwner()];
			drawOnTile(batch, Assets.star, vl.getPos().x, vl.getPos().y, color, alpha);
		}
		batch.end();
	}

	public void renderCasultryTiles() {
		Batch batch = begin();
		List<CasualtyTile> tiles = world().casualtryTiles;
		for (int i = 0; i < tiles.size(); i++) {
			CasualtyTile c = tiles.get(i);
			if (CountryseeTile((int) c.getTile().x, (int) c.getTile().y)) {
				Sprite sprite = unitSpriteStats.getDeadSprite(c.getSpriteNum(), c.getUnit(world().level.getUnits()));
				sprite.setColor(Color.WHITE);
				sprite.setBounds(c.getTile().x * T + c.getPosWithinTile().x - T / 4, c.getTile().y * T + c.getPosWithinTile().y - T / 4, T / 2, T / 2);
				sprite.draw(batch);
			}
		}
		batch.end();
	}

	/**
	 * A small flag of its side on each unit; a disordered unit's flag flashes red.
	 */
	public void renderFlags() {
		Batch batch = begin();
		List<Unit> units = world().level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (isUnitShown(unit)) {
				Sprite flag = Game.COUNTRY.CountryFlag[unit.getCountry()];
				flag.setColor(unit.isDisordered() && world().colour.disorderAlpha ? Color.RED : Color.WHITE);
				flag.setBounds(unit.getRenderPosition().x * T + 2, unit.getRenderPosition().y * T + T * 0.65f, T / 3, T / 4);
				flag.draw(batch);
			}
		}
		batch.end();
	}

	public void renderUnits() {
		Batch batch = begin();
		float stateTime = gameState().stateTime;
		List<Unit> units = world().level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (!isUnitShown(unit)) {
				continue;
			}
			float x = unit.getRenderPosition().x;
			float y = unit.getRenderPosition().y;
			drawOnTile(batch, Assets.unitShadow, x, y, Color.WHITE, 0.5f);
			if (unit.getMainType() == 3 || unit.getMainType() == 4) {
				drawOnTile(batch, unitSpriteStats.getSpriteShip(unit, stateTime), x, y, Color.WHITE, 1);
			} else {
				if (unit.getMainType() == 2) {
					drawOnTile(batch, unitSpriteStats.getSpriteArtillery(unit), x, y, Color.WHITE, 1);
				}
				drawOnTile(batch, unitSpriteStats.getSprite(unit, stateTime), x, y, Color.WHITE, 1);
			}
			if (unit.isFireing) {
				drawOnTile(batch, Assets.gunSmoke.getKeyFrame(unit.timeFireing / 25f, AnimateSprite.ANIMATION_NONLOOPING), x, y, Color.WHITE, 1);
			}
		}
		batch.end();
	}

	/**
	 * The entry tiles of the player's reinforcements that have not arrived yet.
	 */
	public void renderReinforcementtiles() {
		Batch batch = begin();
		List<Unit> units = world().reinforcements.units;
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (!unit.isDead() && unit.isReinforcements() && unit.getCountry() == viewingCountry()) {
				drawOnTile(batch, Assets.reinforcementTile, unit.getPosition().x, unit.getPosition().y, Color.WHITE, 1);
			}
		}
		batch.end();
	}

	/**
	 * Dark over tiles none of the player's units can see; light grey over tiles the selected unit
	 * (or the selected tile) cannot see.
	 */
	public void renderOutOfSightTiles() {
		UnitSelectionLogic selection = world().unitSelectionLogic;
		Unit selected = selection.getSelectedUnit();
		Batch batch = begin();
		for (int x = 0; x < gameStateRender.tileLayer.getWidth(); x++) {
			for (int y = 0; y < gameStateRender.numTilesUp; y++) {
				if (!CountryseeTile(x, y)) {
					drawOnTile(batch, Assets.whitePixel, x, y, Color.BLACK, 0.5f);
				} else if (selected != null && !world().lineOfSightManager.isTileVisibleToUnit(selected, x, y)) {
					drawOnTile(batch, Assets.whitePixel, x, y, Color.BLACK, 0.25f);
				} else if (selected == null && selection.isTileSelected()
						&& !world().lineOfSightManager.isTileVisibleToTile((int) selection.getSelectedTile().x, (int) selection.getSelectedTile().y, x, y)) {
					drawOnTile(batch, Assets.whitePixel, x, y, Color.BLACK, 0.25f);
				}
			}
		}
		batch.end();
	}

	/**
	 * Whether the side whose view is shown sees the tile.
	 */
	public boolean CountryseeTile(int x, int y) {
		if (!Debug.FOG_OF_WAR) {
			return true;
		}
		return world().lineOfSightManager.isTileVisibleToCountry(viewingCountry(), x, y);
	}

	/**
	 * The selected unit's reachable tiles and its targets.
	 */
	public void renderPossibleMoveTiles() {
		Unit unit = world().unitSelectionLogic.getSelectedUnit();
		if (unit == null || unit.isDead() || !Settings.isHumanCountry(unit.getCountry())) {
			return;
		}
		Batch batch = begin();
		float time = gameState().animationTimeTile;
		if (unit.getMp() > 0 && gameState().getMode() == 3) {
			Sprite sprite = Assets.possibleMove.getKeyFrame(time, AnimateSprite.ANIMATION_LOOPING);
			for (int i = 0; i < unit.getTilesMoveable().size(); i++) {
				Vector2 tile = unit.getTilesMoveable().get(i);
				drawOnTile(batch, sprite, tile.x, tile.y, Color.WHITE, world().colour.alphaMoveTiles);
			}
		}
		Sprite sprite = Assets.possibleAttack.getKeyFrame(time, AnimateSprite.ANIMATION_LOOPING);
		for (int i = 0; i < unit.getTargetLocations().size(); i++) {
			Vector2 tile = unit.getTargetLocations().get(i);
			drawOnTile(batch, sprite, tile.x, tile.y, Color.WHITE, Math.min(1, world().colour.alphaMoveTiles + Colour.TargetsTilesExtraAlpha));
		}
		batch.end();
	}

	public void renderTerrainTileMarkers() {
		UnitSelectionLogic selection = world().unitSelectionLogic;
		if (!selection.isTileSelected()) {
			return;
		}
		Batch batch = begin();
		drawOnTile(batch, Assets.selectedTerrain, selection.getSelectedTile().x, selection.getSelectedTile().y, Color.WHITE, 1);
		batch.end();
	}

	public void renderSelectedUnitMarkers() {
		Unit unit = world().unitSelectionLogic.getSelectedUnit();
		if (unit == null || unit.isDead()) {
			return;
		}
		Batch batch = begin();
		drawOnTile(batch, Assets.selected, unit.getRenderPosition().x, unit.getRenderPosition().y, Color.WHITE, world().colour.selectedAlpha ? 1 : 0.6f);
		batch.end();
	}

	/**
	 * The losses of the last volley over each unit that took them.
	 */
	public void renderRecentCasulties() {
		Batch batch = begin();
		List<Unit> units = world().level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (unit.recentCas > -1 && CountryseeTile((int) unit.getPosition().x, (int) unit.getPosition().y)) {
				Assets.fontSmall.setColor(Color.RED);
				Assets.fontSmall.draw(batch, "-" + unit.recentCas, unit.getRenderPosition().x * T, unit.getRenderPosition().y * T + T + unit.timeCas / 4f);
				Assets.fontSmall.setColor(Color.WHITE);
			}
		}
		batch.end();
	}

	/**
	 * A speech bubble over each unit of the player that has just found an enemy.
	 */
	public void renderSpeechBubble() {
		Batch batch = begin();
		List<Unit> units = world().level.getUnits();
		for (int i = 0; i < units.size(); i++) {
			Unit unit = units.get(i);
			if (unit.justFoundEnemy && !unit.isDead() && unit.getCountry() == viewingCountry()) {
				Sprite bubble = Assets.speechBubble;
				bubble.setColor(Color.WHITE);
				bubble.setBounds((unit.getRenderPosition().x + 0.6f) * T, (unit.getRenderPosition().y + 0.6f) * T, T / 2, T / 2);
				bubble.draw(batch);
			}
		}
		batch.end();
	}
}
