/*
 * Shows the splash screen: background, two sliding bars, the version name and two centred title
 * lines. render sets CanLoad after drawing, so the following update loads every texture list once.
 * When the inherited Delay reaches zero with Loaded set, update moves to SelectGame and ends the
 * bar thread. That thread shares the volatile MoveBar and StopWhile flags with update.
 */
package com.beldezo.slot;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;

public class LogoScreen extends SLScreen {

	SLTexture2D Background = null;
	SLTexture2D Background_Top = null;
	SLTexture2D Background_Bot = null;	
	private BitmapFont font;
	
	/**
	 * Pixels the bars move per step; its sign flips at the ends of the -30 to 0 range.
	 */
	private int 	Offset = -2;
	boolean			Loaded = false;
	boolean			CanLoad = false;
	volatile boolean	MoveBar = false;
	volatile boolean	StopWhile = false;
	
	public LogoScreen(SLGame game) {
		super(game);	
	}

	@Override
	public void createScreen() 
	{
		Background = new SLTexture2D(this,"introscreen_background",200,20);
		Background_Top = new SLTexture2D(this,"introscreen_top",0,480-29);
		Background_Bot = new SLTexture2D(this,"introscreen_bot",0,0);
		font = new BitmapFont();
		// Slides the top and bottom bars back and forth once per update until the screen is left,
		// on a thread of its own so that the UI thread stays free
		new Thread(new Runnable() {
			@Override
			public void run() {			
				while (!StopWhile)
				{
					if (MoveBar)
					{
						Background_Bot.X+=Offset;
						Background_Top.X+=Offset;
					
						// Bounds are tested on the top bar only; the bottom bar starts at the same
						// X and moves by the same Offset, so both stay in step. From X 0 with
						// Offset -2, fifteen steps reach -30 and Offset becomes 2; fifteen more
						// return to 0.
						if (Background_Top.X<=-30)
							Offset = 2;
						if (Background_Top.X>=0)
							Offset = -2;
					
						MoveBar = false;
					}
				}	
			}
		}).start();	
	}

	@Override
	public void	update(float deltaTime) 
	{
		if (!Loaded)
		{
			if (CanLoad)
			{
				Game.TextureBank.load("data/base1.txt");
				Game.TextureBank.load("data/base2.txt");
				Game.TextureBank.load("data/base3.txt");
				Game.TextureBank.load("data/base4.txt");
				Game.TextureBank.load("data/PayTable.txt");
				Game.TextureBank.load("data/PayTable1.txt");
				Game.TextureBank.load("data/PayTable2.txt");
				Game.TextureBank.load("data/back.txt");
				Game.TextureBank.load("data/back1.txt");
				Loaded = true;
			}
		}
		
		MoveBar = true;
		if (Delay>0)
			Delay--;
		else 
		{
			if (Loaded)
			{
				Game.setScreen("SelectGame","LogoScreen");
				// Stops the bar loop's thread; without it that loop never exits.
				StopWhile = true;
			}			
		}
	}	
	
	@Override
	public void	render(float deltaTime) 
	{		
		Background.render(deltaTime);
		Background_Top.render(deltaTime);
		Background_Bot.render(deltaTime);			
				
		font.setScale(1);
		
		PackageInfo info;
		
		try 
		{
			info = Activity.getPackageManager().getPackageInfo(Activity.getPackageName(), 0);
			String Version = info.versionName;
			
			font.draw(Game.spriteBatch, Version, Width-50,50);			
		} catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}		
		
		font.setScale(2);
		
		// Centres the text: with Width 800 and w 200, x is 300.
		float w = font.getBounds("REELHOUSE.EXAMPLE").width;
		font.draw(Game.spriteBatch,"REELHOUSE.EXAMPLE",(Width/2)-w/2, 100);
		
		w = font.getBounds("SLOT PLUS").width;
		font.draw(Game.spriteBatch,"SLOT PLUS",(Width/2)-w/2, 65);
		
		CanLoad = true;
	}
}
