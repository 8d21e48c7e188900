/*
 * Shows a centred "enemy thinking" label while the AI takes its turn. enter() records the start
 * time from GameState's stateTime. update(), called repeatedly, drives the renderer's AI zoom.
 * Once TIME_TO_SHOW_NEW_TURN has passed, update() fixes the zoom, switches to mode 1 and ends the
 * turn. enter() must run before each round of updates; otherwise a stale startTime makes the
 * switch happen on the first update.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;

public class GameStateStageAiTurn{

	Stage stage;
	GameState gameState;
	Label label;

	public final static float TIME_TO_SHOW_NEW_TURN = 0.3f;
	public final static float PARCHMENT_X = 440;
	public final static float PARCHMENT_Y = 100;
	public final static float PARCHMENT_W = 400;
	public final static float PARCHMENT_H = 520;
	public final static float LABEL_Y = 375;
	public final static String LABEL_TEXT = "Ai General thinking";

	float startTime = 0f;

	GameStateStageAiTurn(final GameState gameState){

		this.gameState = gameState;

		stage = new Stage(new StretchViewport(1280, 720));

		label = new Label("敌军正在思考……",Assets.labelStyle);
		// Measures the text in the label's own font, so that 640 - width/2 centres it
		// horizontally. The y value of 360 places the label's bottom edge at mid-screen, not its
		// centre.
		GlyphLayout layout = new GlyphLayout();
		layout.setText(label.getStyle().font, label.getText());
		float textWidth = layout.width;
		label.setPosition(640 - textWidth/2, 360);
		stage.addActor(label);
		
	}

	public void enter(){
		startTime = gameState.stateTime;
	}

	public void update(){
		gameState.gameStateRender.aiTurnZoomUpdate(true);
		// Strict comparison: with enter() at stateTime 10.0, the switch happens on the first
		// update after 10.3.
		if ((startTime + TIME_TO_SHOW_NEW_TURN) < gameState.stateTime){
			// Sets the zoom to a fixed value before changing mode, so the next mode starts at the
			// AI camera zoom whatever aiTurnZoomUpdate had reached.
			gameState.gameStateRender.cam.zoom = GameStateRender.ZOOM_CAM_AI;
			gameState.changeMode(1);
			gameState.gameWorld.getTurnManager().endTurn();
		}
	}

	public Stage getStage(){
		return stage;
	}
}
