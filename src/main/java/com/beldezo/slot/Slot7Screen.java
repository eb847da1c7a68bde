/*
 * Runs a three-reel slot machine screen as a frame-driven state machine. Each update() call
 * advances _Module by at most one step once the Delay countdown reaches zero, while the wheels and
 * buttons are updated every frame. A round runs from waiting for a touch, through charging the
 * bet, starting and stopping the reels and matching the stop symbols against the ordered Rules
 * list, to paying out, flashing the winning symbols and saving Stat. render() draws the reels,
 * frame, credit and bet display, the optional pay table and the buttons from the same shared
 * fields.
 */
package com.beldezo.slot;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL10;
import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;
import com.beldezo.slot.FrameWork.SLWheel;

import java.util.ArrayList;
import java.util.Random;

public class Slot7Screen extends SLScreen
{
	public final int VIEW_SMALL = 1;
	public final int VIEW_BIG = 2;
	
	/**
	 * The values are not contiguous and only need to be distinct, because they are compared only
	 * by the switch in update().
	 */
	public final int MODULE_IDLE       = 1;
	public final int MODULE_RESET      = 2;
	public final int MODULE_WAITACTION = 3;
	public final int MODULE_BEGIN_GAME = 4;
	public final int MODULE_STOP_GAME  = 42;
	public final int MODULE_STOPING_GAME  = 40;
	public final int MODULE_STOPED_GAME  = 41;
	public final int MODULE_SHOW_BALL  = 5;
	public final int MODULE_EVALUATE_WIN = 6;
	public final int MODULE_TRANSFERT_WIN = 7;
	public final int MODULE_END_GAME = 8;
	public final int MODULE_SHOW_WIN = 12;
	
	public final int MODULE_AUTO_PLAY = 9;
    public final int MODULE_SIMULATION = 10;
	
	/**
	 * Holds the current step of the round, and update() reads and replaces it on each pass that is
	 * not delayed.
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
 	 * Counts frames, not time: while it is above zero, update() only decrements it and skips the
 	 * state machine.
 	 */
 	int Delay = 0;
 	/**
 	 * Counts flash passes in MODULE_SHOW_WIN and is reset to 0 before each win is shown.
 	 */
 	int FlashWin = 0;
 	
 	Random rng = new Random();
 	
    int NbSimulation = 0; 
    int[] NbCaseSimulation = new int[20];
 	
 	public Slot7Screen(SLGame game) {
    	super(game);
	}

    
	@Override
    public void createScreen() {
		Background = new SLTexture2D(this,"Slot7_background",0f,1f);
		SlotFrame = new SLTexture2D(this,"SlotFrame",0f,0f);
		PayLine = new SLTexture2D(this,"PayLine",0f,0f);
		PayTable = new SLTexture2D(this,"PayTable_",7,36f,68f);
		
		W1 = new SLWheel(this,205,75,110,250);
		W1.Init("Slot7_Symbol_",new int[]{2,6,4,6,5,6,1,4,2,6,5,4,2,3,4});
		W2 = new SLWheel(this,350,75,110,250);
		W2.Init("Slot7_Symbol_",new int[]{1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6});
		W3 = new SLWheel(this,505,75,110,250);
		W3.Init("Slot7_Symbol_", new int[]{1,2,4,5,6,5,3,4,5,6,3,4,5,6});
		
		BPlay   = new SLButton(this,644,378,150,100,"btSpin");
		BBetMax = new SLButton(this,470,378,150,100,"btMax");
		BBetMore= new SLButton(this,301,378,150,100,"btOne");
		BCredit = new SLButton(this,  7,378,100,100,"btMoney");
		BMenu  = new SLButton(this,133,378,150,100,"btMenu");
		
		SButton = Sound.LoadSound(R.raw.button);
		SWin = Sound.LoadSound(R.raw.coinsoe2);
		SSpin = Sound.LoadSound(R.raw.spin);
		
		// Rules are checked in list order and the first match wins, so moving an entry changes
		// which payout applies when several rules match the same stop.
		Rules.add(new Rule(200,1,3));
		Rules.add(new Rule( 30,2,3));
		Rules.add(new Rule( 20,3,3));
		Rules.add(new Rule( 10,4,3));
		Rules.add(new Rule(  8,5,3));
		Rules.add(new Rule(  3,6,3));
		Rule R = new Rule(  5,4,3,Rule.TYPE_ANY_SYM);  R.Sym2 = 5; Rules.add(R);
		Rules.add(new Rule(  2,6,2,Rule.TYPE_ANY_PLACE));
		Rules.add(new Rule(  1,6,1,Rule.TYPE_ANY_PLACE));
	}

	@Override
    public void update(float deltatime) {
		if (Delay > 0)  {Delay--; }
		else
		{	
		  switch (_Module)
		  {
		    case MODULE_IDLE       :  _Module = MODULE_RESET;  break;
		    // Clearing Touch drops any touch that arrived while the round was running, so only a
		    // fresh touch can act in MODULE_WAITACTION.
		    case MODULE_RESET      :  Touch = null; _Module = MODULE_WAITACTION; break;

		    case MODULE_WAITACTION :  
		    	        // The button checks are separate ifs rather than else-ifs, so each one is
		    	        // tested against the same Touch before it is cleared at the end.
		    	        if (Touch != null)
		    	        {
		    	        	if ( BPlay.isTouched(Touch))
		    	    		{
		    	    			// With too little credit, no sound plays and the screen goes back
		    	    			// to waiting.
		    	    			if (Stat.Credit >= Stat.TotalBet) {Sound.PlaySound(SButton); _Module = MODULE_BEGIN_GAME;}
		    	    			else                              {_Module = MODULE_RESET;}
		    	    		}
		    	          
		    	    		if ( BBetMore.isTouched(Touch))
		    	    		{
		    	    			Sound.PlaySound(SButton);
		    				    Stat.TotalBet++;
		    					// The bet cycles from 1 to 3 and wraps back to 1. For example, a
		    					// bet of 3 becomes 4 and wraps to 1, and with 2 credits a bet of 2
		    					// becomes 3, which exceeds the credit and wraps to 1.
		    					if (Stat.TotalBet > 3 || Stat.TotalBet > Stat.Credit) {Stat.TotalBet = 1;}
		    					Stat.SaveStat();
		    			        _Module = MODULE_RESET;
		    	    		}
		    			
		    	    		if ( BBetMax.isTouched(Touch))
		    	    		{
		    	    			Sound.PlaySound(SButton);
		    				    Stat.TotalBet = 3;
		    					// With fewer than 3 credits the maximum bet is capped at the
		    					// credit, but not below 1, so with 0 credit the spin is refused.
		    					if (Stat.Credit < Stat.TotalBet) {Stat.TotalBet = Math.max(Stat.Credit, 1);}
		    					Stat.SaveStat();
		    			        _Module = MODULE_RESET;
		    	    		}
		    			
		    			
		    	    		if ( BCredit.isTouched(Touch))
		    	    		{
		    	    			Sound.PlaySound(SButton);
		    				    Stat.Credit += 100;
		    			        _Module = MODULE_RESET;
		    	    		}
		    			
		    	    		if ( BMenu.isTouched(Touch))
		    	    		{
		    	    			Sound.PlaySound(SButton);
		    	    		    Game.Activity.runOnUiThread(new Runnable() {
		    	                   public void run() {
		    	                       Game.Activity.openOptionsMenu();
		    	                    }
		    	    	         });
		    	    		    _Module = MODULE_RESET;
		    	    		}
		    			
		    	    		ShowPayTable = false;
		    	    		Touch = null;
		    	    	}
		    	       
		    	        break;
		    	        
		    case MODULE_BEGIN_GAME :  
		                ShowPayTable = false;
		                
		                if (Stat.NbGoogleGames >= 20) {Game.GoogleAnalytics("Slot7PlayGame20");Stat.NbGoogleGames=0;Stat.SaveStat();}
        				
		                MessageBox = "";
		                TotalWin = 0;
		    	        // The bet is taken before the reels start, and TotalWin is zeroed here so
		    	        // a spin with no matching rule pays nothing.
		    	        Stat.Credit -= Stat.TotalBet;
		    			Stat.CashPlayed += Stat.TotalBet;
		    			// Gives 20 frames of spinning before MODULE_STOP_GAME issues the stop
		    			// calls.
		    			Delay = 20;
		    			
		    			Sound.LoopSound(SSpin);
		    			// Each wheel gets a different start argument, so the three reels are not
		    			// started identically.
		    			W1.Start(0);
		                W2.Start(3);
		                W3.Start(6);
		                _Module = MODULE_STOP_GAME;
		                break;
		                
		    case MODULE_STOP_GAME : 
		                W1.Stop(0);
		                W2.Stop(8);
		                W3.Stop(16);
		                _Module = MODULE_STOPING_GAME;
		                break;
	    
		   case MODULE_STOPING_GAME : 
		                // Polled once per frame until all three reels report stopped, and only
		                // then is the looping spin sound ended.
		                if (W1.isStoped() && W2.isStoped() && W3.isStoped())
		                {
		                  Sound.StopLoop();
		                  _Module = MODULE_STOPED_GAME;
		                }
		                break;
		                
		   case MODULE_STOPED_GAME : 
		                Log.d("RVG",""+W1.GetStopSym()); 
		                Log.d("RVG",""+W2.GetStopSym());
		                Log.d("RVG",""+W3.GetStopSym());
		                _Module = MODULE_EVALUATE_WIN;
		                break;
		
		    
		   case MODULE_EVALUATE_WIN	:
			        RuleWin = null;
			        // If no rule matches, RuleWin stays null and TotalWin stays 0. For a match,
			        // the payout scales with the bet: a rule with Odds 30 and a bet of 2 gives
			        // TotalWin 60.
			        for (Rule RR : Rules) { if (RR.CheckWin(W1.GetStopSym(),W2.GetStopSym(),W3.GetStopSym()) ) {RuleWin = RR; TotalWin = RR.Odds * Stat.TotalBet; break;} }
     
                    _Module = MODULE_TRANSFERT_WIN;
                    break;

	       case MODULE_TRANSFERT_WIN	:
	        
	        			// Vibration applies only to wins of at least 20 times the bet. With a bet
	        			// of 2, a win of 40 (Odds 20) qualifies, but a win of 20 (Odds 10) does
	        			// not.
	        			if (Stat.Vibrate && TotalWin >= Stat.TotalBet*20)
			    		{
				 		
				 		   Vibrator v = (Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE);
				 		  
		   		            // Vibrate for 100 milliseconds
		   		             v.vibrate(100);
		   				}
			            
	        			Stat.Credit += TotalWin;
		                Stat.CashWin += TotalWin;
		                if (TotalWin >0) 
		                {
		                	Sound.PlaySound(SWin);
		                	if (TotalWin == 1) MessageBox="You win "+TotalWin+" credit";
		                	else               MessageBox="You win "+TotalWin+" credits";
		                	Stat.GameWin++;
		                } 
		                else {MessageBox="Game Over";Stat.GameLose++;}
  
		                FlashWin = 0;
        			    // Only a positive win reaches MODULE_SHOW_WIN, which reads RuleWin and so
        			    // relies on it having been set in MODULE_EVALUATE_WIN.
        			    if (TotalWin >0) _Module = MODULE_SHOW_WIN;
        			    else _Module = MODULE_END_GAME;
        			
        			    break;
        			
		    case MODULE_SHOW_WIN : 
        			    // Sets a 7-frame pause between flashes, which is cleared again if a touch
        			    // skips the animation.
        			    Delay =7;
			    	    // Only the first NbSym wheels of the winning rule flash, in order from W1.
			    	    if (RuleWin.NbSym >= 1) W1.ToggleStopSym();
			    	    if (RuleWin.NbSym >= 2) W2.ToggleStopSym();
			    	    if (RuleWin.NbSym >= 3) W3.ToggleStopSym();
        			    // The post-increment ends the flashing when FlashWin was already 5, so the
        			    // symbols toggle on six passes: FlashWin values 0 through 5.
        			    if (FlashWin++ >= 5) _Module =MODULE_END_GAME;
        			    if (Touch != null)
	        			{
	        				Delay = 0;
	        				_Module =MODULE_END_GAME;
	        				Touch = null;
	        			}
        			    break;
        			    
        			    
		    case MODULE_END_GAME:
		    	        // Shows the stop symbols on all three wheels after any toggling, then
		    	        // saves the stats before the next round.
		    	        W1.ShowStopSym();
		    	        W2.ShowStopSym();
		    	        W3.ShowStopSym();
		    	        Stat.SaveStat();
		    	        _Module = MODULE_RESET;
		    	        break;
		    	        
		    case MODULE_AUTO_PLAY:
	                    break;
	                    
		    case MODULE_SIMULATION:
		    	        Log.d("RVG",""+NbSimulation);
                        // Stays in simulation for 1001 passes, because the test uses the value
                        // before the increment, and then returns to MODULE_RESET.
                        if (NbSimulation++ >= 1000) {_Module = MODULE_RESET;} 
		                break;
	    } 
		    
        }
		
		// These updates run every frame, even while Delay is counting down, so reels and buttons
		// keep animating during pauses.
		W1.update(deltatime);
		W2.update(deltatime);
		W3.update(deltatime);
		
		BPlay.update(deltatime);
		BBetMax.update(deltatime);
		BBetMore.update(deltatime);
		BCredit.update(deltatime);
		BMenu.update(deltatime);
		
	}

	@Override
    public void render(float deltaTime) {
        Gdx.graphics.getGL10().glClearColor(1, 1, 1, 0);
        Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

        Game.ShowBanner();
        
        // The wheels are drawn first so the background, frame and pay line layers are drawn over
        // them.
        W1.render(deltaTime);
        W2.render(deltaTime);
        W3.render(deltaTime);
        Background.render(deltaTime);
        SlotFrame.render(deltaTime);
        PayLine.render(deltaTime);
        
        font.setScale(0.6f);font.setColor(1, 1, 1, 1);
        RenderTextCenter(font,MessageBox,400,383);
        
        fontDigital.setScale(1);fontDigital.setColor(1, 0, 0, 1);
        RenderTextCenter(fontDigital,""+Stat.Credit,710,345);
        RenderTextCenter(fontDigital,""+Stat.TotalBet,710, 165);
       
        // The pay table is drawn above the text but below the buttons. It stays visible until the
        // next touch in MODULE_WAITACTION or the start of a spin clears ShowPayTable.
        if (ShowPayTable) PayTable.render(deltaTime);
        
        BPlay.render(deltaTime);
        BBetMax.render(deltaTime);
        BBetMore.render(deltaTime);
        BCredit.render(deltaTime);
        BMenu.render(deltaTime);
        
     }
	
	
	ArrayList<Rule> Rules = new ArrayList<Rule>();
	Rule RuleWin = null;
	
	
	public void GoToStatScreen() 
	{
 		Game.GoogleAnalytics("OptionScren");
	    Game.Activity.runOnUiThread(new Runnable() {
	        public void run() {
	            Game.Activity.openOptionsMenu();
	         }
		    });
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		boolean processed=false;
		
 	   // Only BACK is handled, by switching to the SelectGame screen. Any other key returns false.
 	   if (keycode == Keys.BACK) 
 	   {
			Game.setScreen("SelectGame", null);
			processed = true;
       } 

		return processed;
	}

	   
 	@Override
	 public void MenuSelect(int MenuID)
	 {
		 if(MenuID == R.id.Options) {Game.GoogleAnalytics("OptionScren");Game.setScreen("OptionScreen", "Slot7Screen");}
		 // The Statistics menu item only sets the flag that makes render() draw the pay table.
		 if(MenuID == R.id.Statistics) {ShowPayTable=true;}
		 if(MenuID == R.id.Exit) {Game.Activity.closeOptionsMenu();}
	}

}
