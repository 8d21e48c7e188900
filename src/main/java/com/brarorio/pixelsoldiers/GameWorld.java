package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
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

	public TurnManager getTurnManager() {
		return turnManager;
	}
}
