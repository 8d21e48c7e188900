/*
 * Builds the Scene2D overlay that shows one unit's statistics over a parchment area of a fixed
 * 1280x720 screen, and handles leaving it. The constructor creates the labels, a full-screen click
 * catcher and a done button once. setUnitInfoLabel then refills the title, the stat block and the
 * notes for whichever unit is passed in. setForcastLabelText can replace the stat block with free
 * text. Clicking the backdrop returns the game state to its previous mode, while the done button
 * plays a click and switches to mode 1; the owner draws the stage from getStage and routes input
 * to it.
 */
package com.brarorio.pixelsoldiers.state.game;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.brarorio.bullrun.Assets;
import com.brarorio.bullrun.TextButtonJP;
import com.brarorio.bullrun.UnitSpriteStats;
import com.brarorio.pixelsoldiers.entities.Unit;

public class GameStateStageUnitInfo {
	/**
	 * Parchment rectangle in stage units that the title and notes labels are laid over; from its
	 * origin at 380,75 it reaches 900,645.
	 */
	public static final float PARCHMENT_H = 570.0F;
	public static final float PARCHMENT_W = 520.0F;
	public static final float PARCHMENT_X = 380.0F;
	public static final float PARCHMENT_Y = 75.0F;

	Label labelStats;
	Label labelStatsTitle;
	Label labelStatsNotes;
	Label backGroundInputCollector;
	TextButtonJP doneButton;

	Stage stage;

    GameState gameState;
	
	GameStateStageUnitInfo(GameState gs) {
        this.gameState = gs;
        // The StretchViewport keeps every position below in one 1280x720 space whatever the window
        // size, stretching unevenly when the aspect ratio differs.
        stage = new Stage(new StretchViewport(1280, 720));

        labelStats = new Label("单位信息", Assets.labelStyle);
        // This starting position is replaced each time setUnitInfoLabel recentres the block.
        labelStats.setPosition(640, 360);
        stage.addActor(labelStats);
        
        labelStatsNotes = new Label("说明", Assets.labelStyle);
        float labelStatsNotesParchmentBuffer = 10;
        // Half the buffer on each side insets the notes 5 units inside the parchment, giving
        // origin 385,80 and size 510x560, so wrapped text keeps clear of the edges.
        labelStatsNotes.setPosition(PARCHMENT_X + (labelStatsNotesParchmentBuffer / 2), PARCHMENT_Y + (labelStatsNotesParchmentBuffer /2));
        labelStatsNotes.setSize(PARCHMENT_W - labelStatsNotesParchmentBuffer, PARCHMENT_H - labelStatsNotesParchmentBuffer);
        labelStatsNotes.setWrap(true);
        // The notes sit at the bottom of the parchment, and the title, which shares the same
        // rectangle, sits at the top.
        labelStatsNotes.setAlignment(Align.bottom, Align.center);
        stage.addActor(labelStatsNotes);

        labelStatsTitle = new Label("标题", Assets.labelStyle);
        labelStatsTitle.setPosition(PARCHMENT_X, PARCHMENT_Y);
        labelStatsTitle.setSize(PARCHMENT_W, PARCHMENT_H);
        labelStatsTitle.setWrap(true);
        labelStatsTitle.setAlignment(Align.top, Align.center);
        stage.addActor(labelStatsTitle);

        // 添加一个遮罩，点击一下可以继续游戏
        backGroundInputCollector = new Label("", Assets.labelStyle);
        backGroundInputCollector.setPosition(0, 0);
        backGroundInputCollector.setSize(1280, 720);
        // It is added after the labels and before the button, and Scene2D hit-tests later children
        // first. The button therefore still gets its own clicks, while a click anywhere else,
        // labels included, lands on this empty label.
        stage.addActor(backGroundInputCollector);
        backGroundInputCollector.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                gameState.changeModePrevious();
            }
        });

        doneButton = new TextButtonJP("完成", Assets.textButtonStyle);
        doneButton.setSize(300, 100);
        // This centres the button: 640 - 300/2 puts its left edge at x 490.
        doneButton.setPosition(640 - (doneButton.getWidth() / 2), 125);
        stage.addActor(doneButton);
        doneButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound(Assets.clickSound);

                // The backdrop restores the previous mode, but this button always switches to mode
                // 1.
                gameState.changeMode(1);
            }
        });

	}
	
	/**
	 * Fills the overlay for one unit. The notes text depends on the main type. For main type 0 it
	 * also depends on an exact match of the name, and for main type 2 on the artillery subtype. A
	 * name, subtype or main type that has no case leaves the notes empty.
	 */
	public void setUnitInfoLabel(Unit unit) {
        String strengh = "";
        String weak = "";

        switch (unit.getMainType()) {
            case 0: {
            	// contentEquals needs an exact, case-sensitive match, and the first name that
            	// matches breaks out of the whole switch.
            	if (unit.getName().contentEquals("轻步兵")) {
            		strengh = "佐阿夫身着统一的特色服饰，被南北战争中很多军团选择组建。在游戏中他们是老练而强大的士兵，在战场上表现优异。";
            		break;
            	}
            	if (unit.getName().contentEquals("民兵")) {
            		strengh = "民兵都是临时参军的平民军人，只接受过有限的训练，经验不足。" +
            				"不要指望他们能坚守阵线。";
            		break;
            	}
            	if (unit.getName().contentEquals("常规军")) {
            		strengh = "游戏中最棒的步兵。1861年战争爆发前，精英部队就服役于正规军。他们是强大、积极而又专业的士兵。";
            		break;
            	}
            	if (unit.getName().contentEquals("志愿军")) {
            		strengh = "志愿军构成了内战军队的主力，他们是不错的战士。";
            		break;
            	}
            	if (unit.getName().contentEquals("散兵")) {
            		strengh = "散兵无法与敌军保持太久的近距离作战。让他们远距离拖延敌军，或者从侧翼和后方造成敌军的混乱。";
            	}
                break;
            }
            case 1: {
                strengh = "冲锋陷阵，或者当作散兵置于后方。骑兵的突击角色在南北战争时期逐渐弱化，但面对经验不足的士兵时还是有效的战力。";
                break;
            }
            case 2: {
                switch (unit.getType()) {
                    case UnitSpriteStats.TYPE_ARTILLERY_RIFLE: {
                        strengh = "比滑膛榴弹炮更加精准，适合用于远距交火。在近战中它们也是致命的，但没有滑膛榴弹炮更具威胁。";
                        break;
                    }
                    case UnitSpriteStats.TYPE_ARTILLERY_SMOOTHBORE: {
                        strengh = "虽然也能远距作战，但稍近距离时更加具有毁灭性。当敌军靠近时，滑膛榴弹炮将用榴弹把敌人轰杀成渣。";
                        break;
                    }
                }
                break;
            }
            case 3: {
                strengh = "舰载火炮。可用于海域保护或者削弱海岸防卫。它们可以一边移动一边开火。";
                break;
            }
            case 4: {
                strengh = "请移动至沙滩从而让船上的部队登陆。他们现在没有战斗能力。";
                break;
            }
        }
	    

        int gunRating = 0, closeRating = 0, moraleRating = 0;
        String gunRatingString = "", closeRatingString = "", moraleRatingString = "";

        // Each stat is a fraction scaled to a whole percentage. For example, an accuracy of 0.62
        // rounds to 62, which statDescription maps to the word set at the 65 threshold.
        gunRating = Math.round(unit.getAccuracy() * 100);
        gunRatingString = statDescription(gunRating);
        closeRating = Math.round(unit.getCloseCombat() * 100);
        closeRatingString = statDescription(closeRating);
        moraleRating = Math.round(unit.getMorale() * 100);
        moraleRatingString = statDescription(moraleRating);

        // main types 3 and 4 have no close combat or morale; type 4 has no ranged fire either
        if (unit.getMainType() == 4 || unit.getMainType() == 3) {
            closeRatingString = "N/A";
            moraleRatingString = "N/A";
            if (unit.getMainType() == 4) {
                gunRatingString = "N/A";
            }
        }

        String startDashesString = "";
        if (unit.getMainType() == 4 || unit.getMainType() == 3) {
            startDashesString += unit.getHPString();
        } else {
            startDashesString += unit.getHPString() + ".......";
        }

        labelStatsTitle.setText("" + unit.getName());
        labelStats.setText(
                "\n兵力.............." + unit.getHp() +
                        "\n移动.............." + unit.getStartMp() +
                        "\n射程.............." + unit.getRange() +
                        "\n远程.............." + gunRatingString +
                        "\n近战.............." + closeRatingString +
                        "\n士气.............." + moraleRatingString +
                        "\n武器.............." + unit.getWeaponString() + 
                        "\n\n\n\n\n");

        // The filled text is measured with the label's own font so the block can be centred on x
        // 640 by its widest line; y stays fixed at 330.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(labelStats.getStyle().font, labelStats.getText());
        labelStats.setPosition(640 - layout.width / 2, 330);

        labelStatsNotes.setText(strengh + weak);

    }
	
	/**
	 * Maps a percentage rating to one of five words. The checks run from the highest threshold
	 * down, and each match overwrites the one before, so the lowest threshold the value meets
	 * wins. For example, 70 passes 80 and 75 but not 65, so it gets the 75 word. Anything above 80
	 * keeps the default, which is the same as the 80 word, and anything at 45 or below, negatives
	 * included, gets the last word.
	 */
	String statDescription(int value) {
        String string = "完美";
        if (value <= 80) {
            string = "完美";
        }
        if (value <= 75) {
            string = "棒呆了！";
        }
        if (value <= 65) {
            string = "很好";
        }
        if (value <= 60) {
            string = "一般";
        }
        if (value <= 45) {
            string = "不咋地";
        }
        return string;
    }
	
	/**
	 * Replaces the whole stat block with the given text without recentring it, so the text keeps
	 * the position set by the last setUnitInfoLabel call or by the constructor.
	 */
	public void setForcastLabelText(String string) {
		labelStats.setText(string);
	}
	
	public Stage getStage() {
		return stage;
	}
}
