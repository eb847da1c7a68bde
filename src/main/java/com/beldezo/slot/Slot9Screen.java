/*
 * A three-reel slot machine screen whose game flow is a state machine in update, advanced one step
 * per tick through _Module. The cycle resets input, waits for a button touch, charges the bet and
 * spins the reels, stops them, and polls until they stand still. It then pays the first matching
 * Rule and flashes the winning symbols before returning to waiting. Delay pauses the state machine
 * for a number of ticks, while reels and buttons keep updating. Touch is the shared input slot
 * filled by the game loop and cleared here once handled, and bet and credit live in the shared
 * Stat.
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

public class Slot9Screen extends SLScreen
{

	public final int  VIEW_SMALL             = 1;
	public final int  VIEW_BIG               = 2;
	//========================================================================
	// Le module de base
	//========================================================================
	public final int  MODULE_IDLE            = 1;
	public final int  MODULE_RESET           = 2;
	public final int  MODULE_WAITACTION      = 3;
	public final int  MODULE_BEGIN_GAME      = 4;
	public final int  MODULE_STOP_GAME       = 42;
	public final int  MODULE_STOPING_GAME    = 40;
	public final int  MODULE_STOPED_GAME     = 41;
	public final int  MODULE_SHOW_BALL       = 5;
	public final int  MODULE_EVALUATE_WIN    = 6;
	public final int  MODULE_TRANSFERT_WIN   = 7;
	public final int  MODULE_END_GAME        = 8;
	public final int  MODULE_SHOW_WIN        = 12;
	public final int  MODULE_AUTO_PLAY       = 9;
	public final int  MODULE_SIMULATION      = 10;

	/**
	 * Current state of the machine; the numeric values are only labels, and the order of steps
	 * comes from the assignments in update, not from the numbers.
	 */
	int               _Module                = MODULE_IDLE;

	SLTexture2D       Background             = null;
	SLTexture2D       SlotFrame              = null;
	SLTexture2D       PayLine                = null;
	SLTexture2D       PayTable               = null;

	SLWheel           W1                     = null;
	SLWheel           W2                     = null;
	SLWheel           W3                     = null;

	
	SLButton          BPlay                  = null;
	SLButton          BBetMore               = null;
	SLButton          BBetMax                = null;
	SLButton          BCredit                = null;
	SLButton          BMenu                  = null;
	
	boolean           ShowPayTable           = false;   

	int               SButton                = 0;
	int               SWin                   = 0;
	int               SSpin                  = 0;

	String            MessageBox             = "Game Over";
	int               TotalWin               = 0;
	/**
	 * Number of update calls to skip before the switch runs again; reels and buttons are still
	 * updated during the wait.
	 */
	int               Delay                  = 0;
	/**
	 * Counts flash toggles in MODULE_SHOW_WIN; reset to 0 before each win display.
	 */
	int               FlashWin               = 0;

	/*
	 * Constructeur de la class
	 */
	public Slot9Screen(SLGame currGame)
	{
		super(currGame);
	}

	/*
	 * Creer tous le necessaire pour le controle de l'ecran
	 */
	public void createScreen()
	{
		Background = new SLTexture2D(this, "Slot9_background", 0f, 1f);
		SlotFrame = new SLTexture2D(this, "SlotFrame", 0f, 0f);
		PayLine = new SLTexture2D(this, "PayLine", 0f, 0f);
		PayTable = new SLTexture2D(this, "PayTable_", 9, 36f, 68f);

		// The three strips differ in length and content: 15, 25 and 14 entries, with the value 6
		// appearing 4, 8 and 3 times while 1 appears once in each.
		W1 = new SLWheel(this, 205, 75, 110, 250);
		W1.Init("Slot9_Symbol_", new int[] { 2, 6, 4, 6, 5, 6, 1, 4, 2, 6, 5, 4, 2, 3, 4 });
		W2 = new SLWheel(this, 350, 75, 110, 250);
		W2.Init("Slot9_Symbol_", new int[] { 1, 2, 5, 6, 4, 5, 6, 2, 3, 5, 4, 6, 3, 4, 6, 4, 6, 5, 2, 6, 3, 6, 4, 5, 6 });
		W3 = new SLWheel(this, 505, 75, 110, 250);
		W3.Init("Slot9_Symbol_", new int[] { 1, 2, 4, 5, 6, 5, 3, 4, 5, 6, 3, 4, 5, 6 });

		BPlay = new SLButton(this, 644f, 378f, 150f, 100f, "btSpin");
		BBetMax = new SLButton(this, 470f, 378f, 150f, 100f, "btMax");
		BBetMore = new SLButton(this, 301f, 378f, 150f, 100f, "btOne");
		BCredit = new SLButton(this, 7f, 378f, 100f, 100f, "btMoney");
		BMenu = new SLButton(this, 133f, 378f, 150f, 100f, "btMenu");
		
		SButton = Sound.LoadSound(R.raw.button);
		SWin = Sound.LoadSound(R.raw.coinsoe2);
		SSpin = Sound.LoadSound(R.raw.spin);
		
		// Evaluation pays only the first rule in this list that matches, so list order decides the
		// payout when several rules match the same stops.
		Rules.add(new Rule(200, 1, 3));
		Rules.add(new Rule(30, 2, 3));
		Rules.add(new Rule(20, 3, 3));
		Rules.add(new Rule(10, 4, 3));
		Rules.add(new Rule(8, 5, 3));
		Rules.add(new Rule(3, 6, 3));
		Rule R;
		// Sym2 is set after construction and before the rule is added to the list.
		R = new Rule(5,4, 3, Rule.TYPE_ANY_SYM);	R.Sym2 = 5;	Rules.add(R);
		Rules.add(new Rule(2,6, 2, Rule.TYPE_ANY_PLACE));
		Rules.add(new Rule(1,6, 1, Rule.TYPE_ANY_PLACE));
		
	}

	/*
	 * Fonction a appeler avant chaque rendu.
	 */
	public void update(float Time)
	{
		// While Delay is positive, each call only counts down, so a Delay of 7 holds the current
		// state for 7 ticks.
		if (Delay > 0)
			Delay--;
		else
			switch (_Module)
			{
				//========================================================================
				// Le module de base
				//========================================================================

				case MODULE_IDLE:
					// Idle moves straight to reset on the next tick.
					_Module = MODULE_RESET;
				break;

				case MODULE_RESET:
					// Dropping Touch here discards taps made during a spin or win display, so they
					// cannot press a button once waiting resumes.
					Touch = null;
					_Module = MODULE_WAITACTION;
				break;

				case MODULE_WAITACTION:
				{
					if ( Touch != null)
					{
					    // A spin starts only if the credit covers the bet; otherwise the touch is
					    // simply dropped via reset.
					    if ( BPlay.isTouched(Touch))
					    {
					    	if (Stat.Credit >= Stat.TotalBet)
					    	{
					    		Sound.PlaySound(SButton);
					    		_Module = MODULE_BEGIN_GAME;
					    	}
					    	else
					    		_Module = MODULE_RESET;
					    	
					    }
					    if ( BBetMore.isTouched(Touch))
					    {
					    	Sound.PlaySound(SButton);
					    	Stat.TotalBet++;
					    	// Raising the bet cycles 1, 2, 3 and wraps to 1 when it passes 3 or
					    	// the credit. For example, with a credit of 2 and a bet of 2, it goes
					    	// to 3, which exceeds 2, so it becomes 1.
					    	if (Stat.TotalBet > 3 || Stat.TotalBet > Stat.Credit)
					    		Stat.TotalBet = 1;
					    	Stat.SaveStat();
				    		_Module = MODULE_RESET;
					    }
					    if ( BBetMax.isTouched(Touch))
					    {
					    	Sound.PlaySound(SButton);
					    	Stat.TotalBet = 3;
					    	// Max bet is capped by the credit, but not below 1, so with 0 credits
					    	// the spin is refused by the play check.
					    	if (Stat.Credit < Stat.TotalBet)
					    		Stat.TotalBet = Math.max(Stat.Credit, 1);
					    	Stat.SaveStat();
				    		_Module = MODULE_RESET;
					    }	
					    if ( BCredit.isTouched(Touch))
					    {
					    	Sound.PlaySound(SButton);
					    	// The credit is not saved here; it is written by the next SaveStat
					    	// call.
					    	Stat.Credit += 100;
				    		_Module = MODULE_RESET;
					    }	
					    if ( BMenu.isTouched(Touch))
					    {
					    	Sound.PlaySound(SButton);
							// openOptionsMenu is posted to the Android UI thread because update
							// runs on the rendering thread.
							Game.Activity.runOnUiThread(new Runnable()
							{
								public void run()
								{
						           Game.Activity.openOptionsMenu();
								}
							});					
				    		_Module = MODULE_RESET;
					    }	
						// Any touch while waiting, even one that hits no button, hides the pay
						// table and is consumed.
						ShowPayTable = false;
						Touch = null;
					}
				}
				break;

				case MODULE_BEGIN_GAME:	
				{
				ShowPayTable = false;
				// When the counter reaches 20, one analytics event is sent and the counter
				// restarts at 0.
				if (Stat.NbGoogleGames >= 20)
				{
					Game.GoogleAnalytics("Slot9PlayGame20");
					Stat.NbGoogleGames = 0;
					Stat.SaveStat();
				}
				MessageBox = "";
				TotalWin = 0;
				// The bet is taken before the reels move; the credit check already happened on the
				// play touch.
				Stat.Credit -= Stat.TotalBet;
				Stat.CashPlayed += Stat.TotalBet;
				// The reels spin at least 20 ticks before Stop is issued; with SlotGame's roughly
				// 30 updates per second, that is about 0.67 s.
				Delay = 20;
				Sound.LoopSound(SSpin);
				W1.Start(0);
				W2.Start(3);
				W3.Start(6);
				_Module = MODULE_STOP_GAME;
				}
				break;
	
				case MODULE_STOP_GAME:
				{
					W1.Stop(0);
					W2.Stop(8);
					W3.Stop(16);
					_Module = MODULE_STOPING_GAME;
				}
				break;
	
			case MODULE_STOPING_GAME:
					// Polled every tick until all three reels report stopped, and only then is the
					// spin loop sound ended.
					if (W1.isStoped() && W2.isStoped() && W3.isStoped())
					{
						Sound.StopLoop();
						_Module = MODULE_STOPED_GAME;
					}
				break;
	
				case MODULE_STOPED_GAME:
					Log.d("RVG", "" + W1.GetStopSym());
					Log.d("RVG", "" + W2.GetStopSym());
					Log.d("RVG", "" + W3.GetStopSym());
					_Module = MODULE_EVALUATE_WIN;
				break;
	
				case MODULE_EVALUATE_WIN:
				{
					// RuleWin is cleared so that a losing spin leaves it null. The payout is Odds
					// times the bet, e.g. Odds 30 with a bet of 3 gives 90.
					RuleWin = null;
					for(Rule R: Rules)
					{
						if (R.CheckWin(W1.GetStopSym(), W2.GetStopSym(), W3.GetStopSym()) == true)
						{
							RuleWin = R;
							TotalWin = R.Odds * Stat.TotalBet;
							break;
						}
					}
					_Module = MODULE_TRANSFERT_WIN;
				}
				break;
				
				case MODULE_TRANSFERT_WIN:
				{
					// Because TotalWin is Odds times the bet, this test reduces to Odds of at
					// least 20. For example, with a bet of 2 the win must reach 40.
					if (Stat.Vibrate && TotalWin >= (Stat.TotalBet * 20))
					{
						Vibrator v = (Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(100);			
					}
					Stat.Credit += TotalWin;
					Stat.CashWin += TotalWin;
					if (TotalWin > 0)
					{
						Sound.PlaySound(SWin);
						if (TotalWin == 1)
							MessageBox = "You win " + TotalWin + " credit";
						else
							MessageBox = "You win " + TotalWin + " credits";
						
						Stat.GameWin++;
					}
					else
					{
						MessageBox = "Game Over";
						Stat.GameLose++;
					}
					// Only wins go on to flashing; TotalWin above 0 implies RuleWin was set in
					// evaluation.
					FlashWin = 0;
					if (TotalWin > 0)
						_Module = MODULE_SHOW_WIN;
					else
						_Module = MODULE_END_GAME;
				}
				break;
				
				case MODULE_SHOW_WIN:
					// Each pass sets Delay to 7, so the symbols on the first NbSym reels toggle
					// every 8 ticks. The post-increment test ends the display on the sixth pass,
					// after six toggles.
					Delay = 7;
					if (RuleWin.NbSym >= 1)
						W1.ToggleStopSym();
					if (RuleWin.NbSym >= 2)
						W2.ToggleStopSym();
					if (RuleWin.NbSym >= 3)
						W3.ToggleStopSym();
					if (FlashWin++ >= 5)
						_Module = MODULE_END_GAME;
					// A touch cuts the flashing short, and zeroing Delay lets the end state run on
					// the very next tick.
					if (Touch != null)
					{
						Delay = 0;
						_Module = MODULE_END_GAME;
						Touch = null;
					}
				break;
				
				case MODULE_END_GAME:
					// ShowStopSym puts every reel's stop symbol back on display whatever state the
					// flashing left it in, and stats are saved once per game here.
					W1.ShowStopSym();
					W2.ShowStopSym();
					W3.ShowStopSym();
					Stat.SaveStat();
					_Module = MODULE_RESET;
				break;


				case MODULE_SIMULATION:
				{
					Log.d("RVG", "" + NbSimulation);
					if (NbSimulation++ >= 1000)
						_Module = MODULE_RESET;
				}
				break;
				
			}
		// These updates run every tick, including ticks spent counting down Delay.
		W1.update(Time);
		W2.update(Time);
		W3.update(Time);
		BPlay.update(Time);
		BBetMax.update(Time);
		BBetMore.update(Time);
		BCredit.update(Time);
		BMenu.update(Time);
	}

	public void render(float Time)
	{
		// The reels are drawn first, so the background and frame textures drawn after them overlay
		// the reels.
		Gdx.graphics.getGL10().glClearColor(1, 1, 1, 0);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Game.ShowBanner();
		W1.render(Time);
		W2.render(Time);
		W3.render(Time);
		Background.render(Time);
		SlotFrame.render(Time);
		PayLine.render(Time);
		
		font.setScale(0.6f);
		font.setColor(1, 1, 1, 1);
		RenderTextCenter(font, MessageBox, 400, 383);
		
		fontDigital.setScale(1f);
		fontDigital.setColor(1, 0, 0, 1);
		RenderTextCenter(fontDigital, "" + Stat.Credit, 710, 345);
		RenderTextCenter(fontDigital, "" + Stat.TotalBet, 710, 165);
		// The pay table is drawn over the reels and text but under the buttons, and stays until
		// the next touch or spin clears ShowPayTable.
		if (ShowPayTable)
			PayTable.render(Time);
		
		BPlay.render(Time);
		BBetMax.render(Time);
		BBetMore.render(Time);
		BCredit.render(Time);
		BMenu.render(Time);
		
	}

	public void GoToStatScreen()
	{
		Game.GoogleAnalytics("OptionScren");
		// Opening the menu is posted to the UI thread for the same reason as the menu button.
		Game.Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				
		           Game.Activity.openOptionsMenu();
			}
		});
	}
	
	public boolean keyDown(int keycode)
	{
		// The back key switches to the game selection screen and returns true to mark the key as
		// handled.
		if (keycode == com.badlogic.gdx.Input.Keys.BACK)
		{
			Game.setScreen("SelectGame", null);
			return true;
		}
		return false;
	}
	
	public void MenuSelect(int MenuID)
	{
		if (MenuID == R.id.Options)
		{
			Game.GoogleAnalytics("OptionScren");
			Game.setScreen("OptionScreen", "Slot9Screen");
		}
		if (MenuID == R.id.Statistics)
		{
			// Statistics only raises the flag; render then draws the pay table until it is
			// cleared.
			ShowPayTable = true;
		}
		if (MenuID == R.id.Exit)
		{
	    	Game.Activity.closeOptionsMenu();
	    }			
	}
	
	//-----------------------------------------------------------------
	int NbSimulation = 0;
	int[] NbCaseSimulation = new int[20];
	Random rng = new Random();
	
	/**
	 * Filled by createScreen and scanned in order during win evaluation.
	 */
	ArrayList<Rule> Rules = new ArrayList<Rule>();
	//-----------------------------------------------------------------

	Rule RuleWin = null;


}
