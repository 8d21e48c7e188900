package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.pixelsoldiers.GameWorld;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;

/**
 * The battle map's gestures: a tap selects a unit, moves it, attacks a target or selects a
 * terrain tile; a long press shows a unit's info screen; drag pans, pinch or scroll zooms.
 */
public class GameStateInput implements GestureListener {

	GameState gameState;
	float zoomAtPinchStart = -1;

	GameStateInput(GameState gameState) {
		this.gameState = gameState;
	}

	/**
	 * Modes where the map itself is in front: normal, forecast, selected, moved, playback and
	 * terrain selected.
	 */
	boolean isMapMode() {
		int mode = gameState.getMode();
		return mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 8 || mode == 10;
	}

	/**
	 * Taps are for the side whose turn it is, and only when no overlay or playback is up.
	 */
	boolean isTapMode() {
		int mode = gameState.getMode();
		return (mode == 1 || mode == 3 || mode == 4 || mode == 10)
				&& Settings.isHumanCountry(gameState.gameWorld.getTurnManager().getCurrTeam());
	}

	Vector2 screenToTile(float x, float y) {
		Vector3 world = gameState.gameStateRender.getCam().unproject(new Vector3(x, y, 0));
		return new Vector2(MathUtils.floor(world.x / GameStateRender.TILE_PIXEL_SIZE), MathUtils.floor(world.y / GameStateRender.TILE_PIXEL_SIZE));
	}

	/**
	 * The live unit on the tile that the player can see, or null.
	 */
	Unit getVisibleUnitAtTile(int x, int y) {
		GameWorld gameWorld = gameState.gameWorld;
		for (int i = 0; i < gameWorld.level.getUnits().size(); i++) {
			Unit unit = gameWorld.level.getUnits().get(i);
			if (unit.getPosition().x == x && unit.getPosition().y == y && gameState.gameStateRender.gameWorldRenderer.isUnitShown(unit)) {
				return unit;
			}
		}
		return null;
	}

	boolean isTarget(Unit unit, int x, int y) {
		for (int i = 0; i < unit.getTargetLocations().size(); i++) {
			if (unit.getTargetLocations().get(i).x == x && unit.getTargetLocations().get(i).y == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A tap on a map tile: attack a target of the selected unit, move it to a reachable tile,
	 * select a unit of the side to move, or else select (or, again, unselect) the terrain tile.
	 */
	public boolean tapTile(int x, int y) {
		if (!isTapMode() || !gameState.gameWorld.tileHelper.isInBounds(x, y)) {
			return false;
		}
		GameWorld gameWorld = gameState.gameWorld;
		UnitSelectionLogic selection = gameWorld.unitSelectionLogic;
		Unit selected = selection.getSelectedUnit();
		Unit unit = getVisibleUnitAtTile(x, y);

		if (selected != null && unit != null && selected.isEnemy(unit) && isTarget(selected, x, y)) {
			return gameWorld.attackLogic.attackRequested(selected, unit);
		}
		if (selected != null && unit == null && gameState.getMode() == 3 && gameWorld.movementLogic.requestUnitMove(selected, x, y)) {
			gameWorld.movementLogic.completeUnitMove(selected, false, 0, x, y);
			return true;
		}
		if (unit != null && unit == selected) {
			selection.unselectUnits();
			return true;
		}
		if (unit != null && selection.setSelectedUnit(unit)) {
			selection.unselectTile();
			if (gameState.getMode() == 10) {
				gameState.changeMode(1);
			}
			return true;
		}
		if (selected != null) {
			selection.unselectUnits();
		}
		if (selection.isTileSelected() && selection.getSelectedTile().x == x && selection.getSelectedTile().y == y) {
			selection.unselectTile();
			gameState.changeMode(1);
		} else {
			selection.setSelectedTile(x, y);
		}
		return true;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		Vector2 tile = screenToTile(x, y);
		return tapTile((int) tile.x, (int) tile.y);
	}

	@Override
	public boolean longPress(float x, float y) {
		if (!isTapMode()) {
			return false;
		}
		Vector2 tile = screenToTile(x, y);
		Unit unit = getVisibleUnitAtTile((int) tile.x, (int) tile.y);
		if (unit == null) {
			return false;
		}
		gameState.changeMode(5);
		gameState.gameWorld.unitSelectionLogic.setInfoUnit(unit);
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (!isMapMode()) {
			return false;
		}
		GameStateRender render = gameState.gameStateRender;
		// screen pixels to world units at the current zoom
		float scale = render.cam.viewportWidth * render.cam.zoom / Gdx.graphics.getWidth();
		render.cam.position.x = MathUtils.clamp(render.cam.position.x - deltaX * scale, 0, render.numTilesAcross * GameStateRender.TILE_PIXEL_SIZE);
		render.cam.position.y = MathUtils.clamp(render.cam.position.y + deltaY * scale, 0, render.numTilesUp * GameStateRender.TILE_PIXEL_SIZE);
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		if (!isMapMode() || distance == 0) {
			return false;
		}
		if (zoomAtPinchStart < 0) {
			zoomAtPinchStart = gameState.gameStateRender.cam.zoom;
		}
		setZoom(zoomAtPinchStart * initialDistance / distance);
		return true;
	}

	@Override
	public void pinchStop() {
		zoomAtPinchStart = -1;
	}

	/**
	 * Mouse wheel: one notch is a tenth of a zoom step.
	 */
	public boolean scrolled(float amountY) {
		if (!isMapMode()) {
			return false;
		}
		setZoom(gameState.gameStateRender.cam.zoom + amountY * 0.1f);
		return true;
	}

	void setZoom(float zoom) {
		gameState.gameStateRender.cam.zoom = MathUtils.clamp(zoom, GameStateRender.ZOOM_CAM_MIN, GameStateRender.ZOOM_CAM_MAX);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
