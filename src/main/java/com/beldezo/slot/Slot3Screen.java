/*
 * Runs a three-reel slot machine screen: update advances a state machine held in _Module, and
 * render draws the reels, frame, texts and buttons from the same fields. A round goes from waiting
 * for a touch, to charging the bet and spinning, to stopping the reels. It then picks the first
 * matching Rule, pays Odds times the bet, and flashes the winning reels before returning to wait.
 * Delay makes update skip that many state steps while reels and buttons keep animating. Credit,
 * bet and counters live in the shared Stat object and are saved with SaveStat.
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

public class Slot3Screen extends SLScreen
{
	public final int VIEW_SMALL = 1; 
	public final int VIEW_BIG = 2; 
	public final int MODULE_IDLE = 1;
	public final int MODULE_RESET = 2; 
	public final int MODULE_WAITACTION = 3;
	public final int MODULE_BEGIN_GAME = 4; 
	public final int MODULE_STOP_GAME = 42;
	public final int MODULE_STOPING_GAME = 40; 
	public final int MODULE_STOPED_GAME = 41; 
	public final int MODULE_SHOW_BALL = 5; 
	public final int MODULE_EVALUATE_WIN = 6;
	public final int MODULE_TRANSFERT_WIN = 7;
	public final int MODULE_END_GAME = 8; 
	public final int MODULE_SHOW_WIN = 12; 
	public final int MODULE_AUTO_PLAY = 9; 
	public final int MODULE_SIMULATION = 10;
	
	/**
	 * Current state. Each case sets the next one, so one state step happens per update call unless
	 * Delay is pending.
	 */
	int _Module = MODULE_IDLE; 
	SLTexture2D Background = null; 
	SLTexture2D SlotFrame = null;
	SLTexture2D PayLine = null;
	SLTexture2D PayTable = null; 
	SLWheel W1 = null; 
	SLWheel W2 = null;  
	SLWheel W3 = null; 
	SLButton BPlay = null;
	SLButton BBetMore = null;
	SLButton BBetMax = null;
	SLButton BCredit = null;
	SLButton BMenu = null;

	
	boolean ShowPayTable = false; 
	int SButton = 0; 
	int SWin = 0;
	int SSpin = 0;
	
	
	String MessageBox = "Game Over";  
	int TotalWin = 0;
	/**
	 * Number of update calls whose state step is skipped. It is set to 20 after the spin starts
	 * and to 7 between win flashes.
	 */
	int Delay = 0; 
	int FlashWin = 0; 
	Random rng = new Random(); 
	int NbSimulation = 0;	
	int[] NbCaseSimulation = new int[20];  
	ArrayList<Rule> Rules = new ArrayList<Rule>(); 
	/**
	 * Rule matched by the last evaluation, or null when none matched. The win flash reads its
	 * NbSym.
	 */
	Rule RuleWin = null;
	
	public Slot3Screen(SLGame game) {
		super(game);
	}

	@Override
	public void createScreen() 
	{
		Background = new SLTexture2D(this, "Slot3_background", 0, 1); 
		SlotFrame = new SLTexture2D(this, "SlotFrame", 0, 0);
		PayLine = new SLTexture2D(this, "PayLine", 0, 0); 
		PayTable = new SLTexture2D(this, "PayTable_", 3, 36, 68); 
		W1= new SLWheel(this,205,75,110,250);   
		W1.Init("Slot3_Symbol_", new int[] {2,6,4,6,5,6,1,4,2,6,5,4,2,3,4});  
		W2= new SLWheel(this,350,75,110,250); 
		W2.Init("Slot3_Symbol_", new int[] {1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6});
		W3= new SLWheel(this,505,75,110,250); 
		W3.Init("Slot3_Symbol_", new int[] {1,2,4,5,6,5,3,4,5,6,3,4,5,6});

		BPlay = new SLButton(this,644,378,150,100,"btSpin"); 
		BBetMax = new SLButton(this,470,378,150,100,"btMax"); 
		BBetMore = new SLButton(this,301,378,150,100,"btOne"); 
		BCredit = new SLButton(this,7,378,100,100,"btMoney");
		BMenu = new SLButton(this,133,378,150,100,"btMenu");
	    SButton = Sound.LoadSound(R.raw.button); 
	    SWin = Sound.LoadSound(R.raw.coinsoe2);
	    SSpin = Sound.LoadSound(R.raw.spin); 

	    
	    // Evaluation walks this list in insertion order and pays only the first rule whose
	    // CheckWin accepts the stop symbols. Putting one rule ahead of another changes which
	    // payout applies when both match.
	    Rules.add(new Rule(200,1,3));	    
	    Rules.add(new Rule(30,2,3));
	    Rules.add(new Rule(20,3,3));
	    Rules.add(new Rule(10,4,3));
	    Rules.add(new Rule(8,5,3));
	    Rules.add(new Rule(3,6,3));
	    Rule R = new Rule(5,4,3,Rule.TYPE_ANY_SYM);
	    R.Sym2 = 5; 
	    Rules.add(R);
	    Rules.add(new Rule(2,6,2,Rule.TYPE_ANY_PLACE));
	    Rules.add(new Rule(1,6,1,Rule.TYPE_ANY_PLACE)); 
	}

	public void update(float time) 
	{
		// While Delay counts down, the switch is skipped but the reel and button updates at the
		// end still run, so the spin keeps animating during the wait.
		if( Delay > 0 )
		{
			Delay--; 
		}
		else
		switch(_Module)
		{
		case MODULE_IDLE:
			_Module = MODULE_RESET; 
			break; 
			
		case MODULE_RESET: 
			// Drops any touch that arrived outside WAITACTION so it cannot trigger an action.
			Touch = null; 
			_Module = MODULE_WAITACTION; 
			break; 
		
		case MODULE_WAITACTION:
			if( Touch != null)
			{
				// Every button is tested against the same touch, and a later match overwrites
				// _Module. With too few credits, Play only returns to RESET.
				if( BPlay.isTouched(Touch) )
					if( Stat.Credit >= Stat.TotalBet )
					{
						Sound.PlaySound(SButton);
						_Module = MODULE_BEGIN_GAME; 
					}
					else _Module = MODULE_RESET; 						
				
				if( BBetMore.isTouched(Touch) ) 
				{
					Sound.PlaySound(SButton);
					// Cycles the bet 1, 2, 3 and back to 1. It also wraps when the raise exceeds
					// credit: with credit 2 and bet 2, the bet goes to 3 and falls back to 1.
					Stat.TotalBet ++; 
					if(Stat.TotalBet > 3 || Stat.TotalBet > Stat.Credit) Stat.TotalBet = 1;
					
					Stat.SaveStat(); 
					_Module = MODULE_RESET; 
				}
				
				if( BBetMax.isTouched(Touch) ) 
				{
					Sound.PlaySound(SButton);
					Stat.TotalBet = 3;
					// With less than 3 credits the max bet drops to the credit left, but not
					// below 1, so with 0 credit Play is refused.
					if( Stat.Credit < Stat.TotalBet ) Stat.TotalBet = Math.max(Stat.Credit, 1);
					Stat.SaveStat(); 
					_Module = MODULE_RESET; 
				}
				
				if( BCredit.isTouched(Touch) ) 
				{
					Sound.PlaySound(SButton);
					// SaveStat is not called here, so the added credit is written on the next bet
					// change or at game end.
					Stat.Credit += 100;
					_Module = MODULE_RESET; 
				}			

				if( BMenu.isTouched(Touch) ) 
				{
					Sound.PlaySound(SButton);
					// The menu is opened through runOnUiThread because update runs on the game
					// loop thread, not the Android UI thread.
					Game.Activity.runOnUiThread(new Runnable(){public void run() {Game.Activity.openOptionsMenu();}});
					_Module = MODULE_RESET; 
				}			


				// Any touch while waiting hides the pay table that the menu can show.
				ShowPayTable = false; 
				Touch = null; 
			}
			break; 

		case MODULE_BEGIN_GAME:
			ShowPayTable = false; 
			
			// Sends an analytics event once the games counter reaches 20, then restarts the
			// counter.
			if( Stat.NbGoogleGames >= 20 )
			{
				Game.GoogleAnalytics("Slot3PlayGame20");
				Stat.NbGoogleGames = 0; 
				Stat.SaveStat(); 
			}
			

			MessageBox = ""; 
			TotalWin = 0; 
			// The bet is charged before the spin; Play has already checked that credit covers it.
			Stat.Credit -= Stat.TotalBet;
			Stat.CashPlayed += Stat.TotalBet;			
			
			// The reels spin freely for 20 update calls before STOP_GAME asks them to stop.
			Delay = 20;
			Sound.LoopSound(SSpin);

			W1.Start(0);
			W2.Start(3);
			W3.Start(6); 
			
			_Module = MODULE_STOP_GAME; 
			break;  		
			
		// Polled on every call until all three reels report stopped; only then does the looping
		// spin sound end.
		case MODULE_STOPING_GAME:
			if( W1.isStoped() && W2.isStoped() && W3.isStoped() )
			{
				Sound.StopLoop(); 
				_Module = MODULE_STOPED_GAME;
			}
			break;
			
		case MODULE_STOPED_GAME:
			Log.d("RVG", W1.GetStopSym() + ""); 
			Log.d("RVG", W2.GetStopSym() + ""); 
			Log.d("RVG", W3.GetStopSym() + ""); 
			_Module = MODULE_EVALUATE_WIN; 
			break; 
			
		case MODULE_EVALUATE_WIN:
			RuleWin = null; 
			for( Rule RR : Rules )
				if( RR.CheckWin(W1.GetStopSym(), W2.GetStopSym() , W3.GetStopSym()) )
				{
					RuleWin = RR; 
					// For example, a rule with Odds 8 and a bet of 3 pays 24. TotalWin stays 0
					// when no rule matches.
					TotalWin = RR.Odds * Stat.TotalBet; 
					break; 
				}
			
			_Module = MODULE_TRANSFERT_WIN; 
			break; 
			
		case MODULE_TRANSFERT_WIN:
			// Vibrates only for wins of at least 20 times the bet, e.g. 60 or more on a bet of 3.
			if(Stat.Vibrate && TotalWin >= Stat.TotalBet * 20 )
			{
				Vibrator v = (Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(100);
			}
			
			Stat.Credit += TotalWin;
			Stat.CashWin += TotalWin;
			if( TotalWin > 0 )
			{
				Sound.PlaySound(SWin); 
				if( TotalWin == 1 )
					MessageBox = "You win " + TotalWin + " credit"; 
				else MessageBox = "You win "+TotalWin + " credits"; 
				Stat.GameWin++; 
			}
			else
			{
				MessageBox = "Game Over"; 
				Stat.GameLose++; 
			}
			
			FlashWin = 0;  
			// SHOW_WIN is reached only with a positive TotalWin. TotalWin is only set when a rule
			// matched, so RuleWin is non-null there.
			if( TotalWin > 0 )
				_Module = MODULE_SHOW_WIN; 
			else _Module = MODULE_END_GAME; 
			break; 
			
		case MODULE_END_GAME:
			W1.ShowStopSym(); 
			W2.ShowStopSym();
			W3.ShowStopSym();
			Stat.SaveStat(); 
			_Module = MODULE_RESET; 
			break; 
			
		case MODULE_SHOW_WIN:
			Delay = 7;  
			
			// Flashes the first NbSym reels from the left, one toggle per pass, with 7 skipped
			// calls between passes.
			if( RuleWin.NbSym >= 1 )W1.ToggleStopSym();
			if( RuleWin.NbSym >= 2 )W2.ToggleStopSym();
			if( RuleWin.NbSym >= 3 )W3.ToggleStopSym(); 
			// The post-increment lets the passes with FlashWin 0 to 5 run, so the reels toggle six
			// times before END_GAME.
			if( FlashWin++ >= 5 )
				_Module = MODULE_END_GAME;
			
			// A touch ends the flashing at once and is consumed, so it does not also reach
			// WAITACTION.
			if( Touch != null )
			{
				Delay = 0; 
				_Module = MODULE_END_GAME; 
				Touch = null; 
			}
			
			break; 
			
		case MODULE_STOP_GAME:
			W1.Stop(0); 
			W2.Stop(8);
			W3.Stop(16);  
			_Module = MODULE_STOPING_GAME; 
			break;
			
		case MODULE_AUTO_PLAY:
			break;
	
		case MODULE_SIMULATION:
			Log.d("RVG",NbSimulation+"");
			// Counts passes and returns to RESET on the pass where NbSimulation was 1000, i.e.
			// after 1001 passes.
			if( NbSimulation++ >= 1000) _Module = MODULE_RESET; 
			break; 
		}
		
		W1.update(time); 
		W2.update(time);
		W3.update(time);
		BPlay.update(time); 
		BBetMax.update(time); 
		BBetMore.update(time); 
		BCredit.update(time); 
		BMenu.update(time); 
	}

	public void render(float time) 
	{		
		Gdx.graphics.getGL10().glClearColor(1,1,1,0);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT); 		
		Game.ShowBanner(); 
		
		// Reels are drawn first, so the background, frame and pay line textures drawn after them
		// lie on top.
		W1.render(time);
		W2.render(time);
		W3.render(time);
		Background.render(time); 
		SlotFrame.render(time);
		PayLine.render(time); 
		
		font.setScale(0.6f);
		font.setColor(1.0f,1.0f,1.0f,1.0f);
		RenderTextCenter(font, MessageBox, 400,383); 
		fontDigital.setScale(1f);
		fontDigital.setColor(1.0f,0.0f,0.0f,1.0f);
		RenderTextCenter(fontDigital, Stat.Credit+"",710,345); 
		RenderTextCenter(fontDigital, Stat.TotalBet+"",710,165); 
		
		
		// The pay table is drawn over the machine and texts but under the buttons.
		if( ShowPayTable ) PayTable.render(time); 

		BPlay.render(time);
		BBetMax.render(time);
		BBetMore.render(time);
		BCredit.render(time);
		BMenu.render(time);
		return; 
	}

	public void GoToStatScreen()
	{
		Game.GoogleAnalytics("OptionScren");
	    Game.Activity.runOnUiThread(new Runnable(){public void run() {Game.Activity.openOptionsMenu();}});
	}
	
	public boolean keyDown(int keycode)
	{
		if (keycode == com.badlogic.gdx.Input.Keys.BACK) 
		{
        	// Returning true marks the back key as handled after switching to the game selection
        	// screen.
        	Game.setScreen("SelectGame", null);
        	return true; 
		}
		return false;
	}
	public void MenuSelect(int MenuID )
	{
		if( MenuID == R.id.Options )
		{
			Game.GoogleAnalytics("OptionScren");
			Game.setScreen("OptionScreen","Slot3Screen"); 
		}
		// The pay table stays visible until the next touch in WAITACTION or the start of a game.
		if( MenuID == R.id.Statistics ) ShowPayTable = true; 
		if( MenuID == R.id.Exit ) {Game.Activity.closeOptionsMenu();}
	}

}
