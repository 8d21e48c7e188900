/*
 * One firework particle: activate gives it full opacity and a random velocity, and each update
 * moves it by that velocity and, after a delay, fades it to zero.
 */
package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class FireWorkPixel {
	static final float TOP_SPEED = 8;
	public static final int NUM_PIXELS_PER_FIREWORK = 80;
	static  float nextX = -5;
	static  float nextY = -5;
	boolean active = false;
	public static final float HEIGHT = 5;
	public static final float WIDTH = 5;
	public static final float SPEED_MODIFYER = 2;
	
	static final float FADE_AFTER_TIME = 15; //number of updates before fading starts
	static final float FADE_SPEED = 0.022f;
	 
	Random rand;
	float alpha;
	int updates;
	public Vector2 pos;
	Vector2 spd;

	
	public FireWorkPixel() {
		rand= new Random();
		active = false;
		alpha = 0;
		pos = new Vector2(-500,-500);
		spd = new Vector2(0,0);
	}
	
	public void setPosition(Vector2 pos){
		this.pos.x = pos.x;
		this.pos.y = pos.y;
	}
	
	public void activate(){
		alpha = 1f;
		updates = 0;
		// Each component is uniform in [-4, 4) pixels per update, since nextFloat is in [0, 1).
		spd.x = rand.nextFloat()*TOP_SPEED - TOP_SPEED/2; 
		spd.y = rand.nextFloat()*TOP_SPEED - TOP_SPEED/2; 
	}
	
	public void update(){
		pos.x = pos.x + spd.x;
		pos.y = pos.y + spd.y;
		
		// updates is checked before the increment, so fading starts on the 17th update; at 0.022
		// per update alpha reaches 0 about 46 updates later.
		if (updates>FADE_AFTER_TIME){
			alpha -= FADE_SPEED;
			if (alpha <0){
				alpha = 0;
			}
		}
		updates ++;
	}
	
	public float getAlpha(){
		return alpha;
	}
}
