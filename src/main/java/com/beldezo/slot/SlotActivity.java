/*
 * An Android activity that hosts the libGDX game together with an ad banner and forwards option
 * menu callbacks to the game. onCreate sets up a full-screen window that keeps the screen awake
 * and picks a banner size from the display width. It then builds SlotGame with the banner view and
 * stacks the game view and the banner in one layout. The logging callbacks have empty bodies.
 */
package com.beldezo.slot;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.beldezo.slot.FrameWork.SLGame;

public class SlotActivity extends AndroidApplication
{
	protected SLGame Game = null;
	protected AdView adView;
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu contents come from the game's InitMenu; SlotGame inflates R.menu.menu there.
		return Game.InitMenu(menu);
	 }

	public boolean onPrepareOptionsMenu (Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Called each time the menu is about to open, so the game can block it case by case.
		return Game.CanShowMenu();
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		Game.MenuSelect(item.getItemId());
		// Always returns true, treating every item as handled after passing its id to the game.
		return true;
	}

	/**
	 * These logging methods have empty bodies, so messages passed to them are discarded.
	 */
	public void debug(String arg0, String arg1, Throwable arg2)
	{
	}

	public void debug(String arg0, String arg1)
	{
	}

	public void error(String arg0, String arg1, Throwable arg2)
	{
	}

    @Override 
    protected void onResume() {
	    super.onResume();  
   }


   @Override
   public void onCreate(Bundle savedInstanceState)
   {
           super.onCreate(savedInstanceState);
           // The layout is built once for each activity, also when it is recreated with saved state.
           if (Game == null) { // we only create the UI if it's not set already!
                   RelativeLayout layout = new RelativeLayout(this);

                   // Window features must be requested before setContentView, which runs at the
                   // end of this block.
                   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                   this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                   this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                   DisplayMetrics metrics = new DisplayMetrics();
   			       getWindowManager().getDefaultDisplay().getMetrics(metrics);
   			       AdSize S = AdSize.BANNER;
   			       // Displays wider than 800 pixels get the larger banner size.
   			       if ( metrics.widthPixels > 800)
   			    	   S = AdSize.IAB_BANNER;
                   adView = new AdView(this, S, "YOUR_AD_UNIT_ID");
                   adView.loadAd(new AdRequest());
                   adView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
                   // The banner starts hidden, and GONE takes no layout space.
                   adView.setVisibility(View.GONE);

                   AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
                   Game = new SlotGame (this, adView);
                   View gameView = initializeForView(Game, config);
                   layout.addView(gameView);

                   // The banner is added after the game view, so it is drawn on top. It fills the
                   // parent, with its gravity centring it at the top.
                   RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                   layout.addView(adView, adParams);
                   setContentView(layout);
           }

   }

   

}
