package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.Settings;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.entities.VictoryLocation;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

/**
 * Works out which tiles a unit can reach with its MP, checks and completes or undoes moves, and
 * commits all moves at turn end, which is when victory locations are captured and enemies are
 * spotted.
 */
public class MovementLogic 
{
	GameState gameState;
	TiledMapTileLayer tileLayer;

	boolean movementGridsInit = false;
	/**
	 * MP left on arrival at each tile, indexed [x][y], or -1 if the tile has not been reached.
	 */
	int[][] mpGrid;
	/**
	 * True once a tile's neighbours have been expanded using its current best MP. It is cleared
	 * again whenever that MP improves.
	 */
	boolean[][] checkedGrid;
	PathFindLogic pathFindLogic;

	public MovementLogic(GameState gameState)
	{
		this.gameState = gameState;
	}
	
	/**Build the grids used for movement calculations**/
	private void buildMovementGrids()
	{
		tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
		
		mpGrid = new int[tileLayer.getWidth()][tileLayer.getHeight()];
		
		checkedGrid = new boolean[tileLayer.getWidth()][tileLayer.getHeight()];
		
		if (pathFindLogic == null) 
		{
			pathFindLogic = new PathFindLogic(gameState, tileLayer);
		}
	}
	
	void OLDtilesAvailableToMoveToList(Unit unit)
	{
		int mp = unit.getMp();
		int x = (int)unit.getPosition().x;
		int y = (int)unit.getPosition().y;
		
		ArrayList<Vector2> tiles = unit.getTilesMoveable();			//Map based on current Units MP
		tiles.clear();
	
		TiledMapTileLayer tileLayer = (TiledMapTileLayer)gameState.gameWorld.map.getLayers().get(0);
	//Move to the left
		if (x-1 >= 0) 
		{
			if (mp >= gameState.gameWorld.tileHelper.getMPAtTile(x-1, y, unit.getMainType()))
			{
				tiles.add(new Vector2(x-1, y));
			}		
		}
	//Move to the right
		if (x+1 <= tileLayer.getWidth()-1) 
		{
			if (mp >= gameState.gameWorld.tileHelper.getMPAtTile(x+1, y, unit.getMainType()))
			{
				tiles.add(new Vector2(x+1, y));
			}		
		}
	//Move up
		if (y+1 <= tileLayer.getHeight()-1) 
		{
			if (mp >= gameState.gameWorld.tileHelper.getMPAtTile(x, y+1, unit.getMainType()))
			{
				tiles.add(new Vector2(x, y+1));
			}		
		}
	//Move down
		if (y-1 >= 0) 
		{
			if (mp >= gameState.gameWorld.tileHelper.getMPAtTile(x, y-1, unit.getMainType()))
			{
				tiles.add(new Vector2(x, y-1));
			}		
		}					
	}
	
	/**Populated an arrayList of squares that a unit could (by its actions only) move to 
	 * (used for setting potential tile AI decisions)**/
	public void setPotentialTilesAvailableToMoveToList(Unit unit)
	{
		setTilesAvailableToMoveToList(unit, true);
	}
	
	/**Populated an arrayList of squares that a unit can currently move to**/
	public void setTilesAvailableToMoveToList(Unit unit)
	{
		setTilesAvailableToMoveToList(unit, false);
	}
	
	/**Populated an arrayList of squares that a unit could move to**/
	private void setTilesAvailableToMoveToList(Unit unit, boolean includeOccupiedTiles)
	{
		if (unit.isDead() == false)
		{
			int mp = unit.getMp();
			int x = (int)unit.getPosition().x;
			int y = (int)unit.getPosition().y;
			
			ArrayList<Vector2> tiles;	
			if(includeOccupiedTiles)
			{
				tiles = unit.getTilesPotentiallyMoveable();
			}
			else
			{
				tiles = unit.getTilesMoveable();
			}
						
			tiles.clear();
			
			// tileLayer and pathFindLogic are only assigned in buildMovementGrids, so retreatUnit
			// and setRenderPathToDestination depend on this having run at least once.
			if (movementGridsInit == false) {buildMovementGrids();}
			
			for(int i=0;i<tileLayer.getWidth();i++)
			{
				for(int j=0;j<tileLayer.getHeight();j++)
				{
					// Unreached tiles start at -1 so that a tile entered with exactly 0 MP left
					// still counts as reachable (0 > -1). A result below -1 never replaces -1. For
					// example, 1 MP left and a tile costing 3 gives -2, and the tile stays
					// unreached.
					mpGrid[i][j] = -1;
				}
			}
			for(int i=0;i<tileLayer.getWidth();i++)
			{
				for(int j=0;j<tileLayer.getHeight();j++)
				{
					checkedGrid[i][j] = false;
				}
			}		
			
			boolean checkedAllTiles = false;
			mpGrid[x][y] = mp;
			
			// This loop expands the current tile, then picks any unchecked tile that still has MP
			// above 0. Tiles left with 0 MP are recorded but never expanded. The loop ends when no
			// such tile remains.
			while (checkedAllTiles == false)
			{	
			
				/**If a tile is adjacent to the currently checked tile and we hit enough empty tiles 
				 * to get to it we change it to the amount of mp it would have left if we moved into 
				 * it i.e 4 mp left when we move into an open tile costing 3 mp would become 1 mp**/
				if (x-1 >= 0 && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x,y, unit) || includeOccupiedTiles))
				{
					if (mpGrid[x-1][y] < (mp-gameState.gameWorld.tileHelper.getMPAtTile(x-1, y, unit.getMainType())))
					{
						mpGrid[x-1][y] = mp-gameState.gameWorld.tileHelper.getMPAtTile(x-1, y, unit.getMainType());
						checkedGrid[x-1][y] = false;
					}
				}
				if (x+1 <= tileLayer.getWidth()-1 && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x,y, unit) || includeOccupiedTiles))
				{
					if (mpGrid[x+1][y] < (mp-gameState.gameWorld.tileHelper.getMPAtTile(x+1, y, unit.getMainType())))
					{
						mpGrid[x+1][y] = mp-gameState.gameWorld.tileHelper.getMPAtTile(x+1, y, unit.getMainType());
						checkedGrid[x+1][y] = false;
					}
				}
				if (y+1 <= tileLayer.getHeight()-1 && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x,y, unit) || includeOccupiedTiles))
				{
					if (mpGrid[x][y+1] < (mp-gameState.gameWorld.tileHelper.getMPAtTile(x, y+1, unit.getMainType())))
					{
						mpGrid[x][y+1] = mp-gameState.gameWorld.tileHelper.getMPAtTile(x, y+1, unit.getMainType());
						checkedGrid[x][y+1] = false;
					}
				}			
				if (y-1 >= 0 && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x,y, unit) || includeOccupiedTiles))
				{
					if (mpGrid[x][y-1] < (mp-gameState.gameWorld.tileHelper.getMPAtTile(x, y-1, unit.getMainType())))
					{
						mpGrid[x][y-1] = mp-gameState.gameWorld.tileHelper.getMPAtTile(x, y-1, unit.getMainType());
						checkedGrid[x][y-1] = false;
					}
				}
			
				/**Mark the current tile as checked**/
				checkedGrid[x][y] = true;
				
				/**Check that all tiles have been checked (i.e tiles for which the checked is false)**/
				checkedAllTiles = true;
				for(int i=0;i<tileLayer.getWidth();i++)
				{
					for(int j=0;j<tileLayer.getHeight();j++)
					{
						// The checkedAllTiles == true test keeps the first match in scan order,
						// which is the lowest x and then the lowest y.
						if (mpGrid[i][j] > 0 && checkedGrid[i][j] == false && checkedAllTiles == true && (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(i,j, unit) || includeOccupiedTiles))
						{
							x = i;
							y = j;
							mp = mpGrid[x][y];
							checkedAllTiles = false;
						}
					}
				}		
			}
		
		/**Now all tiles are checked mark them in the tile arraylist. 
		 * We don't worry about allowing a unit to retain some mp if we move ontop of them as you are only allowed to stop in this location if there is no unit on it**/
		for(int i=0;i<tileLayer.getWidth();i++)
		{
			for(int j=0;j<tileLayer.getHeight();j++)
			{
				// Tiles for which isTileEmpty is false are left out of the moveable list but still
				// pass MP on to their neighbours.
				if (mpGrid[i][j] > -1 && (gameState.gameWorld.tileHelper.isTileEmpty(i, j) || includeOccupiedTiles))
				{
					tiles.add(new Vector2(i, j));
				}
			}
		}
		}
		
	}
	
	public Unit getUnitAtTile(int tileX, int tileY)
	{
		Unit unit;
		int i=0;
		
		while(i<gameState.gameWorld.level.getUnits().size())
		{
			unit = gameState.gameWorld.level.getUnits().get(i);
			// Exact comparison of the float position with the tile. Returns the first living unit
			// in level order, or null if no living unit is on the tile.
			if (unit.getPosition().x == tileX && unit.getPosition().y == tileY && !unit.isDead())
			{
				return unit;
			}
			i++;
		}
		return null;
	}
	
	public boolean undoMove() 
	{
			Unit unit = gameState.gameWorld.unitSelectionLogic.getSelectedUnit();
			
			// The render path is reversed so the unit animates from where it moved back to its
			// last position.
			if (unit.undoMove())
			{	
				//Flip the order of the path
				ArrayList<Vector2> oldList = new ArrayList<Vector2>();
				
				for (int i=0;i<unit.getRenderPathToDestination().size();i++)
				{
					oldList.add(unit.getRenderPathToDestination().get(i));
				}
				
				unit.getRenderPathToDestination().clear();
				
				for (int i=oldList.size()-1;i>-1;i--)
				{
					unit.getRenderPathToDestination().add(oldList.get(i));
				}
				// Undo restores the starting MP and leaves the move finalised, so it cannot be
				// undone twice.
				completeUnitMove(unit, true, unit.getStartMp(), (int)unit.getLastPosition().x, (int)unit.getLastPosition().y);
				unit.currPointOnPathToDest = 0;
				unit.moveRendering = true;
				unit.setAttacksPerTurnRemaining(1);
				return true;
			}
			return false;
	}
	
	public void completeUnitMove(Unit unit, boolean isUndoMove, int mpAfterMove, int xTile, int yTile)
	{
		if (isUndoMove == false)
		{
			// The path must be built before setPosition because the path finder starts from the
			// unit's current position.
			setRenderPathToDestination(unit, xTile, yTile);
		}
		
//Set unit position TEMPORARILY - this needs to be finalised at the end of the turn so we can undo moves if need be
		if (isUndoMove == false){unit.playMoveSound();}
		unit.setPosition(xTile, yTile);
		
		if (Settings.isHumanCountry(unit.getCountry()))
		{
			gameState.changeMode(4);
		}
		unit.setMp(mpAfterMove);
		if (unit.getMainType() == 2)				//Units of main type 2 can't attack after moving
		{
			unit.setAttacksPerTurnRemaining(0);
		}
		gameState.gameStateStage.setUnitInfoLabel(unit);
		// Reachable tiles are recomputed from the new position and the remaining MP.
		gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
		// A normal move stays unfinalised so it can still be undone until finaliseMoves commits
		// it.
		if (isUndoMove == false){unit.setMoveFinalized(false);}
		else
		{
			unit.setMoveFinalized(true);
		}
		gameState.gameWorld.attackLogic.collectTargets(unit);
	}

	
	
	/**
	 * Only human-country units spot enemies. justFoundEnemy is set only the first time a given
	 * enemy becomes spotted.
	 */
	public void checkNewEnemySpotted(Unit unit)
	{
		tileLayer = (TiledMapTileLayer) gameState.gameWorld.map.getLayers().get(0);
		if (Settings.isHumanCountry(unit.getCountry()))
		{
			for (int y=0;y<tileLayer.getHeight();y++)
			{
				for (int x=0;x<tileLayer.getWidth();x++)
				{
	//Check if Unit is an enemy Unit
					if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x, y, unit) == false)
					{
	//Check if enemy Unit is currently visible	
						if (unit.isTileVisibleToUnit(gameState, x, y))
						{
							Unit enemyUnit = gameState.gameWorld.movementLogic.getUnitAtTile(x, y);
							if (enemyUnit.spottedByPlayer == false)
							{
								unit.justFoundEnemy = true;
								enemyUnit.spottedByPlayer = true;
							}
						}
					}
				}
			}
		}
	}
	/** Moves all units from their temporary move position to the move finalized destination**/
	public void finaliseMoves()
	{
		for (int i=0;i<gameState.gameWorld.level.getUnits().size();i++)
		{
			Unit unit = gameState.gameWorld.level.getUnits().get(i);
			
			/**If unit hasnt already had its move finalized**/
			if (unit.isMoveFinalized() == false)
			{	
				for (int vl=0;vl<gameState.gameWorld.level.getVictoryLocations().size();vl++)
				{
					VictoryLocation vcLocation = gameState.gameWorld.level.getVictoryLocations().get(vl);
					
					if (unit.isDead() == false)
					{					
						if (Vector2.dst(unit.getPosition().x, unit.getPosition().y, vcLocation.getPos().x, vcLocation.getPos().y) == 0)
						{
							if (unit.getCountry() != vcLocation.getOwner())
							{
								vcLocation.setOwner(unit.getCountry());
							}
						}
					}
				}

				// LOS is reset before the spotting check and target collection so both use the
				// committed position.
				gameState.gameWorld.lineOfSightManager.resetUnitLOS(unit);
				checkNewEnemySpotted(unit);
				gameState.gameWorld.attackLogic.collectTargets(unit);
				unit.setMoveFinalized(true);
			}
		}
	}
	
	
	
	public void setRenderPathToDestination(Unit unit, int tileX, int tileY)
	{
		if (unit.isDead() == false)
		{	
			unit.currPointOnPathToDest = 0;
			unit.moveRendering = true;
			pathFindLogic.setPathToDestination(unit, tileX, tileY, unit.getRenderPathToDestination(), false);
		}
	}	
	
	public void setAiPathToDestination(Unit unit, int tileX, int tileY, boolean ignoreEnemiesOnPath)
	{
		if (unit.isDead() == false)
		{	
			// Built with occupied tiles included, so the AI can plan through friendly units.
			setPotentialTilesAvailableToMoveToList(unit);
			//Add the position of the Unit to the list of moveable positions. This is so we can check if the best form of attack is just to hold the position
			unit.getTilesPotentiallyMoveable().add(unit.getPosition());					
			pathFindLogic.setPathToDestination(unit, tileX, tileY, unit.getAiPathToDestination(), ignoreEnemiesOnPath);
			
			//Find dest tile to set as the actual destination
			for(int i=0;i<unit.getAiPathToDestination().size();i++)
			{
				Vector2 v = unit.getAiPathToDestination().get(i);				
				for(int t=0;t<unit.getTilesPotentiallyMoveable().size();t++)
				{
					if (unit.getTilesPotentiallyMoveable().get(t).x == v.x && unit.getTilesPotentiallyMoveable().get(t).y == v.y)
						{
							unit.setAiDestination((int)v.x, (int)v.y);
						}
				}	
			}
			// Rebuilt so the unit's own position, appended above, is dropped from the list.
			setPotentialTilesAvailableToMoveToList(unit);
		}
	}	
	
	//Retreat a unit to the given tile, clamped to the map
	public void retreatUnit(Unit unit, int xTile, int yTile)
	{
		// Clamped to the layer. For example, on a 20-wide map, xTile -2 becomes 0 and xTile 25
		// becomes 19.
		if (xTile<0)
		{
			xTile = 0;		
		}
		if (xTile>=tileLayer.getWidth())
		{
			xTile = tileLayer.getWidth()-1;
		}
		if (yTile<0)
		{
			yTile = 0;
		}
		if (yTile>=tileLayer.getHeight())
		{
			yTile = tileLayer.getHeight()-1;
		}
		// Retreat draws a straight path that ignores terrain, and it uses up all MP.
		pathFindLogic.setSimplePathToDestination(unit, xTile, yTile);
		unit.playMoveSound();
		unit.setPosition(xTile, yTile);
		unit.setMp(0);
		gameState.gameStateStage.setUnitInfoLabel(unit);
		gameState.gameWorld.movementLogic.setTilesAvailableToMoveToList(unit);
		unit.setMoveFinalized(false);
		gameState.gameWorld.attackLogic.collectTargets(unit);
	}
	
	/**Request a unit to move to a specific tile**/
	public boolean requestUnitMove(Unit unit, int tileX, int tileY)
	{	
		if (movementGridsInit == false) {buildMovementGrids();}
		
		if (tileX >= 0 && tileX <= tileLayer.getWidth() && tileY >= 0 && tileY <= tileLayer.getHeight()) 
		{
			for(int i=0; i<unit.getTilesMoveable().size();i++) 
			{
				if (unit.getTilesMoveable().get(i).x == tileX && unit.getTilesMoveable().get(i).y == tileY) 
				{
					//Adjust animation time so that the soldier appears to be moving well immediately as we move from this new source position
					gameState.resetAnimationTimeTile();
					return true;
				}
			}
			return false;
		}
		return false;
	}
}
