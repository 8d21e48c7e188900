/*
 * Builds the attack confirmation screen: a wrapped forecast label above an attack button and a
 * cancel button in the right-hand button column. Callers supply the text through the setters.
 * Attack hands control to the attack logic. Cancel undoes the pending attack and then picks the
 * next mode from the selected unit's remaining movement points.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateStageAttack{

	Stage stage;
	GameState gameState;

	public final static float LABEL_ATTACKER_Y = 140;
	public final static float LABEL_ATTACKER_X = 315;
	public final static float LABEL_DEFENDER_Y = 140;
	public final static float LABEL_DEFENDER_X = 665;
	public final static float LABEL_PARCHMENT_X_BUFFER = 15;
	public final static float LABEL_SEPERATION = 50;
	public final static float LABEL_H = 440;
	public final static float LABEL_W = 300;

	/**
	 * Lines the forecast box up with the 300-wide button column at x 970.
	 */
	public final static float LABEL_SIMPLE_X = GameStateStage.BUTTON1_X;
	public final static float LABEL_SIMPLE_Y = 240;
	public final static float LABEL_SIMPLE_H = 350;
	public final static float LABEL_SIMPLE_W = GameStateStage.BUTTONS_W;
	public final static float LABEL_SIMPLE_PARCHMENT_BUFFER = 15;

	Label labelSimple;
	Label labelDefenders;
	Label labelAttackers;
	Label backGroundInputCollector;

	TextButtonJP attackButton;
	TextButtonJP cancelButton;

	GameStateStageAttack(final GameState gameState){

		this.gameState = gameState;

		stage = new Stage(new StretchViewport(1280, 720));

		labelSimple = new Label("labelForcast",Assets.labelStyle);
		// Insets the label by half the buffer on each side. It starts at (977.5, 247.5) and, with
		// the size below, is 285x335. The box therefore runs from y 240 to 590, above the attack
		// button (120–220) and below the top button row at 610.
		labelSimple.setPosition(LABEL_SIMPLE_X+LABEL_SIMPLE_PARCHMENT_BUFFER/2, LABEL_SIMPLE_Y+LABEL_SIMPLE_PARCHMENT_BUFFER/2);
		labelSimple.setSize(LABEL_SIMPLE_W-LABEL_SIMPLE_PARCHMENT_BUFFER, LABEL_SIMPLE_H-LABEL_SIMPLE_PARCHMENT_BUFFER);
		// Text is anchored to the top of the box with left-aligned lines. Wrapping keeps long
		// forecasts inside the 285-unit width.
		labelSimple.setAlignment(Align.top, Align.left);
		labelSimple.setWrap(true);
		stage.addActor(labelSimple);

		labelDefenders = new Label("防御者",Assets.labelStyle);
		labelDefenders.setPosition(LABEL_DEFENDER_X, LABEL_DEFENDER_Y);
		labelDefenders.setSize(LABEL_W, LABEL_H);
		labelDefenders.setAlignment(Align.top, Align.left);
		labelDefenders.setWrap(true);

		labelAttackers = new Label("进攻者",Assets.labelStyle);
		labelAttackers.setPosition(LABEL_ATTACKER_X, LABEL_ATTACKER_Y);
		labelAttackers.setSize(LABEL_W, LABEL_H);
		labelAttackers.setAlignment(Align.top, Align.left);
		labelAttackers.setWrap(true);

		backGroundInputCollector = new Label("",Assets.labelStyle);
		backGroundInputCollector.setPosition(0, 0);
		backGroundInputCollector.setSize(1280, 720);
		backGroundInputCollector.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameState.changeModePrevious();
			}
		});

		attackButton = new TextButtonJP("攻击", Assets.textButtonStyleRed);
		attackButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
		attackButton.setPosition(GameStateStage.BUTTON1_X, GameStateStage.BUTTON1_Y);
		stage.addActor(attackButton);
		attackButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				// No mode change here; whatever follows the attack is left to attackConfirmed.
				gameState.gameWorld.attackLogic.attackConfirmed();
			}
		});

		cancelButton = new TextButtonJP("取消", Assets.textButtonStyle);
		cancelButton.setSize(GameStateStage.BUTTONS_W, GameStateStage.BUTTONS_H);
		cancelButton.setPosition(GameStateStage.BUTTON2_X, GameStateStage.BUTTON2_Y);
		stage.addActor(cancelButton);
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);

				// The attack is cancelled before the selected unit is read. The unit must still be
				// selected, because getMp is called on it directly.
				gameState.gameWorld.attackLogic.attackCancelled();
				final Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();

				// Only a strictly positive value goes to mode 3. For example, 2 MP left returns to
				// mode 3, while 0 (or less) returns to mode 1.
				if (unit.getMp() > 0){
					gameState.changeMode(3);
				}
				else gameState.changeMode(1);
			}
		});

	}

	/**
	 * Replaces the forecast text. Wrapping reflows it within the fixed box, whose size does not
	 * change.
	 */
	public void setSimpleLabelText(String string){
		labelSimple.setText(string);
	}
	public void setDefendersLabelText(String string){
		labelDefenders.setText(string);
	}

	public void setAttackersLabelText(String string){
		labelAttackers.setText(string);
	}

	public Stage getStage(){
		return stage;
	}
}
