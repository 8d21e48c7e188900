package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class AnimateSprite {
    final Sprite[] keyFrames;
    final float frameDuration;

    public static final int ANIMATION_LOOPING = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    /**
     * Constructor, storing a reference to the key frames.
     *
     * @param frameDuration
     *            the time between frames in seconds.
     * @param keyFrames
     *            the {@link Sprite}s representing the frames.
     */
    public AnimateSprite (float frameDuration, Sprite... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * Returns a {@link Sprite} based on the so called state time. This is the amount of time that has passed
     * since the creation of this Animation.
     *
     * @param stateTime
     *            the time.
     * @param mode
     *            {@link #ANIMATION_LOOPING} or {@link #ANIMATION_NONLOOPING}.
     * @return the key frame.
     */
    public Sprite getKeyFrame (float stateTime, int mode) {
    	return keyFrames[getKeyFrameNumber(stateTime, mode)];
    }
    /**
     * Every frame gets the same Color, so the tint stays the same whichever frame is returned.
     */
    public void setColour(Color colour){
		for (int i=0; i<keyFrames.length; i++){
	    	keyFrames[i].setColor(colour);
		}
    }
    
    /**
     * Whole frame durations elapsed, neither wrapped nor clamped to the frame count.
     */
    public int getNumberFramesAnimated (float stateTime) {
		return (int)(stateTime/frameDuration);
    	
    }
    /**
     * Frame index is whole frameDurations elapsed, then clamped to the last frame when non-looping
     * or wrapped when looping. Example: frameDuration 0.1, 3 frames, stateTime 0.45 gives 4, so
     * looping returns 1 and non-looping returns 2. An empty keyFrames array makes either branch
     * fail.
     */
    public int getKeyFrameNumber (float stateTime, int mode) {
        int frameNumber = (int)(stateTime / frameDuration);
        if (mode == ANIMATION_NONLOOPING) {
                frameNumber = Math.min(keyFrames.length - 1, frameNumber);
        } else {
                frameNumber = frameNumber % keyFrames.length;
        }
        return frameNumber;
    }
 
}
