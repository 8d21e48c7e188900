/*
 * Builds the in-game HUD on a 1280x720 stage. The HUD has a unit info label, with a tap-here label
 * over it, a terrain info label near the top left, and a next-unit and menu button pair at the top
 * right. Callers fill the labels through setUnitInfoLabel and setTerrainInfoLabel, and both of
 * these also make their labels visible. setTerrainInfoLabel also records whether the tile holds a
 * victory location, which isVictoryLocationSelected reports until the next terrain lookup. Button
 * listeners act on GameState's world, selection logic and renderer, and switch screens through
 * changeMode.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.reference.Terrain;

public class GameStateStage {

	Stage stage;
	GameState gameState;

	public final static float PARCHMENT_X_TEXT_BUFFER = 10; 
	public final static float PARCHMENT_BUFFER = 15;
	public final static float PARCHMENT_W_EXTENDED = 400;

	public final static float PARCHMENT_W = 320;
	public final static float PARCHMENT_H = 150;
	public final static float PARCHMENT_Y_UNIT_INFO = 15;
	public final static float PARCHMENT_Y_TERRAIN_INFO = 555;
	public final static float PARCHMENT_H_VICTORY = 180;
	public final static float PARCHMENT_Y_TERRAIN_INFO_VICTORY = 525;
	
	public final static float LABEL_Y_UNIT_INFO = 30;
	public final static float LABEL_Y_TERRAIN_INFO = 565;
	public final static float LABEL_Y_TERRAIN_INFO_VICTORY = 545;
	
	public final static float BUTTON_MENU_Y = 610;
	public final static float ZOOM_BUTTONS_W = 100;
	public final static float ZOOM_BUTTONS_H = 100;

	public final static float BUTTONS_W = 300;
	public final static float BUTTONS_H = 100;
	public final static float BUTTON1_X = 970;
	public final static float BUTTON1_Y = 120;
	public final static float BUTTON2_X = 970;
	public final static float BUTTON2_Y = 10;


	public Label labelUnitInfo;
	public Label labelUnitInfoTapHere;
	public Label labelTerrainInfo;
	
	public TextButtonJP nextUnitButton;
	public TextButtonJP menuButton;
	
	/**
	 * Cleared and then recomputed on each setTerrainInfoLabel call, so it always describes the
	 * most recently inspected tile.
	 */
	boolean victoryLocationSelected = false;
	
	GameStateStage(final GameState gameState){

		this.gameState = gameState;

		// Every position and size constant in this class is in these 1280x720 virtual units. The
		// StretchViewport scales them to the window without keeping the aspect ratio.
		stage = new Stage(new StretchViewport(1280, 720));

		labelUnitInfo = new Label("单位",Assets.labelStyle);
		// The x position is 15 + 10 = 25, so the text sits 10 units inside the parchment box that
		// starts at x 15.
		labelUnitInfo.setBounds(PARCHMENT_BUFFER+10, LABEL_Y_UNIT_INFO, PARCHMENT_W, PARCHMENT_H);		
		stage.addActor(labelUnitInfo);

		labelUnitInfoTapHere = new Label("点击这里查看更多信息",Assets.labelTinyStyle);
		// This label covers the 320x150 box at (15,15), the same area as the unit info text. It is
		// added after labelUnitInfo, so it is drawn above it and receives taps anywhere in that
		// box; the bottom alignment puts its hint text along the lower edge.
		labelUnitInfoTapHere.setBounds(PARCHMENT_BUFFER, PARCHMENT_BUFFER, PARCHMENT_W, PARCHMENT_H);		
		labelUnitInfoTapHere.setAlignment(Align.bottom);
		stage.addActor(labelUnitInfoTapHere);

		labelUnitInfoTapHere.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Switches to mode 5 first, then hands the currently selected unit to the
				// selection logic as the unit to show details for.
				gameState.changeMode(5);
				gameState.gameWorld.unitSelectionLogic.setInfoUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit());
			}
		});

		labelTerrainInfo = new Label("",Assets.labelStyle);
		labelTerrainInfo.setBounds(PARCHMENT_BUFFER+10, PARCHMENT_Y_TERRAIN_INFO, PARCHMENT_W, PARCHMENT_H);		
		stage.addActor(labelTerrainInfo);

		// Splits the 300-wide button column into two buttons of 300/2 - 10/2 = 145 each, with a
		// 10-unit gap between them.
		final float nextButtonMenuButtonBuffer = 10;

		nextUnitButton = new TextButtonJP(">", Assets.textButtonStyle);
		stage.addActor(nextUnitButton);
		nextUnitButton.setSize(BUTTONS_W/2 - nextButtonMenuButtonBuffer/2, BUTTONS_H);
		// The menu button is placed from this one's width, at 970 + 145 + 10 = 1125, ending at
		// 1270.
		nextUnitButton.setPosition(BUTTON1_X, BUTTON_MENU_Y);
		nextUnitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks on a disabled button do nothing, not even the click sound.
				if (!nextUnitButton.isDisabled()){
					Assets.playSound(Assets.clickSound);
					gameState.gameWorld.unitSelectionLogic.selectNextUnmovedUnit();
                    // selectNextUnmovedUnit may leave nothing selected, so the camera is centred
                    // only when a unit actually got selected.
                    if (gameState.gameWorld.unitSelectionLogic.isUnitSelected()) {
                        gameState.gameStateRender.centreCamHelper.centreCamOnNewUnit(gameState.gameWorld.unitSelectionLogic.getSelectedUnit(), true);
                    }
				}
			}
		});

		menuButton = new TextButtonJP("菜单", Assets.textButtonStyle);
		stage.addActor(menuButton);
		menuButton.setSize(BUTTONS_W/2 - nextButtonMenuButtonBuffer/2, BUTTONS_H);
		menuButton.setPosition(BUTTON1_X+nextUnitButton.getWidth()+nextButtonMenuButtonBuffer, BUTTON_MENU_Y);
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);
				gameState.changeMode(0);
			}
		});
	}

	public void resize(int w, int h) {
		// Passing true recentres the camera, so virtual (0,0) stays at the bottom-left corner
		// after a resize.
		stage.getViewport().update(w, h, true);
	}

	public void setUnitInfoLabel(Unit unit){
		// Builds three lines: the display name, the HP label with the current HP, and the range.
		labelUnitInfo.setText(unit.getDisplayName() + '\n' + unit.getHPString() + ": " + unit.getHp() + '\n' + "射程: " + unit.getRange());
		this.setVisibleUnitInfoLabel(true);
	}

	/**
	 * Only changes visibility and leaves the text alone. It has the same effect as
	 * setVisibleTerrainInfoLabel.
	 */
	public void setTerrainInfoLabelVisible(boolean visible){
		labelTerrainInfo.setVisible(visible);
	}

	public void setTerrainInfoLabel(int xTile, int yTile){
		setTerrainInfoLabelVisible(true);
        String attackModifierString = "防御增幅: ";
		String terrainString = "";
		// Stored as a fraction and shown later as a whole percentage. Terrain types with no
		// modifier in the switch keep 0, which shows as 0%.
		float attackModifierStat = 0;
        // terrain id -> display name and defence modifier
        switch (gameState.gameWorld.tileHelper.getTerrainAtTile(xTile, yTile)){
            case Terrain.TREES: terrainString = "森林"; attackModifierStat = 0.2f; break;
            case Terrain.STREAM: terrainString = "溪流"; break;
            case Terrain.GRASS: terrainString = "空地"; break;
            case Terrain.VILLAGE: terrainString = "村庄"; attackModifierStat = 0.3f; break;
            case Terrain.BRIDGE: terrainString = "桥梁"; attackModifierStat = -0.3f; break;
            case Terrain.FARMHOUSE: terrainString = "农舍"; attackModifierStat = 0.6f; break;
            case Terrain.RIVER: terrainString = "河流"; break;
            case Terrain.MOUNTAIN: terrainString = "山脉"; break;
            case Terrain.FORD: terrainString = "浅滩"; attackModifierStat = -0.3f; break;
            case Terrain.WALL: terrainString = "墙壁"; attackModifierStat = 0.35f; break;
            case Terrain.ORCHARD: terrainString = "果园"; attackModifierStat = 0.15f; break;
            case Terrain.SEA: terrainString = "海洋"; break;
            case Terrain.SHORE: terrainString = "海岸"; break;
            case Terrain.WHEAT: terrainString = "麦田"; attackModifierStat = 0.1f; break;
            // Unrecognised terrain ids are shown with the open-ground name and no modifier.
            default: terrainString = "空地"; break;
        }

		// Resets the flag and the label height before the loop, so a victory location from the
		// previous tile does not carry over. A victory tile moves the label down from y 565 to 545
		// to make room for the extra name line.
		victoryLocationSelected = false;
		labelTerrainInfo.setY(LABEL_Y_TERRAIN_INFO);
		for (int i=0; i<gameState.gameWorld.level.getVictoryLocations().size(); i++){
			VictoryLocation vl = gameState.gameWorld.level.getVictoryLocations().get(i);
			Vector2 vlPos = vl.getPos();
			// Compares the integer tile with the float position exactly. If several victory
			// locations share a tile, each name is prepended in list order.
			if ((xTile == vlPos.x) && (yTile == vlPos.y)){
				terrainString = vl.getName() + '\n' + terrainString;
				victoryLocationSelected = true;
				labelTerrainInfo.setY(LABEL_Y_TERRAIN_INFO_VICTORY);
			}        	
		}

        String mpAtTile;
        // Sea and shore tiles both show the ship movement cost. Only the note in brackets differs
        // between them.
        if (gameState.gameWorld.tileHelper.getTerrainAtTile(xTile,yTile) == Terrain.SEA){
            mpAtTile = "" + Terrain.SEA_MP_SHIP + " (只允许船舰)";
        }
        else if (gameState.gameWorld.tileHelper.getTerrainAtTile(xTile,yTile) == Terrain.SHORE){
            mpAtTile = "" + Terrain.SEA_MP_SHIP + " (只允许运兵船)";
        }
        else {
            // Reads the cost for type 0 as the main figure and for type 2 as the artillery figure,
            // which is shown only when it differs. For example, costs of 2 and 3 give "2 (炮兵: 3)".
            int infTerrainMP = gameState.gameWorld.tileHelper.getMPAtTile(xTile, yTile, 0);
            mpAtTile = "" + infTerrainMP;

            int artTerrainMP = gameState.gameWorld.tileHelper.getMPAtTile(xTile, yTile, 2);
            if (artTerrainMP != infTerrainMP) {
                mpAtTile += " (炮兵: " + artTerrainMP + ")";
            }
            // An impassable main cost replaces the whole string, dropping any artillery note even
            // when the artillery cost differs.
            if (infTerrainMP == Terrain.IMPASSABLE) {
                mpAtTile = "无法通行";
            }

        }

        // A negative modifier gets the "reduce" word, and its magnitude is printed without a sign.
        if (attackModifierStat < 0) {
            attackModifierString += "减少 ";
        }
        // The cast truncates toward zero before abs is applied. For a bridge, -0.3f × 100 ≈
        // -30.000001, which becomes -30 and prints as "30%".
        attackModifierString += Math.abs((int) (attackModifierStat * 100)) + "%";

        labelTerrainInfo.setText(terrainString + '\n' + "移动影响: " + mpAtTile + '\n' + attackModifierString);
		this.setVisibleTerrainInfoLabel(true);
	}

	public void setVisibleTerrainInfoLabel(boolean visible){
		labelTerrainInfo.setVisible(visible);
	}

	public void setVisibleUnitInfoLabel(boolean visible){
		labelUnitInfo.setVisible(visible);
		labelUnitInfoTapHere.setVisible(visible);
	}

	/**
	 * Writes to the label owned by GameState's menu stage, so that stage must already exist when
	 * this is called.
	 */
	public void setTeamLabelText(String text){
		gameState.gameStateStageMenu.teamLabel.setText(text);
	}

	public void setTurnLabelText(String text){
		gameState.gameStateStageMenu.turnLabel.setText(text);
	}

	/**
	 * Reflects only the last setTerrainInfoLabel call. It stays false until a terrain lookup has
	 * been made.
	 */
	public boolean isVictoryLocationSelected(){
		return victoryLocationSelected;
	}
	
	public Stage getStage(){
		return stage;
	}

}
