/*
 * Settings screen with toggles for sound, music and vibration, a statistics reset and a way back.
 * Each toggle is a pair of buttons at one position; a touch on either flips the matching Stat flag
 * and saves it. UpdateBt then shows one button of each pair and hides the other, following the new
 * flags. Quit and the back key both return to the screen named by Parent.
 */
package com.beldezo.slot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;

public class OptionScreen extends SLScreen {

	SLTexture2D Background = null;
	SLTexture2D Title = null;
	SLButton    BQuit = null;	
	SLButton    BReset = null;
	SLButton    BSound  = null;
	SLButton    BNoSound  = null;
	SLButton    BVibrate  = null;
	SLButton    BNoVibrate = null;
	SLButton    BMusic = null;
	SLButton    BNoMusic = null;	
	
	public OptionScreen(SLGame game) {
		super(game);		
	}

	@Override
	public void createScreen() 
	{
		Background = new SLTexture2D(this,"statscreen_statscreen",0,0);
		Title = new SLTexture2D(this,"option_title",260,150);
		
		BQuit = new SLButton(this,"statscreen_b_quit",665,420,SLButton.STATUS_ON);
		BReset = new SLButton(this,"statscreen_b_reset",1,422,SLButton.STATUS_ON);			
		
		BSound  = new SLButton(this,"statscreen_b_sound",140,200,SLButton.STATUS_ON);
		BNoSound  = new SLButton(this,"statscreen_b_nosound",140,200,SLButton.STATUS_ON);		
		
		BVibrate  = new SLButton(this,"statscreen_b_vibrate",540,200,SLButton.STATUS_ON);	
		BNoVibrate = new SLButton(this,"statscreen_b_novibrate",540,200,SLButton.STATUS_ON);				
		
		BMusic = new SLButton(this,"Music",340,200,SLButton.STATUS_ON);
		BNoMusic = new SLButton(this,"NoMusic",340,200,SLButton.STATUS_ON);			
	}

	public void UnloadContent()
	{

	}		
	
	@Override
	public void	update(float deltaTime) 
	{			
		// Quit and Reset are put back to STATUS_ON at the start of every update.
		BQuit.Status = SLButton.STATUS_ON;
		BReset.Status = SLButton.STATUS_ON;	
		
		if (Touch!=null)
		{
			// There is no return here, so the rest of this touch is still checked against the
			// other buttons in the same update.
			if (BQuit.isTouched(Touch))
				Game.setScreen(Parent,null);
			
			if (BNoSound.isTouched(Touch) || BSound.isTouched(Touch))
			{	
				if (Stat.PlaySound)
					Stat.PlaySound = false;
				else
					Stat.PlaySound = true;
				
				Stat.SaveStat();				
			}
				
			if (BNoMusic.isTouched(Touch) || BMusic.isTouched(Touch))
			{	
				// Besides the flag, the background music is stopped or started at once so playback
				// follows the setting.
				if (Stat.PlayMusic)
				{
					Stat.PlayMusic = false;
					Game.MusicBackground.Stop();
				}
				else
				{
					Stat.PlayMusic = true;
					Game.MusicBackground.Play();
				}
				
				Stat.SaveStat();	
			}
			
			if (BNoVibrate.isTouched(Touch) || BVibrate.isTouched(Touch))
			{	
				if (Stat.Vibrate)
					Stat.Vibrate = false;
				else
					Stat.Vibrate = true;
				
				Stat.SaveStat();				
			}			
			
			if (BReset.isTouched(Touch))
			{
				// AlertDialog has to be built and shown on the Android UI thread, so the dialog is
				// posted there; Stat.Reset runs only if Yes is pressed, and No just cancels it.
				Activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() 
					{
				        AlertDialog.Builder builder = new AlertDialog.Builder(Activity);
				        builder.setMessage("Are you sure you want reset statistics?")
				               .setCancelable(false)
				               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				                   public void onClick(DialogInterface dialog, int id) {
				                        Stat.Reset();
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

				Stat.SaveStat();				
			}		

			// Clearing Touch consumes it, so the same touch is not handled again on the next
			// update.
			Touch = null;	
		}
			
		Background.update(deltaTime);
		Title.update(deltaTime);
		BQuit.update(deltaTime);
		BSound.update(deltaTime);
		BNoSound.update(deltaTime);
		BReset.update(deltaTime);
		BVibrate.update(deltaTime);
		BNoVibrate.update(deltaTime);
		BMusic.update(deltaTime);
		BNoMusic.update(deltaTime);
		
		// Runs after the touch checks, so button visibility already matches any flag flipped in
		// this update.
		UpdateBt();
		UpdateSpeed();
	}	
	
	@Override
	public void	render(float deltaTime) 
	{		
		Game.ShowBanner();		
		
		Background.render(deltaTime);
		Title.render(deltaTime);
		BQuit.render(deltaTime);
		BReset.render(deltaTime);
		// Both buttons of each pair are drawn at the same spot, each with the Status UpdateBt gave
		// it.
		BNoSound.render(deltaTime);
		BSound.render(deltaTime);	
		BNoVibrate.render(deltaTime);
		BVibrate.render(deltaTime);	
		BNoMusic.render(deltaTime);
		BMusic.render(deltaTime);		
		
		font.setScale(1.5f);	
	}
	
	/**
	 * For each of the three flags, true shows the plain button and hides its No twin, false the
	 * reverse; for example PlaySound false leaves BNoSound on and BSound hidden.
	 */
	public void UpdateBt()
	{
		if (Stat.PlaySound)
		{
			BNoSound.Status = SLButton.STATUS_HIDE;
			BSound.Status = SLButton.STATUS_ON;			
		}
		else
		{
			BNoSound.Status = SLButton.STATUS_ON;
			BSound.Status = SLButton.STATUS_HIDE;					
		}		
		
		if (Stat.Vibrate)
		{
			BNoVibrate.Status = SLButton.STATUS_HIDE;
			BVibrate.Status = SLButton.STATUS_ON;			
		}
		else
		{
			BNoVibrate.Status = SLButton.STATUS_ON;
			BVibrate.Status = SLButton.STATUS_HIDE;					
		}	
		
		if (Stat.PlayMusic)
		{
			BNoMusic.Status = SLButton.STATUS_HIDE;
			BMusic.Status = SLButton.STATUS_ON;			
		}
		else
		{
			BNoMusic.Status = SLButton.STATUS_ON;
			BMusic.Status = SLButton.STATUS_HIDE;					
		}	
	}
	
	void UpdateSpeed()
	{
		
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		boolean ret = false;

	    // Back returns to the parent screen and reports the key as handled; any other key returns
	    // false.
	    if (keycode == KeyEvent.KEYCODE_BACK) 
	    {
			Game.setScreen(Parent,null);
			ret = true;
	    } 		
		return ret;
    }
	
	
	@Override
	public boolean CanShowMenu()
	{
		return false;
	}	
}
