package com.brarorio.pixelsoldiers.logic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

import java.util.ArrayList;

public class PathFindLogic 
{

	GameState gameState;
	TiledMapTileLayer tileLayer;
	ArrayList<PathFindSquare> openList;
	ArrayList<PathFindSquare> closeList;
	
	public PathFindLogic(GameState gameState, TiledMapTileLayer tileLayer)
	{
		this.gameState = gameState;
		this.tileLayer = tileLayer;
	}
	
	
	/**
	 * A* search over four neighbours. g is the sum of getMPAtTile values and h comes from
	 * unit.distances. A fresh grid is built on every call. The output list is cleared and filled
	 * from start to destination, both included, or left empty when no path reaches the destination.
	 */
	public void setPathToDestination(Unit unit, int tileX, int tileY, ArrayList<Vector2> unitPathToDestination, boolean ignoreEnemiesOnPath)
	{		
		int x = (int)unit.getPosition().x;
		int y = (int)unit.getPosition().y;			
		int x2 = tileX;
		int y2 = tileY;
		
		PathFindSquare[][] grid = new PathFindSquare[tileLayer.getWidth()][tileLayer.getHeight()];
		
		/** Set up the path finding grid **/
		for(int i=0;i<tileLayer.getWidth();i++)
		{
			for(int j=0;j<tileLayer.getHeight();j++)
			{
				grid[i][j] = new PathFindSquare();
			}
		}
		
		openList = new ArrayList<PathFindSquare>();
		closeList = new ArrayList<PathFindSquare>();
		
		grid[x][y].setStartSquare(x, y, unit, x2,y2);
		openList.add(grid[x][y]);
		
		// 9999 is used as "none found", so a square with f of 9999 or more is never picked.
		int lowestF = 9999;
		
		PathFindSquare currentSquare = openList.get(0);
		
		/** Begin A* algorithm **/		
		while (grid[x2][y2].isClosed == false)
		{
	//Left
			boolean isEnemyTile;
			// When the current square holds an enemy, none of its neighbours are tested. Every
			// in-bounds neighbour is closed instead, and a closed square cannot be opened from any
			// other square.
			if (ignoreEnemiesOnPath) {isEnemyTile = false;}
			else
			{
				if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(x,y,unit)) {isEnemyTile = false;}
				else
				{
					isEnemyTile = true;
				}
			}
			
			if (x-1 >= 0 && isEnemyTile == false && grid[x-1][y].isClosed == false)
			{
				if (grid[x-1][y].test(x-1, y, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(x-1, y, unit.getMainType()), unit, x2, y2))
				{
					if (isOnOpenList(x-1,y) == false)
					{
						openList.add(grid[x-1][y]);
					}
				}
			}
			else
			{
				if (x-1 >= 0)
				{
					grid[x-1][y].isClosed = true;
				}
			}
	//Right
			if (x+1 <= tileLayer.getWidth()-1 && isEnemyTile == false && grid[x+1][y].isClosed == false)
			{
				if (grid[x+1][y].test(x+1, y, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(x+1, y, unit.getMainType()), unit, x2, y2))
				{
					if (isOnOpenList(x+1,y) == false)
					{
						openList.add(grid[x+1][y]);
					}
				}
			}
			else
			{
				if (x+1 <= tileLayer.getWidth()-1)
				{
					grid[x+1][y].isClosed = true;
				}
			}			
	//Up
			if (y+1 <= tileLayer.getHeight()-1 && isEnemyTile == false && grid[x][y+1].isClosed == false)
			{
				
				if (grid[x][y+1].test(x, y+1, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(x, y+1, unit.getMainType()), unit, x2, y2))
				{
					if (isOnOpenList(x,y+1) == false)
					{
						openList.add(grid[x][y+1]);
					}
				}
			}
			else
			{
				if (y+1 <= tileLayer.getHeight()-1)
				{
					grid[x][y+1].isClosed = true;
				}
			}				
	//Down
			if (y-1 >= 0 && isEnemyTile == false && grid[x][y-1].isClosed == false)
			{
				if (grid[x][y-1].test(x, y-1, grid[x][y], gameState.gameWorld.tileHelper.getMPAtTile(x, y-1, unit.getMainType()), unit, x2, y2))
				{
					if (isOnOpenList(x,y-1) == false)
					{
						openList.add(grid[x][y-1]);
					}
				}
			}
			else
			{
				if (y-1 >= 0)
				{
					grid[x][y-1].isClosed = true;
				}
			}			
			
			openList.remove(currentSquare);
			closeList.add(currentSquare);	
			grid[x][y].isOpen = false;
			grid[x][y].isClosed = true;
			
			lowestF = 9999;
			
	//Find the square with the lowest F from the openList list
			for (int i=0;i<openList.size();i++)
			{
				PathFindSquare square = openList.get(i);
				if (square.f < lowestF)
				{
					if (ignoreEnemiesOnPath) {isEnemyTile = false;}
					else
					{
						if (gameState.gameWorld.tileHelper.isTileEmptyOfEnemy(square.x,square.y,unit)) {isEnemyTile = false;}
						else
						{
							isEnemyTile = true;
						}
					}
					
					if (isEnemyTile == false )//Only allow a square if it isn't occupied by the enemy
					{
						x = square.x;
						y = square.y;
						lowestF = square.f;
						currentSquare = square;
					}				
				}
			}
			// Nothing left that may be picked: the destination is held by the enemy or cut off, and
			// without a parent it has no path.
			if (lowestF == 9999)
			{
				if (grid[x2][y2].isOpen == false) {unitPathToDestination.clear(); return;}
				break;
			}
		}
		
		ArrayList<Vector2> path = new ArrayList<Vector2>();
		
		x = x2;
		y = y2;
		int lastx = x2;
		int lasty = y2;
		
		path.add(new Vector2(x, y));
		// This walks parent links back from the destination to the unit's tile, then reverses
		// them. For example, start (2,2) and destination (4,2) give [(2,2),(3,2),(4,2)].
		while ((x != (int)unit.getPosition().x || y != (int)unit.getPosition().y) )
		{
			x = grid[lastx][lasty].parentSquareX;
			y = grid[lastx][lasty].parentSquareY;
			path.add(new Vector2(x, y));
			lastx = x;
			lasty = y;
		}
		unitPathToDestination.clear();
		for (int i=path.size()-1;i>-1;i--)
		{
			unitPathToDestination.add(path.get(i));
		}
		
	}

	private boolean isOnOpenList(int testX, int testY) 
	{
		PathFindSquare p = null;
		for (int i=0;i<openList.size();i++)
		{
			p = openList.get(i);
			
			if (p.x == testX && p.y == testY)
			{
				return true;
			}
		}
		return false;
	}

	//Set a path in a straight line to the destination - (ignores terrain)
	public void setSimplePathToDestination(Unit unit, int tileX, int tileY) 
	{
		int x = (int) unit.getPosition().x;
		int y = (int) unit.getPosition().y;
		int x2 = tileX;
		int y2 = tileY;
		
		unit.getRenderPathToDestination().clear();
		unit.getRenderPathToDestination().add(new Vector2(x, y));
		unit.currPointOnPathToDest = 0;
		unit.moveRendering = true;
		
		while (x != x2 || y != y2)
		{			
			
			if (x < x2)
			{
				x++;
			}
			else
			{
				if ( x > x2)
				{
					x--;
				}
				else
				{
					if ( y > y2)
					{
						y--;
					}
					else
					{
						if ( y < y2)
						{
							y++;
						}
					}
				}
			}
			unit.getRenderPathToDestination().add(new Vector2(x, y));
		}		
	}

	
}
