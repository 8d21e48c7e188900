package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.brarorio.bullrun.LevelOrder;
import com.brarorio.bullrun.TutorialMessages;
import com.brarorio.pixelsoldiers.ai.AiLogic;
import com.brarorio.pixelsoldiers.ai.AiMoveUnitLogic;
import com.brarorio.pixelsoldiers.entities.CasualtyTile;
import com.brarorio.pixelsoldiers.logic.AttackLogic;
import com.brarorio.pixelsoldiers.logic.LineOfSightManager;
import com.brarorio.pixelsoldiers.logic.MovementLogic;
import com.brarorio.pixelsoldiers.logic.RecoveryLogic;
import com.brarorio.pixelsoldiers.logic.Reinforcements;
import com.brarorio.pixelsoldiers.logic.TileHelper;
import com.brarorio.pixelsoldiers.logic.TurnManager;
import com.brarorio.pixelsoldiers.logic.UnitSelectionLogic;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The battle's model: the map, the level with its units, and the logic parts that run the rules.
 */
public class GameWorld {
	GameState gameState;

	public Level level;
	public TiledMap map;
	public OrthogonalTiledMapRenderer tileRenderer;
	public TileHelper tileHelper;
	public UnitSelectionLogic unitSelectionLogic;
	public MovementLogic movementLogic;
	public AttackLogic attackLogic;
	public LineOfSightManager lineOfSightManager;
	public RecoveryLogic unitRecoverLogic;
	public Reinforcements reinforcements;
	public TutorialMessages tutorialMessages;
	public AiLogic aiLogic;
	public AiMoveUnitLogic aiMoveLogic;
	public Colour colour;
	public Random random;
	public List<CasualtyTile> casualtryTiles;
	TurnManager turnManager;

	public GameWorld(GameState gameState) {
		this.gameState = gameState;
		random = new Random();
		casualtryTiles = new ArrayList<CasualtyTile>();
		colour = new Colour();
	}

	/**
	 * Loads the level's map ("maps/map" + levelName + ".tmx"), makes the logic parts and then the
	 * level, whose constructor reads the map and the tile helper. Each unit gets its colonel, the
	 * victory locations start with the level's original owner, and reinforcements are held back.
	 */
	public void loadLevel(String levelName) {
		map = new TmxMapLoader().load("maps/map" + levelName + ".tmx");
		tileRenderer = new OrthogonalTiledMapRenderer(map);
		tileHelper = new TileHelper(gameState);
		lineOfSightManager = new LineOfSightManager(gameState);
		unitSelectionLogic = new UnitSelectionLogic(gameState);
		movementLogic = new MovementLogic(gameState);
		attackLogic = new AttackLogic(gameState);
		unitRecoverLogic = new RecoveryLogic(gameState);
		reinforcements = new Reinforcements(gameState);
		tutorialMessages = new TutorialMessages(gameState);
		aiLogic = new AiLogic(gameState);
		aiMoveLogic = new AiMoveUnitLogic(gameState);
		turnManager = new TurnManager(gameState);
		level = new LevelOrder().loadLevel(null, gameState, levelName);

		for (int i = 0; i < level.getUnits().size(); i++) {
			level.getUnits().get(i).setColonel(gameState);
		}
		for (int i = 0; i < level.getVictoryLocations().size(); i++) {
			level.getVictoryLocations().get(i).setOwner(level.getVictoryOriginalOwner());
		}
		reinforcements.newTurnPartUpdate();
	}

	public TurnManager getTurnManager() {
		return turnManager;
	}
}
