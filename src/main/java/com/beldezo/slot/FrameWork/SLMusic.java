/*
 * Plays one raw resource as looping background music through a MediaPlayer, gated by the PlayMusic
 * setting, and pauses or resumes it with the app.
 */
package com.beldezo.slot.FrameWork;

import android.media.MediaPlayer;

public class SLMusic implements MediaPlayer.OnCompletionListener  
{
	SLGame Game = null;
	int ResId = -1;
	MediaPlayer mediaPlayer = null;
	
    public SLMusic(SLGame Game, int ResID)         
    {
    	this.Game = Game;
    	this.ResId = ResID;
    }

    public void Play()         
    {
    	// With music turned off nothing is played, and any earlier player is left as it was.
    	if (Game.Stat.PlayMusic)
    	{
            // Each Play releases the earlier player and creates a new one.
            if (mediaPlayer != null)
            	mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(Game.Activity, ResId);
			// Both channels play at 20% volume, looping until Stop.
			mediaPlayer.setVolume(0.2f, 0.2f);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
    	}
    }

    
    public void Stop()         
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
    
    @Override
    public void onCompletion (MediaPlayer mp)
    {
        
    }

	public void onPause()
	{
	    if (mediaPlayer != null)
	    	mediaPlayer.pause();
	}

	public void onResume()
	{
	    // Resumes only when music is enabled, so turning music off while paused keeps it silent.
	    if ((Game.Stat.PlayMusic) && (mediaPlayer != null))
	    	mediaPlayer.start();
	}

	
}
