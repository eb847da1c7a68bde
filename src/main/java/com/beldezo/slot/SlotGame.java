/*
 * A game subclass that maps an 800 by 480 virtual screen onto the real display and runs the frame
 * loop. create sets the scale ratios, camera, texture bank and sprite batch, opens LogoScreen, and
 * picks one of two music tracks at random. render clears the frame and calls screen.update at most
 * about 30 times per second. It also turns a new tap into virtual coordinates in screen.Touch, but
 * only once the previous tap has been consumed, then draws the screen inside one sprite batch.
 */
package com.beldezo.slot;

import android.app.Activity;
import android.view.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.ads.AdView;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLMusic;
import com.beldezo.slot.FrameWork.SLTexutreBank;
import com.beldezo.slot.FrameWork.SLVector2;

import java.util.Random;

public class SlotGame extends SLGame
{
	
	float    updatetime    = 0;
	Random   rng           = new Random();
	
	public SlotGame(Activity activity, AdView adView)
	{
		super(activity, adView);
	}
	
	public void create()
	{
		super.create();
		screenWidth = 800;
		screenHeight = 480;
		// Example: a 1280-pixel-wide display gives ScreenRadioX 1.6, so a tap at x 640 maps to
		// virtual x 400.
		if ( Gdx.graphics.getWidth() !=  screenWidth)
			ScreenRadioX = ((float) Gdx.graphics.getWidth() /(float) screenWidth);
		if ( Gdx.graphics.getHeight() !=  screenHeight)
			ScreenRadioY = (float) Gdx.graphics.getHeight() /(float) screenHeight;

		camera = new OrthographicCamera(screenWidth, screenHeight);
		// Centring the camera at (400, 240) makes world coordinates span 0 to 800 by 0 to 480.
		camera.position.set(screenWidth / 2, screenHeight / 2,  0);
		TextureBank = new SLTexutreBank("data/loading.txt");
		spriteBatch = new SpriteBatch();
		setScreen("LogoScreen", null);
		// nextInt(2) returns 0 or 1, giving each track an even chance.
		if (rng.nextInt(2) == 0)
			MusicBackground = new SLMusic(this, R.raw.music_1);
		else
			MusicBackground = new SLMusic(this, R.raw.music_2);
	}



	//****************************************************************************************************************
	//*    Utilisé par Google GoogleAnalytic,
	//*    Il doit retrourner l'ID Google Analytic
	//****************************************************************************************************************
	@Override
	public String GetTrakerID()
	{
		return "UA-00000000-0";
	}

	//****************************************************************************************************************
	public void render () 
	{	
		// Clear the previous frame
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		//*****
		if (screen != null)
		{
			camera.update();
			updatetime += Gdx.graphics.getDeltaTime();
			// The threshold is about 1/30 s. Resetting the accumulator to 0, rather than
			// subtracting, drops leftover time, and update gets only the last frame's delta.
			if (updatetime >= 0.033333335f)
			{
				updatetime = 0;
				screen.update(Gdx.graphics.getDeltaTime());
				updateBanner();
			}
	    	updateShake();
			// A tap arriving while screen.Touch still holds an unconsumed one is ignored.
			if ( Gdx.input != null && Gdx.input.justTouched() == true && screen.Touch == null)
			{
				// Y is only scaled, not flipped, so it stays measured from the top edge as
				// Gdx.input reports it.
				screen.Touch = new SLVector2((int)(Gdx.input.getX() / ScreenRadioX), (int)(Gdx.input.getY() / ScreenRadioY));
			}
   		    spriteBatch.setProjectionMatrix(camera.combined);
	    	spriteBatch.enableBlending();
	    	
			spriteBatch.begin();
			screen.render(Gdx.graphics.getDeltaTime());
			spriteBatch.end();
 		}
		//*****
	}

	public String GetComPath()
	{
		// Returns the package prefix, ending in a dot.
		return "com.beldezo.slot.";
	}

	public boolean InitMenu(Menu menu)
	{
      // Returning true lets the inflated menu be shown.
      Activity.getMenuInflater().inflate(R.menu.menu, menu);
      return true;
	}

}
