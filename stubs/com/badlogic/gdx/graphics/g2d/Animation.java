// Stand-in for the libgdx engine: frames shown one after another, frameDuration seconds each.
package com.badlogic.gdx.graphics.g2d;

import java.util.List;

public class Animation
{
	public float frameDuration;
	private final TextureRegion[] keyFrames;

	public Animation(float frameDuration, List<? extends TextureRegion> keyFrames)
	{
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames.toArray(new TextureRegion[0]);
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping)
	{
		int frame = (int) (stateTime / frameDuration);
		frame = looping ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame);
		return keyFrames[frame];
	}

	public boolean isAnimationFinished(float stateTime)
	{
		return (int) (stateTime / frameDuration) > keyFrames.length - 1;
	}
}
