/*
 * Game picker with three pages of three games each. currentScreen chooses the page background
 * drawn in render and which slot screen each of the three game buttons opens; next and previous
 * cycle the page. Another button opens a web page, the back key asks before closing the activity,
 * and the options menu leads to OptionScreen. Background music starts when the screen is created.
 */
package com.beldezo.slot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;

import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;

public class SelectGame extends SLScreen  {	

	SLTexture2D Background1 = null;
	SLTexture2D Background2 = null;
	SLTexture2D Background3 = null;
	SLButton 	Game1 = null;
	SLButton 	Game2 = null;
	SLButton 	Game3 = null;
	
	SLButton	bNext = null;
	SLButton	bPrev = null;
	SLButton 	bFaceBook = null;	
	
	String 		Market1 = "https://www.facebook.com/reelhouse";
	
	int			ButtonSound = 0;
	int			MusicSound = 0;
	/**
	 * Page index, kept in 0 to 2 by the wrap-around in update.
	 */
	int         currentScreen = 0;		
	
	public SelectGame(SLGame game) 
	{
		super(game);
	}

	@Override
	public void createScreen() 
	{
		Background1 = new SLTexture2D(this,"selectgame_background",1,0,0);
		Background2 = new SLTexture2D(this,"selectgame_background",2,0,0);		
		Background3 = new SLTexture2D(this,"selectgame_background",3,0,0);		
		// None of these buttons is rendered here; render draws only the page background.
		Game1 = new SLButton(this,0,130,250,200,null);
		Game2 = new SLButton(this,520,125,250,200,null);
		Game3 = new SLButton(this,260,250,250,200,null);
		bNext = new SLButton(this,625,350,200,150,null);
		bPrev = new SLButton(this,0,350,200,150,null);
		bFaceBook = new SLButton(this,10,10,70,70,null);
		
		ButtonSound = Sound.LoadSound(R.raw.button);
		
		// Music is started only when a background music object exists.
		if (Game.MusicBackground!=null) 
			Game.MusicBackground.Play();
	}
	
	@Override
	public void	update(float deltaTime) 
	{	
		if (Touch!=null)
		{
			if (Game1.isTouched(Touch))
			{
				Sound.PlaySound(ButtonSound);
				
				// Game1 opens slot 3*page+1, Game2 3*page+2 and Game3 3*page+3; on page 1 Game2
				// gives Slot5Screen. SelectGame is passed as the parent name.
				switch (currentScreen)
				{
				case 0:
					Game.setScreen("Slot1Screen","SelectGame");
					break;
				case 1:
					Game.setScreen("Slot4Screen","SelectGame");
					break;
				case 2:
					Game.setScreen("Slot7Screen","SelectGame");					
					break;
				}
			}
			
			if (Game2.isTouched(Touch))
			{
				Sound.PlaySound(ButtonSound);
				
				switch (currentScreen)
				{
				case 0:
					Game.setScreen("Slot2Screen","SelectGame");
					break;
				case 1:
					Game.setScreen("Slot5Screen","SelectGame");
					break;
				case 2:
					Game.setScreen("Slot8Screen","SelectGame");					
					break;
				}
			}
			
			if (Game3.isTouched(Touch))
			{
				Sound.PlaySound(ButtonSound);
				
				switch (currentScreen)
				{
				case 0:
					Game.setScreen("Slot3Screen","SelectGame");
					break;
				case 1:
					Game.setScreen("Slot6Screen","SelectGame");
					break;
				case 2:
					Game.setScreen("Slot9Screen","SelectGame");					
					break;
				}
			}
			
			if (bFaceBook.isTouched(Touch))
			{
				// Opens Market1 with ACTION_VIEW, letting the system pick an app that can show it.
				Intent I = new Intent(Intent.ACTION_VIEW, Uri.parse(Market1));
				Game.Activity.startActivity(I);			
			}
			
			if (bNext.isTouched(Touch))
			{			
				currentScreen++;
				
				// Wraps forward from 2 to 0; bPrev below wraps 0 back to 2.
				if (currentScreen>=3)
					currentScreen = 0;
			}
			
			if (bPrev.isTouched(Touch))
			{
				currentScreen--;
				
				if (currentScreen<0)
					currentScreen = 2;
			}			
			// Touch is consumed and Delay reset after any touch, whether or not it hit a button.
			Touch = null;	
			Delay = 0;
		}
	}	
	
	public void	Draw(Canvas graphics)
	{
		
	}
	
	@Override
	public void	render(float deltaTime) 
	{
		Game.ShowBanner();
		switch (currentScreen)
		{
			case 0:
				Background1.render(deltaTime);
				break;
			case 1:
				Background2.render(deltaTime);
				break;
			case 2:
				Background3.render(deltaTime);
				break;
		}
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		boolean ret = false;

	    if (keycode == KeyEvent.KEYCODE_BACK) 
	    {
			// The dialog must be built on the UI thread; keyDown returns true at once, before the
			// user answers, and only Yes finishes the activity.
			Activity.runOnUiThread(new Runnable() {
				
			@Override
			public void run() 
			{
		        AlertDialog.Builder builder = new AlertDialog.Builder(Activity);
		        builder.setMessage("Are you sure you want to exit?")
		               .setCancelable(false)
		               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                        Activity.finish();
		                   }
		               })
		               .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                        dialog.cancel();
		                   }
		               });
		        AlertDialog alert = builder.create();	
		        alert.show();
			}
			});
			ret = true;
	    } 		
		return ret;
    }
		
	@Override
	public void MenuSelect(int MenuID)
	{
		if (MenuID==R.id.Options)
		{
			// Options and Statistics both lead to OptionScreen with the same analytics tag.
			Game.GoogleAnalytics("OptionScren");			
			Game.setScreen("OptionScreen","SelectGame");			
		}
		if (MenuID==R.id.Statistics)
		{
			Game.GoogleAnalytics("OptionScren");
			Game.setScreen("OptionScreen","SelectGame");			
		}			
		// Exit only closes the options menu; it does not leave the activity.
		if (MenuID==R.id.Exit)
		{
			Game.Activity.closeOptionsMenu();
		}			
	}	
}
