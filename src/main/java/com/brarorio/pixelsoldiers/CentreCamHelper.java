/*
 * Pans an orthographic camera smoothly onto world positions, units and victory locations, where a
 * tile coordinate becomes its pixel centre as tile*32+16. A pan starts with centreCamOnReset,
 * which zeroes the velocity and records the start point, then centreCamOnVector works out a
 * per-axis acceleration. updateCenteringCam, run each update, speeds the camera up until it is
 * halfway to the target and then slows it by the same amount, clamping at the target. setup must
 * run before anything that reads cam.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.bullrun.Game;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;
import com.brarorio.pixelsoldiers.state.game.GameStateRender;

public class CentreCamHelper {
	OrthographicCamera cam;
	GameState gameState;
	/**
	 * Current pan target in world pixels; artilleryFollowUpdate compares against it so it does not
	 * retarget the unit already being centred.
	 */
	public Vector2 centerCoords;
	boolean pastHalfWay;
	/**
	 * Camera position when the current pan began; the halfway test and the overshoot clamps both
	 * measure from here.
	 */
	Vector3 startCenterCoords;
	/**
	 * Velocity in pixels per update; the acceleration's sign on each axis points toward the
	 * target.
	 */
	Vector2 centeringCamVelocity;
	Vector2 centeringCamAccel;
	public boolean artilleryFollow = false;
	boolean centeringCam = false;
	public boolean justReseted = false;
	
	Vector2 attackerPos;
	Vector2 defenderPos;
	
	public CentreCamHelper(GameState gameState){
		this.gameState=gameState;
		centerCoords = new Vector2();
		startCenterCoords =	new Vector3();
		centeringCamVelocity = new Vector2();
		centeringCamAccel = new Vector2();
		
		attackerPos = new Vector2();
		defenderPos = new Vector2();
	}
	
	/**
	 * cam starts null, so every method that touches it fails until this has run.
	 */
	public void setup(){
		cam = gameState.gameStateRender.getCam(); //called once the render camera has been created
	}
	
	/**
	 * Each unit whose recentCas is above -1 and whose tile centre is not the current target
	 * triggers a new pan; when several qualify in one pass the last in the list wins, since each
	 * call resets. Following ends once there is no attacker, no defender and no pan running.
	 */
	public void artilleryFollowUpdate(){
		if (artilleryFollow){
			for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
				Unit u = gameState.gameWorld.level.getUnits().get(i);
				float unitx = (u.getPosition().x * 32) + 16;
				float unity = (u.getPosition().y * 32) + 16;
				if (u.recentCas > -1 && (centerCoords.x != unitx || centerCoords.y != unity)){
					centreCamOnNewUnit(u, true);
				}
			}
			Unit attacker = gameState.gameWorld.attackLogic.attacker;
			Unit defender = gameState.gameWorld.attackLogic.defender;			
			if (attacker == null && defender==null && centeringCam == false){
				artilleryFollow = false;
			}
			return;
		}	
	}
	
	/**
	 * Jumps at once rather than panning, and needs at least one victory location.
	 */
	public void centreCamOnVictoryLocation() {
		/**
		 * centres camera on the first victory location.
		 */
		VictoryLocation vicLoc = gameState.gameWorld.level.getVictoryLocations().get(0);
		
		Vector2 vicPos = vicLoc.getPos();
		cam.position.x = (vicPos.x *32) + 16;
		cam.position.y = (vicPos.y *32) + 16;
	}
	
	public void centreCamOnNewVector(float x, float y) {
		/**
		 * Resets the camera, and then moves the camera to centre on the given vector position.
		 * Do this because some properties are being remembered when you are just moving the camera again without resetting it.
		 */
		centreCamOnReset();
		centreCamOnVector(x, y);	
	}
	
	public void centreCamOnVector(float x, float y) {
		/**
		 * centre camera on vector.
		 */
		centerCoords.x = x;
		centerCoords.y = y;


		Vector3 in = cam.position;
		float x1 = centerCoords.x;
		float y1 = centerCoords.y;
		// y is held at in.y, so this is the horizontal distance only.
		float distance = Vector2.dst(in.x, in.y, x1, in.y);
		float halfDistance = distance / 2;
		float time = 12;


		float startVelocity = centeringCamVelocity.x;
		// Acceleration that covers half the distance in 12 updates from the current velocity;
		// after a reset velocity is 0, so 288 px gives ((2*144/12) - 0)/12 = 2 px per update per
		// update.
		float accel = ((2 * halfDistance / time) - startVelocity) / time;


		if (centerCoords.x < cam.position.x) {
			centeringCamAccel.x = -accel;

		} else {
			centeringCamAccel.x = accel;
		}

		halfDistance = Vector2.dst(in.x, in.y, in.x, y1) / 2;
		startVelocity = centeringCamVelocity.y;
		accel = ((2 * halfDistance / time) - startVelocity) / time;

		if (centerCoords.y < cam.position.y) {
			centeringCamAccel.y = -accel;

		} else {
			centeringCamAccel.y = accel;
		}
		centeringCam = true;
	}
	
	/**
	 * Units not controlled by a human are only centred on when the player's country can see both
	 * their AI destination tile and their current tile.
	 */
	public void centreCamOnNewUnit(Unit unit, boolean forceCentre) {
			if (unit.isDead()){
				return;
			}
			if (Settings.isHumanCountry(unit.getCountry()) == false){
				if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.level.getPlayerCountry(), (int) unit.getAiDestination().x, (int) unit.getAiDestination().y) == false){
					return;
				}
				if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.level.getPlayerCountry(), (int) unit.getPosition().x, (int) unit.getPosition().y) == false){
					return;
				}
			}
		centreCamOnReset();
		centreCamOnVector(unit.getPosition().x * 32 + 16, unit.getPosition().y * 32 + 16);
	}

	/**
	 * A leftover velocity would change the acceleration centreCamOnVector computes, so this must
	 * come first for a fresh pan.
	 */
	public void centreCamOnReset() {
		/**
		 * Reset the cam on being centred on, so that you can move the camera to another position.
		 */
		pastHalfWay = false;
		centeringCamVelocity.x = 0;
		centeringCamVelocity.y = 0;
		centeringCam = false;
		startCenterCoords.x = cam.position.x;
		startCenterCoords.y = cam.position.y;
		Game.Log("centreCamOnReset");
		justReseted = true;
	}
	
	/**
	 * Returns when the player's country cannot see the unit's render tile; otherwise it flags a
	 * pan to that tile's centre without recomputing acceleration or start point.
	 */
	public void centreCamOnUnitOld(Unit unit, boolean forceCentre) {
		int unitRenderX = (int) unit.getRenderPosition().x;
		int unitRenderY = (int) unit.getRenderPosition().y;
		if (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(gameState.gameWorld.level.getPlayerCountry(), unitRenderX, unitRenderY) == false){
			return;
		}
		gameState.gameStateRender.tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
		
		boolean outOfFrame = false;

		float camCentreX = (cam.position.x);
		float camCentreY = (cam.position.y);

		float unitPosX = unit.getRenderPosition().x * 32 + 16;
		float unitPosY = unit.getRenderPosition().y;

		float width = GameStateRender.getTilesOnX() * (32 * cam.zoom); //maybe instead check if unit is visible to any other local unit instead of simply being in frame
		float height = GameStateRender.getTilesOnY() * (32 * cam.zoom);

		// test each
		if (unitPosX < camCentreX && camCentreX - unitPosX > width / 2) {
			outOfFrame = true;
		}
		if (unitPosX > camCentreX && unitPosX - camCentreX > width / 2) {
			outOfFrame = true;
		}
		if (unitPosY < camCentreY && camCentreY - unitPosY > height / 2) {
			outOfFrame = true;
		}
		if (unitPosY > camCentreY && unitPosY - camCentreY > height / 2) {
			outOfFrame = true;
		}

		if (outOfFrame || 1 == 1) {
			float yCam = unitPosY;
			float xCam = unit.getRenderPosition().x;

			centeringCam = true;
			centerCoords.x = (xCam * 32) + 16;
			centerCoords.y = (yCam * 32) + 16;
		}

	}
	

	/**
	 * Halfway is judged on straight-line distance while each axis keeps its own acceleration, so
	 * both axes switch to braking on the same update.
	 */
	public void updateCenteringCam() {
		if (centeringCam) {
			Vector3 in = startCenterCoords;

			Vector3 out = cam.position;
			float x1 = centerCoords.x;
			float y1 = centerCoords.y;

			float disNow = Vector2.dst(x1, y1, cam.position.x, cam.position.y);
			float halfDistance = Vector2.dst(x1, y1, startCenterCoords.x, startCenterCoords.y) / 2;

			if (disNow > halfDistance && pastHalfWay == false) {
				centeringCamVelocity.x += centeringCamAccel.x;
				centeringCamVelocity.y += centeringCamAccel.y;
			} else {
				// The pan ends as soon as either axis's velocity reverses against its
				// acceleration, before the camera can back away from the target.
				pastHalfWay = true;
				centeringCamVelocity.x -= centeringCamAccel.x;
				centeringCamVelocity.y -= centeringCamAccel.y;
				if (centeringCamAccel.x > 0 && centeringCamVelocity.x < 0) {
					centeringCam = false;
				}
				if (centeringCamAccel.x < 0 && centeringCamVelocity.x > 0) {
					centeringCam = false;
				}
				if (centeringCamAccel.y > 0 && centeringCamVelocity.y < 0) {
					centeringCam = false;
				}
				if (centeringCamAccel.y < 0 && centeringCamVelocity.y > 0) {
					centeringCam = false;
				}
				if (centeringCam == false) { // we have finished
					centeringCamVelocity.x = 0;
					centeringCamVelocity.y = 0;
				}
			}
			cam.position.x += centeringCamVelocity.x;
			cam.position.y += centeringCamVelocity.y;
			// An overshoot past the target is clamped, with the direction of travel taken from the
			// start point.
			if (startCenterCoords.x < centerCoords.x) {
				if (cam.position.x > centerCoords.x) {
					cam.position.x = centerCoords.x;
				}
			}
			if (startCenterCoords.x > centerCoords.x) {
				if (cam.position.x < centerCoords.x) {
					cam.position.x = centerCoords.x;
				}
			}
			if (startCenterCoords.y < centerCoords.y) {
				if (cam.position.y > centerCoords.y) {
					cam.position.y = centerCoords.y;
				}
			}
			if (startCenterCoords.y > centerCoords.y) {
				if (cam.position.y < centerCoords.y) {
					cam.position.y = centerCoords.y;
				}
			}
			// Landing exactly on the target also ends the pan, covering clamps that arrive before
			// any velocity reverses.
			if (cam.position.x == centerCoords.x && cam.position.y == centerCoords.y) {
				centeringCam = false;
			}
		}
	}
}
