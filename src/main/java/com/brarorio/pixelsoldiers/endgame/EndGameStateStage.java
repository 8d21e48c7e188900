/*
 * Builds the end screen's interface on a stretched 1280x720 stage. It shows a centred result
 * heading, a casualty column for each of two or three sides, a line of points with stars, and one
 * button. It saves the campaign or the skirmish as it is built. The button either continues or
 * retries, depending on who won. When clicked, it fades to the menu, the progress screen or the
 * battle again. The renderer reads the points label's position to place its flags.
 */
package com.brarorio.pixelsoldiers.endgame;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.Game;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.SettingsCampaignSave;
import com.brarorio.pixelsoldiers.SettingsSkirmishSave;
import com.brarorio.pixelsoldiers.reference.EndBattleStats;

public class EndGameStateStage {
	EndGameState endGameState;
	Stage stage;
	Label label, labelStats0, labelStats1, labelStats2, labelPoints;
	TextButtonJP playButton;
	TextureAtlas buttonAtlas;
	
	static final float STATS_LABEL_Y = 185;
	
	/**
	 * Set in the constructor and read by the button's click listener.
	 */
	boolean nextLevelOnButtonPress = true;;

	EndGameStateStage (EndGameState endGameState) {
		this.endGameState = endGameState;
		stage = new Stage(new StretchViewport(1280, 720));

		EndBattleStats e = endGameState.stateManager.endBattleStats;

		// The trailing "\n " adds an empty last line, so the heading's measured height leaves a
		// gap above the columns.
		label = new Label(e.getResultText() + "\n伤亡报告\n ", Assets.labelStyle);
		GlyphLayout layout = new GlyphLayout(label.getStyle().font, label.getText());
		// A label's y is its bottom edge, so subtracting the text height puts the heading's top at
		// 720.
		label.setPosition((1280/2f) - (layout.width/2f), 720 - layout.height);
		label.setAlignment(Align.center);

		stage.addActor(label);

		// display casulties:

		int[] team = new int[e.getPlayers().length];
		// team[0] and team[1] are always read, so at least two players are needed; team[2] is read
		// only when there are three.
		for (int i = 0; i < team.length; i ++) {
			team[i] = e.getPlayers()[i];
		}

		// 0
		labelStats0 = new Label(  "" + Game.COUNTRY.CountryNameString[team[0]], Assets.labelStyle);
		stage.addActor(labelStats0);
		labelStats0.setAlignment(Align.bottomLeft);
		
		// Unit types 0 to 2 count missing and surrendered men; the type 3 ship line appears only
		// when ship losses are on.
		labelStats0.setText(labelStats0.getText() +
				"\n步兵: " + e.getCasultiesMissingSurrendered(team[0],0) +
				"\n骑兵: " + e.getCasultiesMissingSurrendered(team[0],1) +
				"\n炮兵: " + e.getCasultiesMissingSurrendered(team[0],2));
		if (e.isShipLosses()) labelStats0.setText(labelStats0.getText() + "\n船舰: " + e.getCasulties(team[0],3));
		labelStats0.setText(labelStats0.getText() + "\n总计: " + e.getCasultiesMissingSurrenderedTotal(team[0]));

		// 1
		labelStats1 = new Label("" + Game.COUNTRY.CountryNameString[team[1]], Assets.labelStyle);
		stage.addActor(labelStats1);
		labelStats1.setAlignment(Align.bottomLeft);
		
		labelStats1.setText(labelStats1.getText() +
				"\n步兵: " + e.getCasultiesMissingSurrendered(team[1],0) +
				"\n骑兵: " + e.getCasultiesMissingSurrendered(team[1],1) +
				"\n炮兵: " + e.getCasultiesMissingSurrendered(team[1],2));
		if (e.isShipLosses()) labelStats1.setText(labelStats1.getText() + "\n船舰: " + e.getCasulties(team[1],3)); 
		labelStats1.setText(labelStats1.getText() + "\n总计: " + e.getCasultiesMissingSurrenderedTotal(team[1]));

		// 2
		if (team.length > 2) {
			labelStats2 = new Label("" + Game.COUNTRY.CountryNameString[team[2]], Assets.labelStyle);
			stage.addActor(labelStats2);
			labelStats2.setAlignment(Align.bottomLeft);
			
			labelStats2.setText(labelStats2.getText() +
					"\n步兵: " + e.getCasultiesMissingSurrendered(team[2],0) +
					"\n骑兵: " + e.getCasultiesMissingSurrendered(team[2],1) +
					"\n炮兵: " + e.getCasultiesMissingSurrendered(team[2],2));
			if (e.isShipLosses()) labelStats2.setText(labelStats2.getText() + "\n船舰: " + e.getCasulties(team[2],3)); 
			labelStats2.setText(labelStats2.getText() + "\n总计: " + e.getCasultiesMissingSurrenderedTotal(team[2]));
		}
		
		// Set positions
		
		final float p0x2players = 390;
		final float p1x2players = 740;
		
		final float p0x3players = 300;
		// For three players, the middle column is centred on the width of an infantry line for
		// team[1], measured in fontSmall.
		String text = "步兵: " + e.getCasulties(team[1],0);
		layout.setText(Assets.fontSmall, text);
		final float p1x3players = (1280/2f) - layout.width/2f;
		final float p2x3players = 820;
		
		float p0x, p1x, p2x;
		
		// Two players use x = 390 and 740. The third position is set only for form, since no third
		// label exists then.
		if (e.getPlayers().length == 2) {
			p0x = p0x2players;
			p1x = p1x2players;
			p2x = p1x2players;
		} else {
			 p0x = p0x3players;
			 p1x = p1x3players;
			 p2x = p2x3players;
		}
		
		GlyphLayout tempLabel = new GlyphLayout(label.getStyle().font, label.getText());
		GlyphLayout tempLabelStats0 = new GlyphLayout(labelStats0.getStyle().font, labelStats0.getText());
		GlyphLayout tempLabelStats1 = new GlyphLayout(labelStats1.getStyle().font, labelStats1.getText());
		// Each column's top sits just under the heading: with a heading 100 high and a column 150
		// high, y = 720 - 100 - 150 = 470, so its top is at 570.
		labelStats0.setPosition(p0x, 720 - tempLabel.height - tempLabelStats0.height);
		labelStats1.setPosition(p1x, 720 - tempLabel.height - tempLabelStats1.height);
        if (team.length > 2) {
        	GlyphLayout tempLabelStats2 = new GlyphLayout(labelStats2.getStyle().font, labelStats2.getText());
        	labelStats2.setPosition(p2x, 720 - tempLabel.height - tempLabelStats2.height);
        }

		// Display points:
		labelPoints = new Label("\n\n" + e.getStarText(), Assets.labelStyle);
		GlyphLayout tempLabelPoints = new GlyphLayout(labelPoints.getStyle().font, labelPoints.getText());
		// The points line sits below the height of column 1, and its two leading newlines add
		// spacing. The renderer draws the star flags just under its bottom edge.
		labelPoints.setPosition((1280/2f) - (tempLabelPoints.width/2f), 720 - tempLabelPoints.height - tempLabel.height - tempLabelStats1.height);
		labelPoints.setAlignment(Align.center);

		stage.addActor(labelPoints);

		playButton = new TextButtonJP("i", Assets.textButtonStyle);
		
		// Settings.isSkirmish decides which save runs.
		if (!Settings.isSkirmish) {
			SettingsCampaignSave.saveCampaign(false);
		} else {
			SettingsSkirmishSave.saveSkirmish(false);
		}

		// A skirmish always continues, even after a loss. Only a lost campaign battle offers a
		// retry.
		if (e.getWinningCountry() == Settings.playerCurrentCountry || Settings.isSkirmish) {
			nextLevelOnButtonPress = true;
			playButton.setText("继续游戏");
		} else { // player lost the campaign battle, so offer a retry
			nextLevelOnButtonPress = false;
			playButton.setText("重来");
		}

		playButton.setSize(300, 100);
		// Centred horizontally, 20 units above the bottom edge.
		playButton.setPosition(1280/2f - playButton.getWidth()/2f, 20);
		stage.addActor(playButton);

		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound(Assets.clickSound);

				if (nextLevelOnButtonPress) {
					// After continuing, a skirmish returns to the menu and a campaign goes to the
					// progress screen.
					if (Settings.isSkirmish) endGameState.stateManager.fadeOut(0, endGameState.stateManager.menuState);
					else endGameState.stateManager.fadeOut(0, endGameState.stateManager.progressState);
				} else {
					// A retry fades back to the game state.
					endGameState.stateManager.fadeOut(0, endGameState.stateManager.gameState);
				}
			}
		});
	}
	
	public Stage getStage() {
		return stage;
	}
}
