/*
 * Runs a three-wheel slot machine screen as a state machine that advances one step per update
 * call, unless a frame delay is pending. Button taps in the waiting state change the bet or credit
 * or start a game. A game pays the bet, spins the wheels, waits for all three to stop, then checks
 * the stop symbols against an ordered rule list. It pays the winnings, flashes the winning wheels
 * and returns to waiting. Credit, bet and counters live in the shared Stat object and are saved
 * after bet changes and at game end; render draws the current state each frame.
 */
package com.beldezo.slot;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;
import com.beldezo.slot.FrameWork.SLWheel;

import java.util.ArrayList;
import java.util.Random;

public class Slot5Screen extends SLScreen {

	
	public final int	VIEW_SMALL = 1;
	public final int	VIEW_BIG = 2;	
	public final int	MODULE_IDLE = 1;	
	public final int	MODULE_RESET = 2;
	public final int	MODULE_WAITACTION = 3;
	public final int	MODULE_BEGIN_GAME = 4;
	public final int	MODULE_STOP_GAME = 42;
	public final int	MODULE_STOPING_GAME = 40;
	public final int	MODULE_STOPED_GAME = 41;
	public final int	MODULE_SHOW_BALL = 5;	
	public final int	MODULE_EVALUATE_WIN = 6;
	public final int	MODULE_TRANSFERT_WIN = 7;
	public final int	MODULE_END_GAME = 8;
	public final int	MODULE_SHOW_WIN = 12;
	public final int	MODULE_AUTO_PLAY = 9;
	public final int	MODULE_SIMULATION = 10;
	
	/**
	 * Current state; update's switch reads it and moves it forward.
	 */
	int _Module = MODULE_IDLE;		
	
	SLTexture2D Background = null;
	SLTexture2D SlotFrame = null;
	SLTexture2D PayLine = null;
	SLTexture2D PayTable = null;
	SLWheel W1 =null;
	SLWheel W2 =null;
	SLWheel W3 =null;
	SLButton BPlay = null;		//Button to start the game	
	SLButton BBetMore = null;
	SLButton BBetMax = null;
	SLButton BCredit = null;
	SLButton BMenu = null;	
	boolean ShowPayTable = false;
	
	int SButton = 0;
	int SWin = 0;
	int SSpin = 0;
	
	String MessageBox = "Game Over";
	int TotalWin =0;
	/**
	 * Number of update calls to skip before the state machine runs again; the wheels and buttons
	 * keep updating during the wait.
	 */
	int Delay = 0;
	int FlashWin =0;
	

	//Simul
	Random rng = new Random();
	int		NbSimulation = 0;
	int[] NbCaseSimulation = new int [20];	
	

	/**
	 * Checked in insertion order and the first match wins, so the order set in createScreen
	 * decides which payout applies when several rules match.
	 */
	ArrayList<Rule> Rules = new ArrayList<Rule>();
	/**
	 * Stays null after a losing spin; MODULE_SHOW_WIN reads it and is reached only when TotalWin
	 * is above zero, which needs a matching rule.
	 */
	Rule RuleWin = null;	
	
	public Slot5Screen(SLGame game) {
		super(game);
	}
	
	public void createScreen()
	{
		Background = new SLTexture2D(this, "Slot5_background" , 0, 1);
		SlotFrame = new SLTexture2D (this,"SlotFrame", 0, 0);
		PayLine = new SLTexture2D (this,"PayLine", 0, 0);
		PayTable = new SLTexture2D (this,"PayTable_", 5, 36, 68);
		
		// Wheel x positions step right across the screen from the same top edge.
		W1 = new SLWheel (this, 205,75, 110, 250);
		W1.Init("Slot5_Symbol_", new int[] {2,6,4,6,5,6,1,4,2,6,5,4,2,3,4});
		W2 = new SLWheel (this, 205+145,75, 110, 250);
		W2.Init("Slot5_Symbol_", new int[] {1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6});
		W3 = new SLWheel (this, 205+145+155,75, 110, 250);
		W3.Init("Slot5_Symbol_", new int[] {1,2,4,5,6,5,3,4,5,6,3,4,5,6});

		BPlay = new SLButton (this, 644, 378 , 150, 100, "btSpin");
		BBetMax = new SLButton (this, 470, 378 , 150, 100, "btMax");
		BBetMore = new SLButton (this, 301, 378 , 150, 100, "btOne");
		BCredit = new SLButton (this, 7, 378 , 100, 100, "btMoney");
		BMenu = new SLButton (this, 133, 378 , 150, 100, "btMenu");
		
		SButton = Sound.LoadSound(R.raw.button);
		SWin = Sound.LoadSound(R.raw.coinsoe2);
		SSpin =  Sound.LoadSound(R.raw.spin);
		
		// The order here matters because evaluation stops at the first matching rule.
		Rules.add(new Rule(200, 1, 3));
		Rules.add(new Rule(30, 2, 3));
		Rules.add(new Rule(20, 3, 3));
		Rules.add(new Rule(10, 4, 3));
		Rules.add(new Rule(8, 5, 3));
		Rules.add(new Rule(3, 6, 3));
		Rule R= new Rule(5, 4, 3, Rule.TYPE_ANY_SYM);
		R.Sym2=5;
		Rules.add(R);		
		Rules.add(new Rule(2, 6, 2, Rule.TYPE_ANY_PLACE));
		Rules.add(new Rule(1, 6, 1, Rule.TYPE_ANY_PLACE));		
		
	}
	
	
	/**
	 * The state machine runs only when Delay is zero, but the wheels and buttons are updated on
	 * every call.
	 */
	public void update(float deltaTime)
	{
		if (Delay > 0)
		{
			Delay--;
			
		} else
		{			
			switch (_Module)
				{
				case MODULE_IDLE:
						_Module = MODULE_RESET;
						break;
				case MODULE_RESET:
						// Dropping any tap made during the previous game stops it from being read
						// as a button press in the waiting state.
						Touch = null;
						_Module = MODULE_WAITACTION;
						break;	
				case MODULE_SIMULATION:
						Log.d("RVG", NbSimulation+"");
						if (NbSimulation ++ >= 1000) _Module = MODULE_RESET;
						break;					
					
				case MODULE_WAITACTION:
						
						if (Touch != null)
						{							
							// Several button checks can run on the same tap, so each sets its own
							// next state.
							if (BPlay.isTouched(Touch))
								if (Stat.Credit >= Stat.TotalBet)
								{
									Sound.PlaySound(SButton);							
									_Module = MODULE_BEGIN_GAME;
								} else
									_Module = MODULE_RESET;
							
							
							if (BBetMore.isTouched(Touch))
								{
								Sound.PlaySound(SButton);
								// Cycles the bet 1, 2, 3, 1 and drops it back to 1 if it would
								// exceed credit; with credit 2 and bet 2, the bet becomes 3 and
								// then resets to 1.
								Stat.TotalBet ++;
								if (Stat.TotalBet > 3) Stat.TotalBet = 1;
								if (Stat.TotalBet > Stat.Credit) Stat.TotalBet = 1;
								Stat.SaveStat();
								_Module = MODULE_RESET;
								}

							
							if (BBetMax.isTouched(Touch))
							{
							Sound.PlaySound(SButton);
							Stat.TotalBet = 3;
							// Capped at the credit but not below 1, so with zero credit the spin is refused.
							if (Stat.Credit < Stat.TotalBet) Stat.TotalBet = Math.max(Stat.Credit, 1);
							Stat.SaveStat();
							_Module = MODULE_RESET;
							}							
							
							if (BCredit.isTouched(Touch))
							{
							Sound.PlaySound(SButton);
							Stat.Credit += 100;
							_Module = MODULE_RESET;
							}
							
							if (BMenu.isTouched(Touch))
							{
							Sound.PlaySound(SButton);
							// The options menu is opened through the activity's UI thread rather
							// than from the update call.
							Game.Activity.runOnUiThread(new Runnable() {
								public void run() {
									Game.Activity.openOptionsMenu();
								}
							});
							_Module = MODULE_RESET;
							}
	
							
							// Any tap in the waiting state hides the pay table and is then used
							// up.
							ShowPayTable = false;
							Touch = null;
						}
						break;
				case MODULE_BEGIN_GAME:					
						ShowPayTable = false;
						if (Stat.NbGoogleGames >= 20)
						{
							Game.GoogleAnalytics("Slot5PlayGame20");
							Stat.NbGoogleGames = 0;
							Stat.SaveStat();
						}	
						MessageBox = "" ;
						TotalWin = 0;
						//Pay the bet
						Stat.Credit -= Stat.TotalBet;
						Stat.CashPlayed += Stat.TotalBet;
						// Twenty update calls pass before the wheels are asked to stop.
						Delay =20;
						Sound.LoopSound(SSpin);
						W1.Start(0);
						W2.Start(3);
						W3.Start(6);
						_Module = MODULE_STOP_GAME;
						
						break;					
					
				// Each wheel is given a different stop argument.
				case MODULE_STOP_GAME:
					W1.Stop(0);
					W2.Stop(8);
					W3.Stop(16);
					_Module = MODULE_STOPING_GAME;
						break;
				case MODULE_STOPING_GAME:
					// The spin sound keeps looping until all three wheels report stopped.
					if (W1.isStoped())
						if (W2.isStoped())
							if (W3.isStoped())
								{
							Sound.StopLoop();
							_Module = MODULE_STOPED_GAME;
								}
					break;
				case MODULE_STOPED_GAME:
						//Show where the wheels stopped
						Log.d("RVG", W1.GetStopSym()+"");
						Log.d("RVG", W2.GetStopSym()+"");
						Log.d("RVG", W3.GetStopSym()+"");
						_Module = MODULE_EVALUATE_WIN;
						break;
					
				case MODULE_EVALUATE_WIN:
						RuleWin = null;
						// With a bet of 2, a rule whose Odds is 30 gives TotalWin 60.
						for (Rule RR : Rules) 
						{
							if (RR.CheckWin(W1.GetStopSym(), W2.GetStopSym(), W3.GetStopSym()))
								{
								RuleWin = RR;
								TotalWin = Stat.TotalBet * RR.Odds;
								break;
								}
						}
						_Module = MODULE_TRANSFERT_WIN;						
						break;
				case MODULE_TRANSFERT_WIN:					
						if (Stat.Vibrate)
							if (TotalWin >= Stat.TotalBet * 20)
				            {
				                    //attempts to vibrate phone for 100 milliseconds 
				                    Vibrator vibrator = (Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE);
				                    vibrator.vibrate(100);
		
				            }				
						Stat.Credit += TotalWin;
						Stat.CashWin+=TotalWin;
						if (TotalWin > 0)
						{
							Sound.PlaySound(SWin);
							// Chooses singular or plural wording for a one-credit win.
							if (TotalWin == 1)
								MessageBox = "You win "+ TotalWin+ " credit";
							else
								MessageBox = "You win "+ TotalWin+ " credits";
							Stat.GameWin++;
						}		
						else
						{
							MessageBox = "Game Over";
							Stat.GameLose++;
						}
						
						FlashWin=0;
						if (TotalWin > 0) 
							_Module = MODULE_SHOW_WIN;
						else
							_Module = MODULE_END_GAME;
						break;	
				case MODULE_SHOW_WIN:
						// Each flash step toggles the winning wheels and then waits 7 updates.
						// FlashWin counts from 0, so six toggles run before the state moves to end
						// game.
						Delay = 7;
						// Only as many wheels as the rule's NbSym are flashed, counting from the
						// first wheel.
						if (RuleWin.NbSym >= 1)	W1.ToggleStopSym();							
						if (RuleWin.NbSym >= 2)	W2.ToggleStopSym();
						if (RuleWin.NbSym >= 3)	W3.ToggleStopSym();						
						if (FlashWin++ >= 5) _Module = MODULE_END_GAME;	
						// A tap skips the rest of the flashing and clears the delay.
						if (Touch != null)
						{
							Delay = 0;
							_Module = MODULE_END_GAME;	
							Touch = null;
						}
										
						break;					
						
				case MODULE_END_GAME:
						// Called on all three wheels whatever the flash count reached before end
						// game.
						W1.ShowStopSym();
						W2.ShowStopSym();
						W3.ShowStopSym();
						Stat.SaveStat();
						_Module = MODULE_RESET;
						break;	
						
				case MODULE_SHOW_BALL:
						break;									
					
				}			
			}
		W1.update(deltaTime);
		W2.update(deltaTime);
		W3.update(deltaTime);		
		BPlay.update(deltaTime);
		BBetMax.update(deltaTime);
		BBetMore.update(deltaTime);
		BCredit.update(deltaTime);
		BMenu.update(deltaTime);
				
	}


	/**
	 * Later calls draw over earlier ones. The wheels go first, then the background, frame and pay
	 * line, then the text, the optional pay table and the buttons.
	 */
	@Override
	public void render(float deltaTime) {
		GL10 gl = Gdx.graphics.getGL10();		
			gl.glClearColor(1, 1, 1, 0);		
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);		
		Game.ShowBanner();

		W1.render(deltaTime);
		W2.render(deltaTime);
		W3.render(deltaTime);
		
		Background.render(deltaTime);
		SlotFrame.render(deltaTime);
		PayLine.render(deltaTime);
		
		font.setScale(0.6f);
		font.setColor(1.0f,1.0f,1.0f,1.0f);		
		RenderTextCenter(font, MessageBox, 400, 383);
		
		fontDigital.setScale(1.0f);
		fontDigital.setColor(1.0f,0.0f,0.0f,1.0f);
		// Credit and bet are drawn as text from Stat each frame, so changes show without extra
		// bookkeeping.
		RenderTextCenter(fontDigital, Stat.Credit+"", 710, 345);
		RenderTextCenter(fontDigital, Stat.TotalBet+"", 710, 165);
		
		if (ShowPayTable) PayTable.render(deltaTime);		
		
		BPlay.render(deltaTime);
		BBetMax.render(deltaTime);
		BBetMore.render(deltaTime);
		BCredit.render(deltaTime);
		BMenu.render(deltaTime);
				
	}

	/**
	 * Logs the event and opens the options menu on the activity's UI thread.
	 */
	public void GoToStatScreen ()
	{
		Game.GoogleAnalytics("OptionScren");
		Game.Activity.runOnUiThread(new Runnable() {
			public void run() {
				Game.Activity.openOptionsMenu();
			}
		});
	
	}
	/**
	 * Only the back key is handled, by switching to the game selection screen and returning true.
	 * Other keys return false.
	 */
	@Override
	public boolean keyDown(int keycode) {
		boolean rc = false;
		if (keycode == KeyEvent.KEYCODE_BACK) 
		{
			Game.setScreen("SelectGame", null);  
		    rc = true;
		}
		return rc;
	}

	@Override
	public void MenuSelect(int MenuID) {
		if (MenuID == R.id.Options)
		{
			Game.GoogleAnalytics("OptionScren");
			Game.setScreen("OptionScreen", "Slot5Screen");
		}
		// The pay table stays visible until the next tap in the waiting state or the next game
		// start hides it.
		if (MenuID == R.id.Statistics)
		{
			ShowPayTable = true;
		}
		if (MenuID == R.id.Exit)
		{	
			Game.Activity.closeOptionsMenu();
		}
		
	}
	
}
