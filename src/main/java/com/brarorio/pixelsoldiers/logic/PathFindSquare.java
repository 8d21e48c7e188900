package com.brarorio.pixelsoldiers.logic;

import com.brarorio.pixelsoldiers.entities.Unit;

public class PathFindSquare 
{
	public int x=0;
	public int y=0;
	public int f=0;			//g+h
	public int g=0;			//movement cost from the start square
	public int h=0;			//estimated distance to destination
	/**
	 * A parent of -1 marks the start square, which has no parent.
	 */
	public int parentSquareX = -1;
	public int parentSquareY = -1;
	public boolean isOpen=false;
	public boolean isClosed=false;

	
	/** This sets a square as the start square - this square has no parent*/
	public void setStartSquare(int x, int y, Unit unit, int destX, int destY)
	{
		this.x = x;
		this.y = y;
		isClosed = false;
		isOpen = true;
		g = 0;
		h = unit.distances(x, destX, y, destY);
		f = g + h;
		parentSquareX = -1;
		parentSquareY = -1;
		isOpen = true;
		isClosed = false;
	}
	
	/** This tests a square - if it is not yet open, or the G value of the parent plus the MP 
	 * to get to the square is no more than its current G, then it is opened and updated with 
	 * the new parent, f value and g value. Returns whether the square was updated.
	 * **/
	public boolean test(int x, int y, PathFindSquare parentSquare, int MPAtTile, Unit unit, int destX, int destY)
	{
		boolean updated = false;
		// Because of >=, an equal cost also replaces the parent. For example, g of 5 with a parent
		// g of 2 and a tile cost of 3 updates the square, and the last parent tested wins.
		if (isOpen == false || g >= (parentSquare.g + MPAtTile))
		{
			isClosed = false;
			isOpen = true;
			g = parentSquare.g + MPAtTile;
			// distances takes its arguments as x, destX, y, destY.
			h = unit.distances(x, destX, y, destY);
			f = g + h;
			parentSquareX = parentSquare.x;
			parentSquareY = parentSquare.y;
			this.x = x;
			this.y = y;
			updated = true;
		}
		return updated;
	}
	
}
