package com.brarorio.pixelsoldiers;

import com.brarorio.pixelsoldiers.state.game.GameStateRender;

/**
 * Draws the battle's units, markers and fog over the tile map.
 */
public class GameWorldRenderer {
	GameStateRender gameStateRender;
	double interpolation;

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

	public void renderVc(float alpha) {
	}

	public void renderCasultryTiles() {
	}

	public void renderFlags() {
	}

	public void renderUnits() {
	}

	public void renderReinforcementtiles() {
	}

	public void renderOutOfSightTiles() {
	}

	public boolean CountryseeTile(int x, int y) {
		return true;
	}

	public void renderPossibleMoveTiles() {
	}

	public void renderTerrainTileMarkers() {
	}

	public void renderSelectedUnitMarkers() {
	}

	public void renderRecentCasulties() {
	}

	public void renderSpeechBubble() {
	}
}
