/*
 * Base for game screens. Each one copies the game's shared services and screen size when built,
 * loads its own two bitmap fonts, and supplies text helpers that take Y from the top of the
 * screen. Lifecycle, key and menu hooks are empty defaults for subclasses.
 */
package com.beldezo.slot.FrameWork;

import android.app.Activity;
import android.view.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public abstract class SLScreen implements Screen
{

	public final static String FONT_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
	
	protected SLGame Game = null;
	public SLStatInfo	Stat = null;
	public SLSound Sound = null;
	public Activity Activity = null;
	
	public int Delay = 0;
	public SLVector2 Touch = null;
	
	public int Height = 0;
	public int Width = 0;
	
	public String Parent = "";
	
	public BitmapFont fontDigital;
	public BitmapFont font;
	
	public SLScreen(SLGame game)
	{
		Stat = game.Stat;
		Game = game;
		Sound = game.Sound;
		Activity = game.Activity;
		// Sizes are copied once, so the game must set them before the screen is constructed.
		Height = game.screenHeight;
		Width = game.screenWidth;
		
 		fontDigital = new BitmapFont(Gdx.files.internal("font/digital.fnt"), Gdx.files.internal("font/digital.png"), false);
 		font = new BitmapFont(Gdx.files.internal("font/tahoma.fnt"), Gdx.files.internal("font/tahoma.png"), false);
	}
	
	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void hide()
	{
		

    }

    public void destroy()
    {
		
	}
    
	@Override
	public void show()
	{
		
	}

	@Override
	public void resize(int arg0, int arg1)
	{
		
	}

	public boolean keyDown(int keycode)
	{
		return false;
	}
	
    public void RenderTextCenter(BitmapFont fnt,String Txt,int X,int Y)
    {
    	// Centers by shifting left half the text width; RenderRight shifts by the full width.
    	RenderText(fnt, Txt, X - (fnt.getBounds(Txt).width / 2), Y);
    }

    public void RenderRight(BitmapFont fnt,String Txt,int X,int Y)
    {
    	RenderText(fnt, Txt, X - (fnt.getBounds(Txt).width), Y);
    }
    
    public void RenderText(BitmapFont fnt,String Txt,float X,float Y)
    {
    	// Flips Y to libGDX's bottom-up origin and adds the height of '0': Height 480, Y 100 and a
    	// '0' 20 high draw at 400.
    	fnt.draw(Game.spriteBatch, Txt, X, Height - Y + fnt.getBounds("0").height);
    }   	    	
	
	@Override
	abstract public void render(float delta);
	abstract public void update(float time);
	abstract public void createScreen();
	
	public boolean InitMenu(Menu menu)
	{
		return false;
	}

	public void MenuSelect(int MenuID)
	{
	}
	
	public boolean CanShowMenu()
	{
		return true;
	}
}
