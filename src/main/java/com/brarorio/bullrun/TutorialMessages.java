/*
 * Drives the in-game tutorial popup: it decides which tutorial pages to show, sends them one at a
 * time to the game state's tutorial stage, and saves the read settings. Pages come from two
 * sources. openTutorialChecker forces scenario-specific groups on set level and turn combinations,
 * and openTutorialFromMenu lets the player browse the ORDER_ALL cycle with nextMessage and
 * previousMessage. The first page of a session is shown at once by startTutorial, and later pages
 * wait in queue until closedMessage shows them in request order. The flags activatedByForce and
 * activatedByUser decide whether pages are queued and which game mode closedMessage restores once
 * the queue is empty.
 */
package com.brarorio.bullrun;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brarorio.pixelsoldiers.SettingsTutorialsRead;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class TutorialMessages {


    /**
     * Ids run from 0 to 16 and are the case labels setMessage switches on. Each id is paired here
     * with an English text and a sprite, and setMessage passes that same sprite along with its own
     * text literal.
     */
    public static final int TUTORIAL_WELCOME = 0;
    static final String TUTORIAL_WELCOME_TEXT = "Welcome general!\n\nYou will command the armies of the Union or the Confederacy and lead them to victory! I will return to you from time to time to inform you on how to play the game. You can access these tutorials at any time in the menu.";
    /**
     * Each sprite constant copies the Assets field's reference once, when this class is
     * initialized, so later reassignment of that Assets field is not seen here.
     */
    static final Sprite TUTORIAL_WELCOME_SPRITE = Assets.unionFlag;

    public static final int TUTORIAL_VICTORY_LOCATION = 1;
    static final String TUTORIAL_VICTORY_LOCATION_TEXT = "The Aim\n\nThe aim of the game is to take and hold victory locations (marked as stars on the map). The side that holds the victory location is shown by the color of the star. For the Union the star will be blue, and the Confederates are shown as grey. If neither side holds the victory location, the star is shown as yellow";
    static final Sprite TUTORIAL_VICTORY_LOCATION_SPRITE = Assets.victoryTutorial;

    public static final int TUTORIAL_UNIT_SELECTED = 2;
    static final String TUTORIAL_UNIT_SELECTED_TEXT = "Unit Selection\n\nSelect units by tapping on them. You can then choose where to move to. You can move units to any location highlighted blue. A unit can only move once per turn, but can attack after moving (except artillery who can only move OR fire).";
    static final Sprite TUTORIAL_UNIT_SELECTED_SPRITE = Assets.unitSelectedTutorial;

    public static final int TUTORIAL_LONG_PRESS = 3;
    static final String TUTORIAL_LONG_PRESS_TEXT = "Unit Extra Information\n\nShow extra unit information by long pressing it or tap the unit information area in the lower left. You can find out how well the unit performs at close range (enemy is adjacent) and long-range (enemy is over one square away). You can also find out terrain information for a square by long pressing on it.";
    static final Sprite TUTORIAL_LONG_PRESS_SPRITE = Assets.unitTutorial;

    public static final int TUTORIAL_REINFORCEMENTS = 4;
    static final String TUTORIAL_REINFORCEMENTS_TEXT = "Reinforcements\n\nReinforcements may enter the game at the start of your turn. If they enter the battle they will appear on one of the flag icons located on the map.";
    static final Sprite TUTORIAL_REINFORCEMENTS_SPRITE = Assets.reinforceTutorial;

    public static final int TUTORIAL_RETREAT = 5;
    static final String TUTORIAL_RETREAT_TEXT = "Retreat\n\nA unit that has taken too much damage may retreat. They will retreat towards your end of the battlefield. If they run into an enemy unit, or reach the edge of the battlefield, they will be destroyed. Long press a unit to see its morale. The better the morale, the more damage they can take before retreating.";
    static final Sprite TUTORIAL_RETREAT_SPRITE = Assets.disorderTutorial;

    public static final int TUTORIAL_ATTACK = 6;
    static final String TUTORIAL_ATTACK_TEXT = "Attack\n\nA unit can attack any unit that is highlighted red. A unit can attack any visible square that is within range. A unit can make no further action in the turn after attacking.";
    static final Sprite TUTORIAL_ATTACK_SPRITE = Assets.attackTutorial;

    public static final int TUTORIAL_ZOOM = 7;
    static final String TUTORIAL_ZOOM_TEXT = "Zoom and move\n\nYou can zoom in and out of the map. To do this simply pinch in and out.";
    /**
     * Shares unitTutorial with TUTORIAL_LONG_PRESS, just as TUTORIAL_RETREAT and TUTORIAL_DISORDER
     * share disorderTutorial.
     */
    static final Sprite TUTORIAL_ZOOM_SPRITE = Assets.unitTutorial;

    public static final int TUTORIAL_DISORDER = 8;
    static final String TUTORIAL_DISORDER_TEXT = "Disorder\n\nA unit that has taken damage may become disordered. They will will be far less effective in battle and very vulnerable to close range attack. Long press a unit to see its morale. The better the morale, the more damage they can take before going into disorder. A units flag will flash red to show its in disorder.";
    static final Sprite TUTORIAL_DISORDER_SPRITE = Assets.disorderTutorial;

    public static final int TUTORIAL_HILL = 9;
    static final String TUTORIAL_HILL_TEXT = "Hills\n\nPlacing units on hills gives them an advantage when fighting downhill. Placing those units behind a hill can shield them from the enemy and protect vulnerable units from long range fire.";
    static final Sprite TUTORIAL_HILL_SPRITE = Assets.hillTutorial;

    public static final int TUTORIAL_LOS = 10;
    static final String TUTORIAL_LOS_TEXT = "Line of sight\n\nAll units have a line of sight. Terrain such as woods and hills block line of sight. If you long press on a square or a unit, you will be able to see what is visible from this position. The light grey areas on the map are not visible to the selected unit or square. The dark areas on the map are not visible to any of your units.";
    static final Sprite TUTORIAL_LOS_SPRITE = Assets.losTutorial;

    public static final int TUTORIAL_RECOVER = 11;
    static final String TUTORIAL_RECOVER_TEXT = "Recovery\n\nYou can rally a unit's disordered status and recover some soldiers by selecting a disordered unit and pressing the recover button. The unit will spend the rest of its turn and the AI turn recovering. The unit will be destroyed if fired upon while trying to recover so use this carefully.";
    static final Sprite TUTORIAL_RECOVER_SPRITE = Assets.recoverTutorial;

    public static final int TUTORIAL_SHIP = 12;
    static final String TUTORIAL_SHIP_TEXT = "Ships\n\nGunboats can fire at ships and any land units in range. Land units can also fire at any ship in range. Troopships can move on sea and can land on beaches. Troopships are the only units that can occupy a beach square. Once reaching a beach square the units on the troopship will automatically disembark.";
    static final Sprite TUTORIAL_SHIP_SPRITE = Assets.shipsTutorial;

    public static final int TUTORIAL_SKIRMISHER = 13;
    static final String TUTORIAL_SKIRMISHER_TEXT = "Skirmishers and Cavalry\n\nSkirmishers are best used for reconnaissance, flank protection or as a delaying force. They will not take as much damage as other troops because of their spread out formation. Cavalry during the civil war often acted like mobile skirmishers, but they can still pack a punch at close range.";
    static final Sprite TUTORIAL_SKIRMISHER_SPRITE = Assets.skirmishCavalryTutorial;

    public static final int TUTORIAL_FLANKING = 14;
    static final String TUTORIAL_FLANK_TEXT = "Flanking\n\nA unit that has two or more enemy units adjacent to them, will receive a penalty when firing back at any attackers. The penalty is increased, depending on the number of adjacent enemy units. The penalty becomes less, depending on the defensible quality of the terrain the defenders are holding.";
    static final Sprite TUTORIAL_FLANK_SPRITE = Assets.flankingTutorial;

    public static final int TUTORIAL_ARTILLERY_TYPES = 15;
    static final String TUTORIAL_ARTILLERY_TYPES_TEXT = "Artillery types\n\nThe two main types of artillery in the game are smoothbore and rifled. Smoothbore guns perform better close to the enemy, whereas rifled guns are more powerful at longer ranges. The rifled gun is on the left in the picture shown.";
    static final Sprite TUTORIAL_ARTILLERY_TYPES_SPRITE = Assets.artWeaponTutorial;

    public static final int TUTORIAL_INF_WEAPON = 16;
    static final String TUTORIAL_INF_WEAPON_TEXT = "Infantry weapons\n\nThe two types of infantry weapon in the game are muskets and rifles. Muskets perform better at close range, while rifles are more accurate and have a longer range. In the game, infantry with rifles are represented without bayonets.";
    static final Sprite TUTORIAL_INF_WEAPON_SPRITE = Assets.infWeaponTutorial;

    /**
     * Pending tutorial ids waiting behind the page on screen. startTutorial appends to the back
     * and closedMessage takes from the front, so pages appear in the order they were requested.
     */
    ArrayList<Integer> queue;
    final static int STATE_TIME_START = 100;
    final static int STATE_TIME_INCREMENT = 50;

    /**
     * Browse cycle for menu mode: 16 ids, covering every tutorial except TUTORIAL_WELCOME, so
     * nextMessage and previousMessage never land on the welcome page.
     */
    final static int[] ORDER_ALL = {TUTORIAL_VICTORY_LOCATION, TUTORIAL_UNIT_SELECTED, TUTORIAL_ATTACK, TUTORIAL_HILL, TUTORIAL_LOS, TUTORIAL_DISORDER, TUTORIAL_RETREAT, TUTORIAL_RECOVER, TUTORIAL_LONG_PRESS, TUTORIAL_ZOOM, TUTORIAL_SKIRMISHER, TUTORIAL_INF_WEAPON, TUTORIAL_ARTILLERY_TYPES, TUTORIAL_REINFORCEMENTS, TUTORIAL_SHIP, TUTORIAL_FLANKING};
    /**
     * Forced groups for openTutorialChecker: the 1_x arrays fire on level number 0 at turns 1 to
     * 5, 2_1 fires on level 1 turn 1, and 3_1 on level 2 turn 1. Within a group the first id is
     * shown at once and the rest are queued in array order.
     */
    final static int[] SCENARIO_1_1_TUTORIALS = {TUTORIAL_VICTORY_LOCATION, TUTORIAL_UNIT_SELECTED, TUTORIAL_HILL};
    final static int[] SCENARIO_1_2_TUTORIALS = {TUTORIAL_ATTACK, TUTORIAL_LOS};
    final static int[] SCENARIO_1_3_TUTORIALS = {TUTORIAL_DISORDER, TUTORIAL_RETREAT, TUTORIAL_RECOVER};
    final static int[] SCENARIO_1_4_TUTORIALS = {TUTORIAL_LONG_PRESS, TUTORIAL_ZOOM, TUTORIAL_SKIRMISHER};
    final static int[] SCENARIO_1_5_TUTORIALS = {TUTORIAL_INF_WEAPON, TUTORIAL_ARTILLERY_TYPES, TUTORIAL_FLANKING};
    final static int[] SCENARIO_2_1_TUTORIALS = {TUTORIAL_REINFORCEMENTS};
    final static int[] SCENARIO_3_1_TUTORIALS = {TUTORIAL_SHIP};

    /**
     * setStageLabel sets this whenever a page reaches the stage, and setMessage clears it right
     * after saving SettingsTutorialsRead, so each displayed page triggers exactly one save.
     */
    boolean settingsTutorialsReadJustUpdated = false;

    /**
     * Id of the page last put on the stage; only setStageLabel updates it.
     */
    int curMessage = TUTORIAL_WELCOME;
    /**
     * Index into ORDER_ALL while browsing; the wrap-around in nextMessage and previousMessage
     * keeps it between 0 and ORDER_ALL.length - 1.
     */
    int curMessageInOrder = 0;

    /**
     * True during a menu browsing session. Together with activatedByForce it makes startTutorial
     * queue pages instead of showing them, and it sends closedMessage back to mode 1.
     */
    boolean activatedByUser = false;
    /**
     * True while a group forced by openTutorialChecker is running. closedMessage checks it before
     * activatedByUser, so it takes precedence and the mode returns to 6.
     */
    boolean activatedByForce = false;

    GameState gameState;

    /**
     * The queue starts empty and both activation flags start false, so the first startTutorial
     * call shows its page directly.
     */
    public TutorialMessages(GameState newGameState) {
        gameState = newGameState;
        queue = new ArrayList<Integer>();
    }

    /**
     * Shows one page: each case passes setStageLabel the id, a localized text literal and the
     * matching sprite, and the read settings are then saved once. An id with no case leaves the
     * stage and curMessage unchanged and skips the save.
     */
    void setMessage(int message) {
        switch (message) {
            case TUTORIAL_WELCOME:
            	setStageLabel(TUTORIAL_WELCOME, "欢迎你，将军！\n\n你将指挥北方联邦或者南方联盟的士兵，带领他们赢得胜利！阿蓝可以随时指导你，向你展示如何玩这个游戏。你能随时通过菜单查看教学关，点击关闭即可继续原来的游戏。", TUTORIAL_WELCOME_SPRITE);
                break;
            case TUTORIAL_VICTORY_LOCATION:
            	setStageLabel(TUTORIAL_VICTORY_LOCATION, "目标\n\n游戏的目标是夺取并控制胜利地点（地图中标示五角星的地方）。五角星会显示控制胜利地点的国家的代表颜色：北方联邦是蓝色，南方联盟是会色。如果没有国家占领胜利点，五角星会显示黄色。", TUTORIAL_VICTORY_LOCATION_SPRITE);
                break;
            case TUTORIAL_REINFORCEMENTS:
            	setStageLabel(TUTORIAL_REINFORCEMENTS, "援兵\n\n援兵可能在你的回合开始时加入到战斗中。他们会出现在地图上标有旗帜图标的某个地点。", TUTORIAL_REINFORCEMENTS_SPRITE);
                break;
            case TUTORIAL_UNIT_SELECTED:
            	setStageLabel(TUTORIAL_UNIT_SELECTED, "单位选择\n\n点击单位即可选择他们。你能够让他们前往点选之后显示高亮蓝色区域的任何位置。一个单位每个回合只能移动一次，但可以在移动后发动攻击（除了炮兵，他们每回合要么移动要么开火）。", TUTORIAL_UNIT_SELECTED_SPRITE);
                break;
            case TUTORIAL_LONG_PRESS:
            	setStageLabel(TUTORIAL_LONG_PRESS, "单位详细信息\n\n你能通过长按任何单位查看关于他们更多的信息。你也可以先选择单位然后点击左下角的单位信息栏查看详细信息。", TUTORIAL_LONG_PRESS_SPRITE);
                break;
            case TUTORIAL_ATTACK:
            	setStageLabel(TUTORIAL_ATTACK, "攻击\n\n一个单位可以攻击位于高亮红色区域的任何敌方单位，可以对射程范围以内的任何可见区域发动攻击。一旦发动攻击，该单位本回合将无法继续行动。", TUTORIAL_ATTACK_SPRITE);
                break;
            case TUTORIAL_ZOOM:
            	setStageLabel(TUTORIAL_ZOOM, "缩放和移动\n\n两只手指相对或相反滑动屏幕即可缩放地图。", TUTORIAL_ZOOM_SPRITE);
                break;
            case TUTORIAL_RETREAT:
            	setStageLabel(TUTORIAL_RETREAT, "撤退\n\n单位一旦受到过多的伤害就可能会撤退。他们会朝你的战场后方退缩。如果他们闯进敌军阵营或者退缩至战场边缘就会被消灭。长按一组单位可以查看士气，士气越高，能够承受（而不撤退）的伤害越高。", TUTORIAL_RETREAT_SPRITE);
                break;
            case TUTORIAL_DISORDER:
            	setStageLabel(TUTORIAL_DISORDER, "混乱\n\n受到伤害的单位可能会进入混乱状态。他们会在战斗中显得无力，尤其是面对骑兵时会很脆弱。长按一个单位可以看到他的士气，士气越高的单位越不容易陷入混乱。当单位的旗帜闪现红色的时候表明他们已经陷入了混乱状态。", TUTORIAL_DISORDER_SPRITE);
                break;
            case TUTORIAL_HILL:
            	setStageLabel(TUTORIAL_HILL, "山地\n\n位于高地的单位在对山下单位战斗时会有额外加成。将单位移动至山地之后能够加强他们的防护，保护那些易受远程炮火伤害的单位。", TUTORIAL_HILL_SPRITE);
                break;
            case TUTORIAL_LOS:
            	setStageLabel(TUTORIAL_LOS, "视野\n\n所有单位都有视野范围限制。树林和山地等地形会影响单位的视野范围。如果你长按一个方阵或一个单位，可以看出从这个位置能看到什么。地图上亮灰色的区域是你所选单位看不到的地方，而黑色区域代表你的任何单位都不会看到的地方。", TUTORIAL_LOS_SPRITE);
                break;
            case TUTORIAL_RECOVER:
            	setStageLabel(TUTORIAL_RECOVER, "恢复\n\n选择陷入混乱状态的单位然后点击恢复按钮，可以清除单位的混乱状态并治愈一些士兵。这些单位将利用回合结束的时间自动恢复，但此时一旦遭遇攻击会被剿灭，所以一定要小心使用恢复功能。", TUTORIAL_RECOVER_SPRITE);
                break;
            case TUTORIAL_SHIP:
            	setStageLabel(TUTORIAL_SHIP, "船舰\n\n炮艇可以攻击船舰以及射程范围以内的任何陆地单位。陆地单位当然也能攻击射程范围以内的任何船舰。运兵船可以在海洋航行，也可以登陆沙滩。运兵船是唯一可以占据沙滩地形区域的单位。一旦运兵船到达沙滩区域，上面的士兵就会自动下船。", TUTORIAL_SHIP_SPRITE);
                break;
            case TUTORIAL_SKIRMISHER:
            	setStageLabel(TUTORIAL_SKIRMISHER, "散兵和骑兵\n\n散兵最适合用于侦察，侧面掩护或者作为拖延敌军的战力。由于分散的编队阵型，他们并不会受到其它部队太多的伤害。骑兵在美国南北内战中经常扮演快速移动散兵的角色，而他们也能发动强力的近战攻击。", TUTORIAL_SKIRMISHER_SPRITE);
                break;
            case TUTORIAL_FLANKING:
                setStageLabel(TUTORIAL_FLANKING, "夹击\n\n被2个或2个以上敌军单位包围的单位，会在反击其中一个敌军攻击者时受到攻击惩罚。惩罚程度会根据夹击敌军的数量增加而加大，同时也会根据防御者所处的地形防御影响而减少。", TUTORIAL_FLANK_SPRITE);
                break;
            case TUTORIAL_ARTILLERY_TYPES:
            	setStageLabel(TUTORIAL_ARTILLERY_TYPES, "火炮类型\n\n游戏中两种主要的火炮类型是滑膛榴弹炮和后装线膛炮。滑膛榴弹炮在靠近敌军时表现更好，而后装线膛炮在更多距离的战斗中更加强力。图片中左边那个就是后装线膛炮。", TUTORIAL_ARTILLERY_TYPES_SPRITE);
                break;
            case TUTORIAL_INF_WEAPON:
            	setStageLabel(TUTORIAL_INF_WEAPON, "步兵武器\n\n游戏中两种步兵武器类型分别是滑膛火绳枪和线膛来复枪。滑膛火绳枪比较适合稍近距离的作战，而线膛来复枪更多精准且拥有更远的射程。在这款游戏中，线膛来复枪的特征是不带有刺刀。", TUTORIAL_INF_WEAPON_SPRITE);
                break;

        }

        // The flag is true only if a case above reached setStageLabel. Resetting it here stops the
        // next unmatched id from saving again.
        if (settingsTutorialsReadJustUpdated) {
            SettingsTutorialsRead.save();
            settingsTutorialsReadJustUpdated = false;
        }
    }

    /**
     * Returns true when a forced group opened on this call. Each group is tied to one pair of
     * level number and turn plus its own read flag, and no two groups share a pair, so at most one
     * group fires per call.
     */
    public boolean openTutorialChecker() {
        boolean tutorialNow = false;
        int turn = gameState.gameWorld.getTurnManager().getCurrTurn();
        int playerCountry = gameState.gameWorld.level.getPlayerCountry();
        String level = gameState.gameWorld.level.getLevelName();
        // LevelOrder turns the player's country and level name into a level number; only 0, 1 and
        // 2 are tested below.
        int levelNum = LevelOrder.getLevelNum(playerCountry, level);

        // Only during the player's own turn
        if (gameState.gameWorld.getTurnManager().getCurrTeam() == playerCountry) {

            // Example: on level 0, turn 1, with this flag unread, TUTORIAL_VICTORY_LOCATION is
            // displayed at once because neither activation flag is set yet. activatedByForce then
            // becomes true, so TUTORIAL_UNIT_SELECTED and TUTORIAL_HILL are queued behind it.
            if (!SettingsTutorialsRead.scenario_1_1_tutorials_read && levelNum == 0 && turn == 1) {
                for (int i = 0; i < SCENARIO_1_1_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_1_1_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                // The group is marked read and saved right away, before the player closes any
                // page, so reaching this turn again does not repeat it.
                SettingsTutorialsRead.scenario_1_1_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
            if (!SettingsTutorialsRead.scenario_1_2_tutorials_read && levelNum == 0 && turn == 2) {
                for (int i = 0; i < SCENARIO_1_2_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_1_2_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_1_2_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
            if (!SettingsTutorialsRead.scenario_1_3_tutorials_read && levelNum == 0 && turn == 3) {
                for (int i = 0; i < SCENARIO_1_3_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_1_3_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_1_3_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
            if (!SettingsTutorialsRead.scenario_1_4_tutorials_read && levelNum == 0 && turn == 4) {
                for (int i = 0; i < SCENARIO_1_4_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_1_4_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_1_4_tutorials_read = true;
                SettingsTutorialsRead.save();
            }

            if (!SettingsTutorialsRead.scenario_1_5_tutorials_read && levelNum == 0 && turn == 5) {
                for (int i = 0; i < SCENARIO_1_5_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_1_5_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_1_5_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
            if (!SettingsTutorialsRead.scenario_2_1_tutorials_read && levelNum == 1 && turn == 1) {
                for (int i = 0; i < SCENARIO_2_1_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_2_1_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_2_1_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
            if (!SettingsTutorialsRead.scenario_3_1_tutorials_read && levelNum == 2 && turn == 1) {
                for (int i = 0; i < SCENARIO_3_1_TUTORIALS.length; i++) {
                    openTutorialPopup(SCENARIO_3_1_TUTORIALS[i], true);
                    tutorialNow = true;
                    activatedByForce = true;
                }
                SettingsTutorialsRead.scenario_3_1_tutorials_read = true;
                SettingsTutorialsRead.save();
            }
        }

        // False when it is not the player's team's turn or no unread group matches the level and
        // turn.
        return tutorialNow;
    }

    /**
     * The boolean parameter shadows the queue field. Every shown caller passes true, so the guard
     * always passes there and the stage's arrow buttons are disabled while forced pages play.
     */
    public void openTutorialPopup(int tut, boolean queue) {
        if (activatedByForce || activatedByUser || queue) {
        	gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(true);
            startTutorial(tut);
        }
    }

    /**
     * Starts browsing at ORDER_ALL[0] with the arrow buttons enabled. startTutorial runs before
     * activatedByUser is set, so the first page is displayed directly, unless a forced group is
     * active; in that case it is queued after the forced pages.
     */
    public void openTutorialFromMenu() {
    	gameState.gameStateStageTutorialMessage.setSetArrowButtonsDisabled(false);

        curMessageInOrder = 0;
        startTutorial(ORDER_ALL[curMessageInOrder]);

        // Switches the game state to mode 9 for the browsing session; closedMessage later restores
        // mode 1.
        gameState.changeMode(9);
        activatedByUser = true;
    }

    /**
     * Displays the page now only when no session is active. Otherwise the id goes to the back of
     * the queue, and closedMessage shows it later.
     */
    void startTutorial(int tut) {
        if (!activatedByForce && !activatedByUser) {
            setMessage(tut);
        } else {
            queue.add(tut);
        }

    }


    /**
     * Steps forward through ORDER_ALL and wraps at the end. For example, index 15 becomes 16,
     * which equals the length, so index 0 (TUTORIAL_VICTORY_LOCATION) is shown. It calls
     * setMessage directly, so the queue is left untouched.
     */
    public void nextMessage() {
        curMessageInOrder++;
        if (curMessageInOrder >= ORDER_ALL.length) {
            curMessageInOrder = 0;
        }

        setMessage(ORDER_ALL[curMessageInOrder]);
    }

    /**
     * Mirror of nextMessage: from index 0 it wraps to 15, showing TUTORIAL_FLANKING.
     */
    public void previousMessage() {

        curMessageInOrder--;
        if (curMessageInOrder < 0) {
            curMessageInOrder = ORDER_ALL.length - 1;
        }

        setMessage(ORDER_ALL[curMessageInOrder]);
    }

    /**
     * Called when the current page is closed. It shows and removes the oldest queued id if there
     * is one; otherwise it ends the session. Both end branches clear both flags, so if both flags
     * were set only mode 6 is applied, and with neither set nothing changes.
     */
    public void closedMessage() {

        if (queue.size() > 0) {
            setMessage(queue.get(0));
            // Reading index 0 before removing it keeps request order; removing first would skip
            // straight to the second queued page.
            queue.remove(0);
        } else {

            if (activatedByForce) {
            	gameState.changeMode(6);
                activatedByForce = false;
                activatedByUser = false;
            }

            if (activatedByUser) {
            	gameState.changeMode(1);
                activatedByForce = false;
                activatedByUser = false;
            }
        }
    }

    /**
     * The only place that puts text and a sprite on the tutorial stage. Besides recording
     * curMessage, it sets the flag that makes setMessage save right afterwards.
     */
    void setStageLabel(int messageNum, String text, Sprite sprite) {
    	gameState.gameStateStageTutorialMessage.setLabel(text, sprite);
        curMessage = messageNum;
        settingsTutorialsReadJustUpdated = true;
    }
}
