package com.brarorio.pixelsoldiers;

/**
 * Counts calls per second.
 */
public class FPSCounter {
	long startTime = System.nanoTime();
	int frames;
	public int fps;

	public void tick() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000L) {
			fps = frames;
			frames = 0;
			startTime = System.nanoTime();
		}
	}
}
