/*
 * Bursts a pool of 80 FireWorkPixel particles from one start point in one colour. newPosition
 * places the point, and setActive puts every particle back there with a fresh random velocity.
 * update steps the particles, and renderFireWorks draws each visible one as a tinted 5x5 square
 * and clears active once particles have faded.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.brarorio.bullrun.Assets;

import java.util.ArrayList;

public class Firework {
	ArrayList<FireWorkPixel> fireWorkPixels;
	boolean active;
	Vector2 startPos;
	Color color;
	
	public static final Color RED = new Color(1,0,0,1);
	public static final Color PURPLE = new Color(1,0,1,1);
	public static final Color BLUE = new Color(0,0,1,1);
	public static final Color YELLOW = new Color(1,1,0,1);
	public static final Color GREEN = new Color(0,1,0,1);
	
	public Firework(){
		active = false;
		startPos = new Vector2();
		color = new Color(1, 0, 0, 1f);
		
		fireWorkPixels = new ArrayList<FireWorkPixel>();
		for (int i = 0; i<FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
			FireWorkPixel fireWorkPixel = new FireWorkPixel();
			fireWorkPixels.add(fireWorkPixel);
		}
	}
	
	public void newPosition(float x, float y){
		startPos.x = x;
		startPos.y = y;
		for (int i = 0; i<FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
			fireWorkPixels.get(i).setPosition(startPos);
		}
	}
	
	/**
	 * Keeps the given Color object itself, so later changes to that object show in the render.
	 */
	public void setColor(Color color){
		this.color = color;
	}
	
	public void setActive(){
		for (int i = 0; i<FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
			fireWorkPixels.get(i).setPosition(startPos);
			fireWorkPixels.get(i).activate();
		}
		active = true;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public void update(){
		for (int i = 0; i<FireWorkPixel.NUM_PIXELS_PER_FIREWORK; i++){
			fireWorkPixels.get(i).update();
		}
	}
	
	public void renderFireWorks(SpriteBatch batch) {
		FireWorkPixel bp;
		Sprite s = Assets.whitePixel;
		int len = fireWorkPixels.size();
		for (int i = 0; i < len; i++) {
			bp = fireWorkPixels.get(i);
			if (bp.getAlpha() > 0) {
				// Assets.whitePixel is one shared sprite, so its colour and bounds are rewritten
				// for each particle before drawing.
				s.setColor(color.r, color.g, color.b, bp.getAlpha());
				s.setBounds(bp.pos.x, bp.pos.y, FireWorkPixel.WIDTH, FireWorkPixel.HEIGHT);
				s.draw(batch);
			}
			else{
				// All particles share an activation time and a fade rate, so they reach zero
				// together; active only turns false here, during rendering, never in update.
				active = false;
			}
		}
	}
	

}
