/*
 * A three-reel slot machine screen. createScreen loads the textures, the reels with their fixed
 * symbol strips, the buttons, the sounds and an ordered list of payout rules. update steps a
 * frame-driven state machine through _Module, and whole frames are skipped while Delay counts
 * down. A spin runs WAITACTION, BEGIN_GAME (bet debited), STOP_GAME, STOPING_GAME (poll reels),
 * STOPED_GAME, EVALUATE_WIN (first matching rule), TRANSFERT_WIN (payout credited), then SHOW_WIN
 * or END_GAME, and back to RESET. Credit and bet live in the shared Stat object, and options-menu
 * choices arrive through MenuSelect.
 */
package com.beldezo.slot;

import android.os.Vibrator;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLGame;
import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexture2D;
import com.beldezo.slot.FrameWork.SLWheel;

import java.util.ArrayList;
import java.util.Random;

public class Slot4Screen extends SLScreen 
{
	public Slot4Screen(SLGame Game)
	{
		super(Game);
	}

	//Modules
	public final int VIEW_SMALL=1,VIEW_BIG=2;
	/**
	 * The values only need to be distinct for the switch in update; their numeric order does not
	 * follow the order of play.
	 */
	public final int MODULE_IDLE=1,MODULE_RESET=2,MODULE_WAITACTION=3,MODULE_BEGIN_GAME=4,MODULE_STOP_GAME=42,MODULE_STOPING_GAME=40,MODULE_STOPED_GAME=41;
	public final int MODULE_SHOW_BALL=5,MODULE_EVALUATE_WIN=6,MODULE_TRANSFERT_WIN=7,MODULE_END_GAME=8,MODULE_SHOW_WIN=12;
	public final int MODULE_AUTO_PLAY=9,MODULE_SIMULATION=10;
	/**
	 * Starts idle, and the first update moves it to RESET.
	 */
	int _Module=MODULE_IDLE;

	//Textures
	SLTexture2D Background=null,SlotFrame=null,PayLine=null,PayTable=null;

	SLWheel W1=null,W2=null,W3=null;

	//Buttons
	SLButton BPlay=null,BBetMore=null,BBetMax=null,BCredit=null,BMenu=null;

	//Boolean
	boolean ShowPayTable=false;

	//Sounds
	int SButton=0,SWin=0,SSpin=0;

	//Text
	String MessageBox="Game Over";

	//Play
	int TotalWin=0,Delay=0,FlashWin=0;

	Random rng=new Random();
	/**
	 * Counts frames spent in MODULE_SIMULATION, which returns to RESET once the count exceeds
	 * 1000.
	 */
	int NbSimulation=0;
	int NbCaseSimulation[]=new int[20];

	//List of Rules for the Game
	ArrayList<Rule> Rules=new ArrayList<Rule>();

	//Rule that wins
	Rule RuleWin=null;

	@Override
	public void createScreen() 
	{
		//Load Background
		Background = new SLTexture2D(this,"Slot4_background",0,1);

		//Load Wheel Frame
		SlotFrame = new SLTexture2D(this,"SlotFrame",0,0);

		//Load PayLine
		PayLine = new SLTexture2D(this,"PayLine",0,0);

		//Load Paytable
		PayTable = new SLTexture2D(this,"PayTable_",4,36,68);

		//Create Wheel Object
		W1=new SLWheel(this,205,75,110,250);W1.Init("Slot4_Symbol_",new int[]{2,6,4,6,5,6,1,4,2,6,5,4,2,3,4});
		// The strips differ in length (15, 25 and 14 entries), so each symbol's share differs per
		// reel; symbol 1, for example, appears once on each strip.
		W2=new SLWheel(this,350,75,110,250);W2.Init("Slot4_Symbol_",new int[]{1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6});
		W3=new SLWheel(this,505,75,110,250);W3.Init("Slot4_Symbol_",new int[]{1,2,4,5,6,5,3,4,5,6,3,4,5,6});

		//Create Buttons
		BPlay = new SLButton(this,644,378,150,100,"btSpin");
		BBetMax = new SLButton(this,470,378,150,100,"btMax");
		BBetMore = new SLButton(this,301,378,150,100,"btOne");
		BCredit = new SLButton(this,7,378,100,100,"btMoney");
		BMenu = new SLButton(this,133,378,150,100,"btMenu");		

		//Load Sound
		SButton = Sound.LoadSound(R.raw.button);
		SWin = Sound.LoadSound(R.raw.coinsoe2);
		SSpin = Sound.LoadSound(R.raw.spin);

		//Set Rule
		Rules.add(new Rule(200,1,3));//BB-BB-BB
		// Order matters because EVALUATE_WIN stops at the first rule whose CheckWin matches, so a
		// 7-7-7 spin is paid by the triple rule before the two-symbol and one-symbol 7 rules below
		// are reached.
		Rules.add(new Rule(30,2,3));//P-P-P
		Rules.add(new Rule(20,3,3));//GO-GO-GO
		Rules.add(new Rule(10,4,3));//BAR-BAR-BAR
		Rules.add(new Rule(8,5,3));//W-W-W
		Rules.add(new Rule(3,6,3));//7-7-7
		Rule R=new Rule(5,4,3,Rule.TYPE_ANY_SYM);//BAR-BAR-,W--BAR
		// Sym2 is set after construction because the constructor call here takes only one symbol.
		R.Sym2=5;
		Rules.add(R);
		Rules.add(new Rule(2,6,2,Rule.TYPE_ANY_PLACE));//7-7-
		Rules.add(new Rule(1,6,1,Rule.TYPE_ANY_PLACE));//7--
	}

	@Override
	public void update(float deltaTime) 
	{		
		// Delay counts frames, not seconds; while it is positive the state machine pauses, but the
		// reels and buttons still update at the bottom, so Delay=20 lets the reels spin 20 frames
		// before Stop is called.
		if (Delay>0) {Delay--;}
		else
		{
			switch (_Module) 
			{
			case MODULE_IDLE:
			{
				_Module=MODULE_RESET;
				break;
			}
			case MODULE_RESET:
				//Reset
				Touch=null;			
				_Module=MODULE_WAITACTION;
				break;
			case MODULE_WAITACTION:
			{
				// Touch holds the pending tap and is cleared after handling, so one tap acts only
				// once.
				if (Touch!=null)
				{
					if (BPlay.isTouched(Touch))
					{
						//Check if enough Credit
						if (Stat.Credit>=Stat.TotalBet)
						{
							Sound.PlaySound(SButton);
							_Module=MODULE_BEGIN_GAME;
						}
						else
						{
							//Reset
							_Module=MODULE_RESET;
						}
					}
					if (BBetMore.isTouched(Touch))
					{	
						Sound.PlaySound(SButton);
						// The bet cycles 1, 2, 3, 1 and drops to 1 if it exceeds credit; for
						// example, with credit 2 and bet 2 it becomes 3, which is over credit, so
						// it becomes 1.
						Stat.TotalBet++;
						if (Stat.TotalBet>3) {Stat.TotalBet=1;}
						if (Stat.TotalBet>Stat.Credit) {Stat.TotalBet=1;}
						Stat.SaveStat();
						//Reset
						_Module=MODULE_RESET;
					}	
					if (BBetMax.isTouched(Touch))
					{
						Sound.PlaySound(SButton);
						Stat.TotalBet=3;
						// The max bet is capped at the current credit, but not below 1, so with
						// zero credit Play is refused.
						if (Stat.Credit<Stat.TotalBet) {Stat.TotalBet=Math.max(Stat.Credit,1);}
						Stat.SaveStat();
						//Reset
						_Module=MODULE_RESET;
					}
					if (BCredit.isTouched(Touch))
					{
						Sound.PlaySound(SButton);
						// The added credit is not saved here; it is stored at the next SaveStat
						// call.
						Stat.Credit=Stat.Credit+100;
						//Reset
						_Module=MODULE_RESET;
					}
					if (BMenu.isTouched(Touch))
					{
						Sound.PlaySound(SButton);
						// openOptionsMenu is an Android view call, so it is posted to the UI
						// thread instead of running on the game loop thread.
						Game.Activity.runOnUiThread (new Runnable () { public void run () {Game.Activity.openOptionsMenu();} 	});

						//Reset
						_Module=MODULE_RESET;
					}										
					// Any tap, even one that misses every button, hides the pay table.
					ShowPayTable=false;
					Touch=null;		
				}
				break;
			}
			case MODULE_BEGIN_GAME:
			{
				//Hide pay table
				ShowPayTable=false;
				// Sends one analytics event when the shared counter reaches 20, then resets and
				// saves the counter.
				if (Stat.NbGoogleGames>=20)
				{
					Game.GoogleAnalytics("Slot4PlayGame20");
					Stat.NbGoogleGames=0;
					Stat.SaveStat();
				}
				MessageBox="";
				TotalWin=0;
				// The bet is taken before the reels start, so credit is already reduced during the
				// spin.
				Stat.Credit=Stat.Credit-Stat.TotalBet;
				Stat.CashPlayed=Stat.CashPlayed+Stat.TotalBet;
				//Start Wheel
				Delay=20;
				Sound.LoopSound(SSpin);
				W1.Start(0);W2.Start(3);W3.Start(6);
				_Module=MODULE_STOP_GAME;
				break;
			}
			case MODULE_STOP_GAME:
			{
				//Stop all Wheel
				W1.Stop(0);W2.Stop(8);W3.Stop(16);
				_Module=MODULE_STOPING_GAME;
				break;
			}
			case MODULE_STOPING_GAME:
			{
				// Polled every frame until all three reels report stopped; only then does the spin
				// loop sound stop.
				if (W1.isStoped() && W2.isStoped() && W3.isStoped()) {Sound.StopLoop();_Module=MODULE_STOPED_GAME;}
				break;
			}
			case MODULE_STOPED_GAME:
			{
				Log.d("RVG",""+W1.GetStopSym());
				Log.d("RVG",""+W2.GetStopSym());
				Log.d("RVG",""+W3.GetStopSym());
				_Module=MODULE_EVALUATE_WIN;
				break;
			}
			case MODULE_EVALUATE_WIN:
			{
				RuleWin=null;
				//Check win
				for (Rule RR : Rules) 
				{
					// The payout is the rule's Odds times the bet; for example, Odds 200 at bet 3
					// pays 600, and a spin with no matching rule keeps TotalWin at 0.
					if (RR.CheckWin(W1.GetStopSym(),W2.GetStopSym(),W3.GetStopSym())) {RuleWin=RR;TotalWin=RR.Odds*Stat.TotalBet;break;}
				}
				_Module=MODULE_TRANSFERT_WIN;
				break;
			}
			case MODULE_TRANSFERT_WIN:
			{
				// Vibration needs a win of at least 20 times the bet; at bet 2 that is 40 credits.
				if (Stat.Vibrate) {if (TotalWin>=Stat.TotalBet*20) {Vibrator  V = (Vibrator)Activity.getSystemService(Activity.VIBRATOR_SERVICE); V.vibrate(100);}}
				Stat.Credit=Stat.Credit+TotalWin;
				Stat.CashWin=Stat.CashWin+TotalWin;				
				if (TotalWin >0 )
				{
					Sound.PlaySound(SWin);
					if (TotalWin==1) {MessageBox="You win "+TotalWin+" credit";}
					else {MessageBox="You win "+TotalWin+" credits";}
					Stat.GameWin++;
				}
				else
				{
					MessageBox="Game Over";
					Stat.GameLose++;
				}
				FlashWin=0;
				// A spin with no win skips the flashing and goes straight to END_GAME.
				if (TotalWin>0) {_Module=MODULE_SHOW_WIN;}
				else {_Module=MODULE_END_GAME;}
				break;
			}
			case MODULE_END_GAME:
			{
				// Runs after every spin, whether or not SHOW_WIN flashed, and saves the stats the
				// spin changed.
				W1.ShowStopSym();W2.ShowStopSym();W3.ShowStopSym();
				Stat.SaveStat();
				_Module=MODULE_RESET;
				break;
			}
			case MODULE_AUTO_PLAY:
			{
				break;
			}
			case MODULE_SIMULATION:
			{
				Log.d("RVG",""+NbSimulation);
				
				NbSimulation++;
				if (NbSimulation>1000) {_Module=MODULE_RESET;}
				break;
			}
			case MODULE_SHOW_WIN:
			{
				// Each pass toggles the first NbSym reels and then waits seven frames; since
				// FlashWin must exceed 5, the toggle runs six times unless a tap ends it at once.
				Delay=7;
				//Toggle Selection
				if (RuleWin.NbSym>=1) {W1.ToggleStopSym();}
				if (RuleWin.NbSym>=2) {W2.ToggleStopSym();}
				if (RuleWin.NbSym>=3) {W3.ToggleStopSym();}
				FlashWin++;
				if (FlashWin>5) {_Module=MODULE_END_GAME;}
				if (Touch!=null) {Delay=0;_Module=MODULE_END_GAME;Touch=null;}
				break;
			}
			}
		}
		// These calls sit outside the Delay check, so reel movement and button animation keep
		// running while the state machine pauses.
		W1.update(deltaTime);W2.update(deltaTime);W3.update(deltaTime);
		BPlay.update(deltaTime);BBetMax.update(deltaTime);BBetMore.update(deltaTime);BCredit.update(deltaTime);BMenu.update(deltaTime);
	}

	@Override
	public void render(float deltaTime) {
		Gdx.graphics.getGL10().glClearColor(1, 1, 1, 0);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		Game.ShowBanner();
		// The reels are drawn first, so the background and frame are drawn over them.
		W1.render(deltaTime);W2.render(deltaTime);W3.render(deltaTime);
		Background.render(deltaTime);
		SlotFrame.render(deltaTime);PayLine.render(deltaTime);
		font.setScale(0.6f);font.setColor(1,1,1,1);
		RenderTextCenter(font,MessageBox,400,383);
		fontDigital.setScale(1.0f);fontDigital.setColor(1.0f,0,0,1);
		RenderTextCenter(fontDigital,""+Stat.Credit,710,345);
		RenderTextCenter(fontDigital,""+Stat.TotalBet,710,165);
		// The pay table is drawn over the machine but under the buttons.
		if (ShowPayTable) {PayTable.render(deltaTime);}
		BPlay.render(deltaTime);BBetMax.render(deltaTime);BBetMore.render(deltaTime);BCredit.render(deltaTime);BMenu.render(deltaTime);
	}
	
	public void GoToStatScreen()
	{
		//Send Analytics
		Game.GoogleAnalytics("OptionScren");
		//Show Options Menu
		Game.Activity.runOnUiThread (new Runnable () { public void run () {Game.Activity.openOptionsMenu();} 	});
	}
	
	@Override
	public boolean keyDown(int keycode) {
		boolean b=false;
		if( keycode == Input.Keys.BACK ) 
		{
			// BACK leaves for the game selection screen and returns true so the key counts as
			// handled.
			Game.setScreen("SelectGame",null);
			b=true;
		}
		return b;
	}

	@Override
	public void MenuSelect(int MenuID) 
	{
		if (MenuID==R.id.Options) {Game.GoogleAnalytics("OptionScren");Game.setScreen("OptionScreen","Slot4Screen");}
		// This only raises ShowPayTable; the next tap while waiting, or the start of a game, hides
		// it again.
		if (MenuID==R.id.Statistics) {ShowPayTable=true;}
		if (MenuID==R.id.Exit) {Game.Activity.closeOptionsMenu();}
	}
}
