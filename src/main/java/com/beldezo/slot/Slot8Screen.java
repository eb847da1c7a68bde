/*
 * A three-reel slot machine screen run by a per-frame state machine in update. The player sets a
 * bet of 1 to 3 and presses spin. The bet is deducted and the wheels start, then the code polls
 * until all three stop. The first matching entry in Rules sets the win as its Odds times the bet.
 * _Module holds the current step and Delay counts frames to skip before the next step.
 * createScreen must run before update or render, since it builds the wheels, buttons and rules
 * they use.
 */
package com.beldezo.slot;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;
import com.beldezo.slot.FrameWork.SLWheel;

import java.util.ArrayList;
import java.util.Random;

public class Slot8Screen extends SLScreen 
{
	public final int VIEW_SMALL=1,VIEW_BIG=2;
	/**
	 * State codes for _Module; only their distinctness matters, because the order of steps comes
	 * from the transitions written in update, not from the numbers.
	 */
	public final int MODULE_IDLE=1,MODULE_RESET=2,MODULE_WAITACTION=3,MODULE_BEGIN_GAME=4,MODULE_STOP_GAME=42,MODULE_STOPING_GAME=40,MODULE_STOPED_GAME=41,MODULE_SHOW_BALL=5,MODULE_EVALUATE_WIN=6,MODULE_TRANSFERT_WIN=7,MODULE_END_GAME=8,MODULE_SHOW_WIN=12,MODULE_AUTO_PLAY=9,MODULE_SIMULATION=10;
	int _Module=MODULE_IDLE;
	SLTexture2D Background=null;
	SLTexture2D SlotFrame=null;
	SLTexture2D PayLine=null;
	SLTexture2D PayTable=null;



	SLWheel W1=null,W2=null,W3=null;
	
	SLButton BPlay=null,BBetMore=null,BBetMax=null,BCredit=null,BMenu=null;
	
	boolean ShowPayTable=false;
	
	int SButton=0,SWin=0,SSpin=0;

	String MessageBox="Game Over";

	/**
	 * TotalWin is reset at each spin and set by the matched rule; Delay is a frame countdown that
	 * pauses the state machine; FlashWin counts win flashes.
	 */
	int TotalWin=0,Delay=0,FlashWin=0;
	
	Random rng = new Random();
	
	int NbSimulation=0;
	int[] NbCaseSimulation=new int[20];
	
	public Slot8Screen(SLGame game) 
	{
		super(game);
	}
	
	@Override
	public void createScreen()  
	{
		
		Background=new SLTexture2D(this,"Slot8_background",0,1);
		SlotFrame=new SLTexture2D(this,"SlotFrame",0,0);
		PayLine=new SLTexture2D(this,"PayLine",0,0);
		PayTable=new SLTexture2D(this,"PayTable_",8,36,68);
		
		W1=new SLWheel(this,205,75,110,250);
		W1.Init("Slot8_Symbol_",new int[]{2,6,4,6,5,6,1,4,2,6,5,4,2,3,4});
		W2=new SLWheel(this,350,75,110,250);
		W2.Init("Slot8_Symbol_",new int[]{1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6});
		W3=new SLWheel(this,505,75,110,250);
		W3.Init("Slot8_Symbol_",new int[]{1,2,4,5,6,5,3,4,5,6,3,4,5,6});

		
		BPlay=new SLButton(this,644,378,150,100,"btSpin");
		BBetMax=new SLButton(this,470,378,150,100,"btMax");
		BBetMore=new SLButton(this,301,378,150,100,"btOne");
		BCredit=new SLButton(this,7,378,100,100,"btMoney");
		BMenu=new SLButton(this,133,378,150,100,"btMenu");
		
		
		SButton=Sound.LoadSound(R.raw.button);
		SWin=Sound.LoadSound(R.raw.coinsoe2);
		SSpin=Sound.LoadSound(R.raw.spin);

		// Order matters: evaluation stops at the first rule whose CheckWin matches, so a rule
		// listed earlier takes precedence over any later one that would also match.
		Rules.add(new Rule( 200, 1,3)); //1
		Rules.add(new Rule( 30, 2,3)); //2
		Rules.add(new Rule( 20, 3,3)); //3
		Rules.add(new Rule( 10, 4,3)); //4
		Rules.add(new Rule( 8, 5,3)); //5
		Rules.add(new Rule( 3, 6,3)); //6

		Rule R;
		// Sym2 is set after construction, so this rule carries a second symbol besides the one
		// passed to the constructor.
		R=new Rule( 5, 4,3,Rule.TYPE_ANY_SYM); R.Sym2=5;
		Rules.add(R);
		Rules.add(new Rule( 2, 6,2,Rule.TYPE_ANY_PLACE));
		Rules.add(new Rule( 1, 6,1,Rule.TYPE_ANY_PLACE));

	}
	
	@Override
	public void update(float time) 
	{
		
		// While Delay is above zero no state step runs, but the wheels and buttons below still
		// update each frame; for example, Delay=20 from MODULE_BEGIN_GAME holds off
		// MODULE_STOP_GAME for 20 frames.
		if(Delay>0)
		{
			Delay--;
		}
		else
		switch(_Module)
		{
			case MODULE_IDLE: //---------------------------------------- MODULE_IDLE ---------------------------
				_Module=MODULE_RESET;
				break;
			
			case MODULE_RESET: ////---------------------------------------- MODULE_RESET ---------------------------
				// Clearing Touch here discards any tap made while a spin or win display was
				// running, so only fresh taps reach MODULE_WAITACTION.
				Touch=null;
				_Module=MODULE_WAITACTION;
			
				break;
				
			case MODULE_WAITACTION: //---------------------------------------- MODULE_WAITACTION ---------------------------

				if(Touch!=null)
				{

					if(BPlay.isTouched(Touch))
					{								
						// With too little credit the spin is ignored and the screen just waits
						// again.
						if(Stat.Credit>=Stat.TotalBet)
						{
							Sound.PlaySound(SButton);
							_Module=MODULE_BEGIN_GAME;
						}
						else
							_Module=MODULE_RESET;
					}		
					
					if(BBetMore.isTouched(Touch)) 
					{
						Sound.PlaySound(SButton);
						Stat.TotalBet++;
						// The bet cycles 1, 2, 3, 1 and also wraps when it would exceed credit;
						// with 2 credits and bet 2, the step to 3 fails and the bet becomes 1.
						if(Stat.TotalBet>3||Stat.TotalBet>Stat.Credit) Stat.TotalBet=1; 
						Stat.SaveStat();
						_Module=MODULE_RESET;
					}	
					
					if(BBetMax.isTouched(Touch)) 
					{
						Sound.PlaySound(SButton);
						Stat.TotalBet=3;
						// With fewer than 3 credits the max bet drops to the credit, but not below
						// 1, so at 0 credits the spin is refused.
						if(Stat.Credit<Stat.TotalBet) Stat.TotalBet=Math.max(Stat.Credit,1); 
						Stat.SaveStat();
						_Module=MODULE_RESET;
					}	
					
					if(BCredit.isTouched(Touch)) 
					{
						Sound.PlaySound(SButton);
						// The added credit is only persisted at the next SaveStat call.
						Stat.Credit+=100;
						_Module=MODULE_RESET;
					}	
					
					if(BMenu.isTouched(Touch)) 
					{
						Sound.PlaySound(SButton);
			    		 // openOptionsMenu is an Android view call, so it is posted to the UI
			    		 // thread instead of running on the render thread.
			    		 Game.Activity.runOnUiThread(new Runnable()
			    		{
			    			@Override
			    			public void run()
			    			{
			    				Game.Activity.openOptionsMenu();
			    			}
			    		});
						_Module=MODULE_RESET;
					}	
					
					
					// Any tap, even one on no button, hides the pay table and is consumed here.
					ShowPayTable=false;
					Touch=null;
				}
				break;
				
			case MODULE_BEGIN_GAME: ////---------------------------------------- MODULE_BEGIN_GAME ---------------------------

				ShowPayTable=false;
				
				if(Stat.NbGoogleGames>=20)
				{
					Game.GoogleAnalytics("Slot8PlayGame20");
					Stat.NbGoogleGames=0;
					Stat.SaveStat();
				}

				MessageBox="";
				TotalWin=0;
				
				// The bet is taken up front; any win is credited later in MODULE_TRANSFERT_WIN.
				Stat.Credit-=Stat.TotalBet;
				Stat.CashPlayed+=Stat.TotalBet;
					
				Delay=20;
			
				Sound.LoopSound(SSpin);

				
				W1.Start(0);
				W2.Start(3);
				W3.Start(6);
				_Module=MODULE_STOP_GAME;
				
				
				break;
				


				
			case MODULE_EVALUATE_WIN: ////---------------------------------------- MODULE_EVALUATE_WIN ---------------------------

				RuleWin=null;
				// RuleWin stays null when no rule matches, and TotalWin stays 0 from
				// MODULE_BEGIN_GAME; for example, a match with Odds 30 at bet 3 gives 90.
				for(Rule RR:Rules)
				{
					if(RR.CheckWin(W1.GetStopSym(),W2.GetStopSym(),W3.GetStopSym()))
					{
						RuleWin=RR;
						TotalWin=RR.Odds*Stat.TotalBet;
						break;
					}
				}

				_Module=MODULE_TRANSFERT_WIN;
				
				break;
				
			case MODULE_TRANSFERT_WIN: ////---------------------------------------- MODULE_TRANSFERT_WIN ---------------------------

				
				// Vibration only fires for wins of at least 20 times the bet, so at bet 2 the win
				// must reach 40.
				if(Stat.Vibrate&&TotalWin>=Stat.TotalBet*20)  ((Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
				
				Stat.Credit+=TotalWin;
				Stat.CashWin+=TotalWin;
				
				if(TotalWin>0)
				{
					Sound.PlaySound(SWin);
					
					if(TotalWin==1)
						MessageBox="You win "+TotalWin+" credit";
					else
						MessageBox="You win "+TotalWin+" credits";
					
					Stat.GameWin++;
				}
				else
				{
					MessageBox="Game Over";
					Stat.GameLose++;
				}
				
				FlashWin=0;
				
				// MODULE_SHOW_WIN reads RuleWin.NbSym, which is safe only on this branch, because
				// a positive TotalWin means a rule matched.
				if(TotalWin>0)
					_Module=MODULE_SHOW_WIN;
				else
					_Module=MODULE_END_GAME;

				
				break;
				

			case MODULE_SHOW_WIN: //---------------------------------------- MODULE_SHOW_WIN ---------------------------
				// Each pass toggles the reels covered by NbSym and then waits 7 frames; FlashWin
				// is post-incremented, so the sixth pass (value 5) ends the display. A tap ends it
				// at once and clears Delay.
				Delay=7;
				if(RuleWin.NbSym>=1)
				W1.ToggleStopSym();
				if(RuleWin.NbSym>=2)
				W2.ToggleStopSym();
				if(RuleWin.NbSym>=3)
				W3.ToggleStopSym();
				
				if(FlashWin++>=5) _Module=MODULE_END_GAME;
				
				if(Touch!=null)
				{
					Delay=0;
					_Module=MODULE_END_GAME;
					Touch=null;
				}
				
				break;
				
			case MODULE_END_GAME:  //---------------------------------------- MODULE_END_GAME ---------------------------

				
				// Restores the stop symbols, because flashing may have left them toggled off.
				W1.ShowStopSym();
				W2.ShowStopSym();
				W3.ShowStopSym();

				// Persists the credit and win/lose counters changed during this spin.
				Stat.SaveStat();
				_Module=MODULE_RESET;

				break;
				
			case MODULE_SIMULATION:		//////---------------------------------------------------- MODULE_SIMULATION
				
				Log.d("RVG",""+NbSimulation);
				
				if(NbSimulation++>=1000)_Module=MODULE_RESET;
				
				break;
				
			case MODULE_STOP_GAME:  //---------------------------------------- MODULE_STOP_GAME ---------------------------

				
				W1.Stop(0);
				W2.Stop(8);
				W3.Stop(16);
				
				_Module=MODULE_STOPING_GAME;
				
				break;

			case MODULE_STOPING_GAME:  //---------------------------------------- MODULE_STOPING_GAME ---------------------------

				// Polled every frame until all wheels report stopped; only then is the looping
				// spin sound stopped.
				if(W1.isStoped()&&W2.isStoped()&&W3.isStoped())
				{
					
					Sound.StopLoop();
					_Module=MODULE_STOPED_GAME;
				}
				
				break;

			case MODULE_STOPED_GAME:  //---------------------------------------- MODULE_STOPED_GAME ---------------------------
				
				Log.d("RVG",""+W1.GetStopSym());
				Log.d("RVG",""+W2.GetStopSym());
				Log.d("RVG",""+W3.GetStopSym());
				_Module=MODULE_EVALUATE_WIN;
				
				break;
				
		}
		
		// Runs every frame whatever the state or Delay, so the wheels keep animating while the
		// state machine waits.
		W1.update(time);
		W2.update(time);
		W3.update(time);
		
		BPlay.update(time);
		BBetMax.update(time);
		BBetMore.update(time);
		BCredit.update(time);
		BMenu.update(time);
		
	}
	

	@Override
	public void render(float time)
    {
		Gdx.graphics.getGL10().glClearColor(1.0f,1.0f,1.0f, 0);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		Game.ShowBanner();
		
		// The wheels are drawn first, so the background and frame drawn next lie over them.
		W1.render(time);
        W2.render(time);
        W3.render(time);
	
        

		
		Background.render(time);
		SlotFrame.render(time);
		
		
		PayLine.render(time);
		
		font.setScale(0.6f);
		font.setColor(1, 1, 1, 1);
		RenderTextCenter(font,MessageBox,400,383);
		
		fontDigital.setScale(1);
		fontDigital.setColor(1, 0, 0, 1);
		RenderTextCenter(fontDigital,""+Stat.Credit,710,345);
		RenderTextCenter(fontDigital,""+Stat.TotalBet,710,165);
		
		// The pay table is drawn over the texts but under the buttons.
		if(ShowPayTable)PayTable.render(time);
		
		BPlay.render(time);
		BBetMax.render(time);
		BBetMore.render(time);
		BCredit.render(time);
		BMenu.render(time);
		
    }
	public void GoToStatScreen()
	{
		Game.GoogleAnalytics("OptionScren");
		Game.Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Game.Activity.openOptionsMenu();
			}
		});
	}
	@Override
	public boolean keyDown(int keycode) 
	{
		boolean Handled=false;
		
		// Only the back key is handled, and it returns to the "SelectGame" screen; other keys
		// report false.
		if(keycode==com.badlogic.gdx.Input.Keys.BACK)
		{			
			Game.setScreen("SelectGame",null);
			Handled=true;
		} 
		

		
		return Handled;
	}
	
	@Override
	public void MenuSelect(int MenuID)
    {
        if(MenuID== R.id.Options)
        {
			Game.GoogleAnalytics("OptionScren");
            Game.setScreen("OptionScreen","Slot8Screen");
        }
        if(MenuID== R.id.Statistics)
        {
			// The pay table stays visible until the next tap in MODULE_WAITACTION or the next spin
			// hides it.
			ShowPayTable=true;
        }

        if(MenuID== R.id.Exit)
        {
        	Game.Activity.closeOptionsMenu();
        }
        
    }
	
	/**
	 * Filled once in createScreen; RuleWin holds the rule matched by the latest evaluation, or
	 * null.
	 */
	ArrayList<Rule> Rules=new ArrayList<Rule>();
	
	Rule RuleWin=null;
	
}
