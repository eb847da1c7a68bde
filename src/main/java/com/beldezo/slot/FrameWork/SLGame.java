/*
 * Ties the libGDX application to Android. It receives lifecycle and input callbacks, keeps the
 * current screen and a cache of created screens, and forwards pause, resume, key and menu events
 * to that screen. It also owns the shared sound, stats, texture bank and music, runs the ad banner
 * on the UI thread, shakes the camera and reports page views to analytics. create must run before
 * setScreen, because create builds the screen cache.
 */
package com.beldezo.slot.FrameWork;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Random;

public abstract class SLGame implements ApplicationListener, InputProcessor
{
	/**
	 * Screens keyed by full class name; each is built and given createScreen once, then reused.
	 */
	protected HashMap<String, SLScreen> _screens;

	/**
	 * This class never assigns spriteBatch, camera, TextureBank or the screen sizes; they must be
	 * set before setScreen, resume or updateShake use them.
	 */
	public SpriteBatch spriteBatch;
	public OrthographicCamera camera;

	public SLScreen screen;
	public int screenWidth = 0;
	public int screenHeight = 0;

	public SLSound Sound = null;
	public SLTexutreBank TextureBank = null;
	public SLStatInfo Stat = null;

	/**
	 * Scale from game units to view pixels, used when padding the banner.
	 */
	public float ScreenRadioX = 1.0f;
	public float ScreenRadioY = 1.0f;

	private int GetBan = 0;
	private int ShakeScreen = 0;
	public SLMusic MusicBackground = null;
	
	public Activity Activity;
    protected AdView adView;
    GoogleAnalyticsTracker tracker; 
	
	public SLGame(Activity Activity, AdView adView)
	{
		this.Activity = Activity;
		Stat = new SLStatInfo(this);
		Sound = new SLSound(this);
		this.adView = adView;
        
        // GetTrakerID runs inside this constructor, before any subclass field initializers, so it
        // must not rely on subclass fields.
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession(GetTrakerID(), 120, Activity);
        tracker.setDebug(true);
        
        GoogleAnalytics("Start Application");
	}

	@Override
	public void create()
	{
		_screens = new HashMap<String, SLScreen>();
		if (Gdx.input != null)
		{
			Gdx.input.setInputProcessor(this);
			Gdx.input.setCatchBackKey(true);
		}
	}

	public void setScreen(String screenClassName, String Parent)
	{
		SLScreen newScreen = null;
		
		// GetComPath is prefixed to form the class name; that class needs a public constructor
		// taking SLGame.
		screenClassName = GetComPath() + screenClassName;
		if (!_screens.containsKey(screenClassName))
		{
			// Any failure here is printed and newScreen stays null, so the current screen is kept.
			try
			{
				Class<?> screenClass = Class.forName(screenClassName);
				@SuppressWarnings("unchecked")
				Constructor<? extends SLScreen> constructor = (Constructor<? extends SLScreen>) screenClass.getConstructor(SLGame.class);
				newScreen = constructor.newInstance(this);

				_screens.put(screenClassName, newScreen);
				newScreen.createScreen();
			}
			catch (NoSuchMethodException ex)
			{
				System.err.println(ex + " Screen needs a public constructor taking SLGame.");
			}
			catch (InvocationTargetException ex)
			{
				System.err.println(ex + " Screen with Wrong args in Constructor.");
			}
			catch (ClassNotFoundException ex)
			{
				System.err.println(ex + " Screen Class Not Found.");
			}
			catch (InstantiationException ex)
			{
				System.err.println(ex + " Screen Must be a concrete class.");
			}
			catch (IllegalAccessException ex)
			{
				System.err.println(ex + " Screen with Wrong number of args.");
			}
		}
		else
		{
			newScreen = _screens.get(screenClassName);
		}

		// The old screen gets destroy, not dispose, and stays in the cache; asking for the current
		// screen again calls destroy on it and keeps it as current.
		if (newScreen != null) 
		{	
			newScreen.Parent = Parent;
			if (screen != null)
			{
				screen.destroy();
			}
			screen = newScreen;
		}
	}
	
	public void update(float dt)
	{
	}


	@Override
	public void dispose()
	{
		if (screen != null) screen.dispose();
		if (tracker != null)
        {
        	tracker.dispatch();
        	tracker.stopSession();
        }
	}

	@Override
	public void render()
	{

	}

	@Override
	public void pause()
	{
		if (MusicBackground != null)
			MusicBackground.onPause();
		Sound.onPause();
		
		if (screen != null) 
			screen.pause();
	}

	@Override
	public void resize(int arg0, int arg1)
	{
		
	}

	@Override
	public void resume()
	{
		TextureBank.Reload();
		if (MusicBackground != null)
			MusicBackground.onResume();
		Sound.onResume();

		if (screen != null) 
			screen.resume();

		
	}

	public void ShowBanner()
	{
		// Visibility is read on the calling thread, but the change is posted to the UI thread
		// because the ad view is an Android view.
		if (adView.getVisibility() != View.VISIBLE)
			Activity.runOnUiThread(new Runnable() {
			    public void run() {
			        adView.setVisibility(View.VISIBLE);
			    }
			});
	}

	public void HideBanner()
	{
		if (adView.getVisibility() != View.GONE)
			Activity.runOnUiThread(new Runnable() {
			    public void run() {
			        adView.setVisibility(View.GONE);
			    }
			});
	}
	
	public void MoveBanner(final int x, final int y, final boolean Reset)
	{
		Activity.runOnUiThread(new Runnable() {
		    public void run() {
		    	if (Reset)
		    	{
			        adView.setPadding(0, 0, 0, 0);
			        adView.setGravity(Gravity.LEFT | Gravity.TOP);
		    	}
		    	else
		    	{
			        // y is in game units and is scaled by ScreenRadioY: y 100 with a ratio of 1.5
			        // gives 150 pixels of top padding.
			        adView.setPadding(0, (int)(y* ScreenRadioY), 0, 0);
			        adView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		    	}
		    }
		});
	}
	

	public void updateBanner()
	{
		// The post-increment makes the reload fire on the 2002nd call of each cycle, after which
		// the counter restarts at 0.
		if (GetBan++ > 2000)
		{
			GetBan = 0;
			Activity.runOnUiThread(new Runnable() {
			    public void run() {
			    	GetBanner();
					Log.d("RVG", "updateBanner");
			    }
			});
		}
	}

	public void updateShake()
	{
		if (ShakeScreen > 0)
		{
			Random random = new Random();
			// Both axes move by 0 to 14 in the same direction, picked by a coin flip, for the 10
			// calls after ShakeScreen; after that the camera is recentered.
			if (random.nextBoolean())
				camera.position.set(screenWidth/2 + random.nextInt(15), screenHeight/2 + random.nextInt(15), 0);
			else
				camera.position.set(screenWidth/2 - random.nextInt(15), screenHeight/2 - random.nextInt(15), 0);
			ShakeScreen--;
		}
		else
		{
			camera.position.set(screenWidth/2,screenHeight/2, 0);
		}
	}

	public void ShakeScreen()
	{
		ShakeScreen = 10;
	}
	
	public void GetBanner()
	{
		// A new ad is requested only while the banner is visible.
		if(adView.getVisibility() == View.VISIBLE)
		{
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Only key presses are forwarded to the screen; the other input callbacks return false and
	 * leave events unhandled.
	 */
	@Override
	public boolean keyDown(int keycode)
	{
		if (screen != null) 
			return screen.keyDown(keycode);
		else
			return false;
	}
	
	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char arg0)
	{
		return false;
	}

	@Override
	public boolean scrolled(int arg0)
	{
		return false;
	}

	@Override
	public boolean touchDown(int arg0, int arg1, int arg2, int arg3)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int arg0, int arg1, int arg2)
	{
		return false;
	}

	@Override
	public boolean touchMoved(int arg0, int arg1)
	{
		return false;
	}

	@Override
	public boolean touchUp(int arg0, int arg1, int arg2, int arg3)
	{
		return false;
	}

	abstract public String GetComPath();
	abstract public String GetTrakerID();
	
	public void GoogleAnalytics(String Action)
	{
		GoogleAnalytics(Action, 0);
	}
	
 	public void GoogleAnalytics(String Action, int Value)
    {
        if (tracker != null)
        {
        	tracker.trackPageView("/" + Action);
        }
    }

	public boolean InitMenu(Menu menu)
	{
		if (screen != null)
			return screen.InitMenu(menu);
		
		return false;
	}
	
	
	public void MenuSelect(int MenuID)
	{
		if (screen != null)
			screen.MenuSelect(MenuID);
	}
	
	/**
	 * With no screen, the menu is allowed to show, while InitMenu returns false.
	 */
	public boolean CanShowMenu()
	{
		if (screen != null)
			return screen.CanShowMenu();
		
		return true;
	}
}
