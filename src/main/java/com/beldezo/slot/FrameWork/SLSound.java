/*
 * Plays short sound effects and looped sounds through a shared SoundPool of up to 20 streams, and
 * skips playback when the matching stat flag is off. It pauses and resumes the looping streams
 * with the app.
 */
package com.beldezo.slot.FrameWork;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Hashtable;

public class SLSound
{
	SLGame Game = null;
	/**
	 * Maps resource IDs to pool sound IDs so each resource is loaded once.
	 */
	Hashtable<Integer, Integer> Element = new Hashtable<Integer, Integer>();
	// The last stream each sound played on, by sound ID.
	Hashtable<Integer, Integer> Streams = new Hashtable<Integer, Integer>();
	int currentLoopSnd = 0;
	int currentMusicSnd = 0;
	
	SoundPool SndPool = null;
	
	public SLSound(SLGame Game)
	{
		this.Game = Game;
		SndPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}
	
	//Return Snd ID
	public int LoadSound(int ResID)
	{
		int Snd = -1;
		if (Element.get(ResID) == null)
    	{
    		Snd = SndPool.load(Game.Activity, ResID, 0);
    		Element.put(ResID, Snd);
    	}
    	else
    	{
    		Snd = Element.get(ResID);
    	}
		
		return Snd;
	}
	
	public void UnloadBitMap(int ResID)
	{

	}
	
    public void PlaySound(int soundId)         
    {
    	if (Game.Stat.PlaySound)
    	{
    		// Stopping its last stream first makes the sound restart instead of overlapping.
    		StopSound(soundId);
    		Streams.put(soundId, SndPool.play(soundId, 1, 1, 0, 0, 1));
    	}
    }

    public void LoopSound(int soundId)         
    {
    	if (Game.Stat.PlaySound)
    	{
    		// Loops forever (-1); only the latest loop stream is kept, so StopLoop and onPause
    		// reach only that one.
    		currentLoopSnd = SndPool.play(soundId, 1, 1, 0, -1, 1);
    	}
    }

    public void LoopMusic(int soundId)         
    {
    	if (Game.Stat.PlayMusic)
    	{
    		// SoundPool loads asynchronously and play returns 0 until the sound is ready, so this
    		// retries every second and blocks the calling thread until it succeeds.
    		do 
    	    {
        		currentMusicSnd = SndPool.play(soundId, 1, 1, 0, -1, 1);
        		if (currentMusicSnd == 0)
        		{
        			try {
  	                    Thread.sleep(1000);
  	                } catch (InterruptedException e) 
  	                {
  	                    e.printStackTrace();
  	                }
        		}
    	    } while(currentMusicSnd == 0);

    	}
    }
    
    public void StopSound(int soundId)         
    {
    	// Stopping is skipped while sound is off, and a sound that was never played has no stream
    	// to stop.
    	if (Game.Stat.PlaySound && Streams.get(soundId) != null)
    	{
    		SndPool.stop(Streams.get(soundId));
    	}
    }
    
    public void StopLoop()
    {
    	// Stops the loop even when sound was turned off while it played.
    	if (currentLoopSnd != 0)
    	{
    		SndPool.stop(currentLoopSnd);
    		currentLoopSnd = 0;
    	}
    }
    
	public void onPause()
	{
		// Only the current loop and music streams are paused; one-shot sounds are left playing.
		if (currentLoopSnd != 0)
			SndPool.pause(currentLoopSnd);
		if (currentMusicSnd != 0)
			SndPool.pause(currentMusicSnd);
	}

	public void onResume()
	{
		if (currentLoopSnd != 0)
			SndPool.resume(currentLoopSnd);
		if (currentMusicSnd != 0)
			SndPool.resume(currentMusicSnd);
	}
}
