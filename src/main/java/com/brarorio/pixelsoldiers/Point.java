package com.brarorio.pixelsoldiers;

/**
 * A whole-number grid or tile position.
 */
public class Point {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Straight-line distance between two positions.
	 */
	public static int distance(int x0, int y0, int x1, int y1) {
		return (int) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
	}
}
