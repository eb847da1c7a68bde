/*
 * Plays a frame-by-frame sprite animation as a small state machine. The constructor gathers
 * numbered atlas frames and Start arms it. Each throttled update moves it one frame and render
 * draws the current frame. Callers poll IsStop, IsLastFrame or IsIdle to learn where it stands.
 */
package com.beldezo.slot.FrameWork;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class SLAnimation extends SLDrawable
{
	public final int	SPEED_SLOW		= 2;
	public final int	SPEED_NORMAL	= 1;
	public final int	SPEED_FAST		= 0;

	public final int STEP_IDLE				= 1;
	public final int STEP_START				= 2;
	public final int STEP_RUNNING			= 3;
	public final int STEP_STAY_LAST_FRAME	= 5;
	public final int STEP_END				= 6;
	
	public int Speed = SPEED_NORMAL;

	int Step = STEP_IDLE;
	/**
	 * Counts down update calls. A step runs only when it reaches zero and is then reset to Speed,
	 * so a step runs every Speed+1 calls: SPEED_SLOW 2 gives one frame per three calls, SPEED_FAST
	 * 0 one per call.
	 */
	int Delay = 0;
	public boolean StayLastFrame = false;
	public int FrameIdx = 0;
	
	Animation Anim = null;
	TextureAtlas.AtlasRegion currentFrame = null;
	float TotalTime = 0f;
	
	public SLAnimation(SLScreen Screen, String BaseName, float x,float y)
    {
    	super(Screen);
    	X = x;
    	Y = y;
    	
    	ArrayList<TextureAtlas.AtlasRegion> Frame = new ArrayList<TextureAtlas.AtlasRegion>();
    	
    	int i = 1;
    	TextureAtlas.AtlasRegion Region = null;
    	// Frames are numbered from 1 and read until the bank returns null, so a gap in the
    	// numbering ends the animation early; with no frames, only a log line is written.
    	while((Region = Screen.Game.TextureBank.getFrame(BaseName, i)) != null)
    	{
    		Frame.add(Region);
    		i++;
    	}
    	
    	if (Frame.size() == 0)
    		Log.d("RVG", "Error Load Animation " + BaseName);
    	
    	// 1/1 is integer division, so each frame lasts 1 time unit and TotalTime counts the frames
    	// shown.
    	Anim = new Animation(1/1, Frame);
		TotalTime = 0f; 
    }
	
	@Override
	public void update(float time)
	{
		if (Delay > 0)
			Delay--;
		else
		{
			Delay = Speed;
			
			switch(Step)
			{
				case STEP_IDLE:
					FrameIdx = 0;
					TotalTime = 0f;
					break;
				
				case STEP_START:
					TotalTime = 0f;
					FrameIdx = 0;
					currentFrame = (TextureAtlas.AtlasRegion)Anim.getKeyFrame(TotalTime, false);
					Step = STEP_RUNNING;
					break;
					
				case STEP_RUNNING:
					FrameIdx++;
					TotalTime += Anim.frameDuration;
					currentFrame = (TextureAtlas.AtlasRegion)Anim.getKeyFrame(TotalTime, false);
					
					// With 3 frames, TotalTime reaches 3 on the third running tick; the clamped
					// key frame is then the last one, which is either held or cleared.
					if (Anim.isAnimationFinished(TotalTime))
					{
						if (StayLastFrame)
							Step = STEP_STAY_LAST_FRAME;
						else
						{
							currentFrame = null;
							Step = STEP_END;
						}
					}
					
					break;
					
				case STEP_END:
					currentFrame = null;
					FrameIdx = 0;
					break;
			}
		}
	}
	
	@Override
	public void render(float time)
	{
		if (currentFrame != null)
		{
			Screen.Game.spriteBatch.draw(currentFrame, X + currentFrame.offsetX, Screen.Height - currentFrame.getRegionHeight() - Y - currentFrame.offsetY);
		}
	}
	
	public void Start()
	{
		TotalTime = 0f;
		Step = STEP_START;
	}
	
	public void Stop()
	{
		if (Step != STEP_END)
			Step = STEP_END;
	}
	
	public void StopNow()
	{
		Step = STEP_END;
	}

	public boolean IsStop()
	{
		return Step == STEP_END;
	}

	public boolean IsLastFrame()
	{
		return Step == STEP_STAY_LAST_FRAME;
	}

	public boolean IsIdle()
	{
		return Step == STEP_IDLE;
	}
}
