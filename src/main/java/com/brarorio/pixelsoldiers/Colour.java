/*
 * Keeps four alpha values, each moving by a fixed step per update call, clamped at a bound and
 * reversing there, which gives pulsing transparency at different speeds. Three on/off flags are
 * derived from them by thresholds for blinking effects. alphas runs 0.4 to 1 by 0.08,
 * alphaMoveTiles 0.25 to 0.58 by 0.02, alphaSlow 0.4 to 1 by 0.04 and alphaReallySlow 0.3 to 0.8
 * by 0.02.
 */
package com.brarorio.pixelsoldiers;

public class Colour {
	public boolean disorderAlpha = false;
	public boolean selectedAlpha = false;
	public boolean vicLocNotVisibleAlpha = true;
	
	public float alphas = 0f;
	float alphaRate = 0.08f;
	float lowestAlpha = 0.4f;
	boolean alphaRising = true;
	
	float alphaMoveTilesRate = 0.02f;
	float lowestAlphaMoveTiles = 0.25f;
	float highestAlphaMoveTiles = 0.58f;
	public float alphaMoveTiles = lowestAlphaMoveTiles;
	boolean alphaMoveTilesRising = true;
	
	float alphaSlow = 0.0f;
	boolean alphaSlowRising = true;
	float alphaSlowRate = 0.04f;
	
	public float alphaReallySlow = 0.5f;
	boolean alphaReallySlowRising = true;
	float alphaReallySlowRate = 0.02f;
	float lowestReallySlowAlpha = 0.3f;
	float highestReallySlowAlpha = 0.8f;
	
	public final static float TargetsTilesExtraAlpha = 0.3f;
	public final static float PARCHMENT_SHADOW_ALPHA = 0.5f;
	
	public Colour(){
	}
	
	/**
	 * Starting at 0.7 and rising, alphaSlow reaches 0.74 on the next update, so selectedAlpha
	 * switches on straight away.
	 */
	public void alphaSlowReset(){
		alphaSlow = 0.7f;
		alphaSlowRising = true;
	}
	
	public void update(){
		if (alphaRising){
			alphas +=alphaRate;
			if (alphas >=1){
				alphas = 1f;
				alphaRising = false;
			}
		}
		else{
			alphas -=alphaRate;
			if (alphas <=lowestAlpha){
				alphas = lowestAlpha;
				alphaRising = true;
			}
		}
		
		//MOVE TILES ALPHA
		if (alphaMoveTilesRising){
			alphaMoveTiles +=alphaMoveTilesRate;
			if (alphaMoveTiles >=highestAlphaMoveTiles){
				alphaMoveTiles = highestAlphaMoveTiles;
				alphaMoveTilesRising = false;
			}
		}
		else{
			alphaMoveTiles -=alphaMoveTilesRate;
			if (alphaMoveTiles <=lowestAlphaMoveTiles){
				alphaMoveTiles = lowestAlphaMoveTiles;
				alphaMoveTilesRising = true;
			}
		}
		
		if (alphaSlowRising){
			alphaSlow +=alphaSlowRate;
			if (alphaSlow >=1){
				alphaSlow = 1f;
			
				alphaSlowRising = false;
			}
		}
		else{
			alphaSlow -=alphaSlowRate;
			// alphaSlow shares lowestAlpha with alphas, so both bottom out at 0.4.
			if (alphaSlow <=lowestAlpha){
				alphaSlow = lowestAlpha;
				alphaSlowRising = true;
			}
		}
		if (alphaReallySlowRising){
			alphaReallySlow +=alphaReallySlowRate;
			if (alphaReallySlow >=highestReallySlowAlpha){
				alphaReallySlow = highestReallySlowAlpha;
				alphaReallySlowRising = false;
			}
		}
		else{
			alphaReallySlow -=alphaReallySlowRate;
			if (alphaReallySlow <=lowestReallySlowAlpha){
				alphaReallySlow = lowestReallySlowAlpha;
				alphaReallySlowRising = true;
			}
		}
		
		// The 0.7 threshold sits halfway up the 0.4 to 1 range, so disorderAlpha is on for about
		// half of each cycle.
		if (alphas > 0.7f){
			disorderAlpha = true;
		}
		else{
			disorderAlpha = false;
		}
		if (alphaReallySlow >=0.5f){
			vicLocNotVisibleAlpha = true;
		}
		else{
			vicLocNotVisibleAlpha = false;
		}
		if (alphaSlow > 0.7f){
			selectedAlpha = true;
		}
		else{
			selectedAlpha = false;
		}
	}
}
