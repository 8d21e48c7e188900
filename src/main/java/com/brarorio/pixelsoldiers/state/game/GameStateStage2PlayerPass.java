/*
 * Shows a full-screen hand-over screen between two human players: a centred label naming the next
 * player's people, and a ready button. enter() chooses the next team, writes it into the label and
 * moves the camera onto that team. The ready button switches to mode 1 and then either sets up the
 * first turn or ends the current one. Both methods read the shared firstTime flag, and only the
 * first ready click clears it.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateStage2PlayerPass{

	Stage stage;
	Label label;
	TextButtonJP readyButton;
	GameState gameState;
	
	/**
	 * True until the first ready click. While it is true, enter() names the current team and the
	 * button sets up a turn instead of ending one.
	 */
	boolean firstTime = true;
	
	GameStateStage2PlayerPass(final GameState gameState){

		this.gameState = gameState;
		
		stage = new Stage(new StretchViewport(1280, 720));

		label = new Label("轮到另一个玩家",Assets.labelStyle);
		label.setPosition(0, 0);
		label.setSize(1280, 720);
		label.setAlignment(Align.center, Align.center);
		stage.addActor(label);

		readyButton = new TextButtonJP("准备",Assets.textButtonStyle);
		readyButton.setSize(300, 100);
		// x is 970 - 480 = 490, which spans 490 to 790 and centres the 300-wide button on the
		// 1280-wide screen.
		readyButton.setPosition(GameStateStage.BUTTON1_X-480, GameStateStage.BUTTON2_Y);
		stage.addActor(readyButton);
		readyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				gameState.changeMode(1);
				// On the first click no turn has been played yet, so the turn is set up rather
				// than ended.
				if (firstTime==true){
					firstTime = false;
					gameState.gameWorld.getTurnManager().setupTurn();
				}
				else gameState.gameWorld.getTurnManager().endTurn();
			}
		});

	}

	public void enter(){
		int nextPlayer;
		if (firstTime){
			nextPlayer = gameState.gameWorld.getTurnManager().getCurrTeam(); 
		}
		else nextPlayer = gameState.gameWorld.getTurnManager().getInactiveTeam();
		// nextPlayer indexes the country's people-name table, so team ids must be valid indices
		// into that array.
		label.setText("轮到 " + Game.COUNTRY.CountryPeoplesString[nextPlayer] + "  玩家");
		float xNew = 0; float yNew = 0;
		// The camera ends on the last unit in the list owned by the next player, at tile
		// position times 32. If that team has no units, it goes to (0,0).
		for (int i=0; i<gameState.gameWorld.level.getUnits().size(); i++){
			Unit unit = gameState.gameWorld.level.getUnits().get(i);
			if (unit.getCountry() == nextPlayer){
				xNew = unit.getPosition().x*GameStateRender.TILE_PIXEL_SIZE;
				yNew = unit.getPosition().y*GameStateRender.TILE_PIXEL_SIZE;
			}
		}
		gameState.gameStateRender.cam.position.x = xNew;
		gameState.gameStateRender.cam.position.y = yNew;
	}

	public void update(){

	}

	void endState(){

	}

	public Stage getStage(){
		return stage;
	}
}
