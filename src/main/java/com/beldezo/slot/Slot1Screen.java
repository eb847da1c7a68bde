/*
 * A three-reel slot machine screen driven by a per-frame state machine in update, which walks
 * _Module from waiting for button touches, through charging the bet and spinning the three wheels,
 * to evaluating the stopped symbols against the rule list, paying out, flashing the win and saving
 * stats. The Delay counter pauses that state machine for a number of frames, while wheels and
 * buttons still animate every frame. Touch is shared with the framework and consumed by the states
 * that read it. createScreen must run before update or render, since every texture, wheel and
 * button starts null.
 */
package com.beldezo.slot;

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

public class Slot1Screen extends SLScreen
{
	
	/**
	 * Only distinctness matters for these values; a spin passes through STOP_GAME (42),
	 * STOPING_GAME (40) and STOPED_GAME (41) in that order, not in numeric order.
	 */
	public final int	MODULE_IDLE					= 1;
	public final int	MODULE_RESET				= 2;
	public final int	MODULE_WAITACTION			= 3;
	public final int	MODULE_BEGIN_GAME			= 4;
	public final int	MODULE_STOP_GAME			= 42;
	public final int	MODULE_STOPING_GAME			= 40;
	public final int	MODULE_STOPED_GAME			= 41;
	public final int	MODULE_SHOW_BALL			= 5;
	public final int	MODULE_EVALUATE_WIN			= 6;
	public final int	MODULE_TRANSFERT_WIN		= 7;
	public final int	MODULE_END_GAME				= 8;
	public final int	MODULE_SHOW_WIN				= 12;
	public final int	MODULE_AUTO_PLAY			= 9;
	public final int	MODULE_SIMULATION			= 10;

	/**
	 * Starts at IDLE, which moves to RESET on the first unpaused frame.
	 */
	int			_Module							= MODULE_IDLE;

	SLTexture2D Background						= null;
	SLTexture2D SlotFrame						= null;
	SLTexture2D PayLine							= null;
	SLTexture2D PayTable						= null;

	SLWheel		W1								= null;
	SLWheel		W2								= null;
	SLWheel		W3								= null;

	SLButton	BPlay							= null;
	SLButton	BBetMore						= null;
	SLButton	BBetMax							= null;
	SLButton	BCredit							= null;
	SLButton	BMenu							= null;

	boolean 	ShowPayTable 					= false;
	
	public final int	VIEW_SMALL				= 1;
	public final int	VIEW_BIG				= 2;

	/**
	 * Sound handles returned by Sound.LoadSound in createScreen; they stay 0 until then.
	 */
	int SButton		 								= 0;
	int SWin 										= 0;
	int SSpin 										= 0;

	/**
	 * MessageBox is drawn above the buttons each frame; TotalWin holds the payout of the current
	 * spin and is cleared when a game begins.
	 */
	String	MessageBox								= "Game Over";
	int		TotalWin								= 0;
	
	/**
	 * Delay counts update calls left before the state machine runs again; FlashWin counts how many
	 * flash toggles MODULE_SHOW_WIN has done.
	 */
	int		Delay									= 0;
	int		FlashWin								= 0;

	Random	rng										= new Random();
	/**
	 * Counter for MODULE_SIMULATION, which returns to RESET once it has passed 1000.
	 */
	int		NbSimulation							= 0;
	int[]	NbCaseSimulation						= new int[20];
	
	//------------------------------------------------------------------------
	//--- Slot rule
	//------------------------------------------------------------------------
	ArrayList<Rule> Rules							= new ArrayList<Rule>();
	/**
	 * First rule that matched the last stopped symbols, or null when none did; MODULE_SHOW_WIN
	 * reads its NbSym, and that state is only entered when TotalWin is above zero, which needs a
	 * match.
	 */
	Rule			RuleWin							= null;
	
	
	//************************************************************************************************
	//*** Constructor
	//************************************************************************************************
	public Slot1Screen(SLGame game) 
	{
		super(game);
	}
	
	//************************************************************************************************
	//*** Create screen
	//************************************************************************************************
	@Override
	public void createScreen() 
	{
		Background  	= new SLTexture2D( this, "Slot1_background", 0, 1 );
		SlotFrame 		= new SLTexture2D( this, "SlotFrame", 0, 0 );
		PayLine 		= new SLTexture2D( this, "PayLine", 0, 0 );
		PayTable 		= new SLTexture2D( this, "PayTable", 36, 68 );

		W1 		 		= new SLWheel( this, 205,75,110,250 ); 
		// Symbol ids on each reel strip; W2 has 25 positions against 15 and 14 on the others, and
		// symbol 1 appears exactly once on every strip.
		W1.Init( "Slot1_Symbol_",new int[]{2,6,4,6,5,6,1,4,2,6,5,4,2,3,4} );
		
		W2 		 		= new SLWheel( this, 350,75,110,250 ); 
		W2.Init( "Slot1_Symbol_",new int[]{1,2,5,6,4,5,6,2,3,5,4,6,3,4,6,4,6,5,2,6,3,6,4,5,6} );

		W3 		 		= new SLWheel( this, 505,75,110,250 ); 
		W3.Init( "Slot1_Symbol_",new int[]{1,2,4,5,6,5,3,4,5,6,3,4,5,6} );

		BPlay 	 		= new SLButton( this, 644,378,150,100, "btSpin");
		BBetMax	 		= new SLButton( this, 470,378,150,100, "btMax");
		BBetMore 		= new SLButton( this, 301,378,150,100, "btOne");
		BCredit 		= new SLButton( this, 7,378,100,100,   "btMoney");
		BMenu	 		= new SLButton( this, 133,378,150,100,"btMenu");

		SButton			= Sound.LoadSound( R.raw.button );
		SWin			= Sound.LoadSound( R.raw.coinsoe2 );
		SSpin			= Sound.LoadSound( R.raw.spin );

    	//------------------------------------------------------------------------
    	//--- Single Symbol
    	//------------------------------------------------------------------------
    	Rules.add( new Rule( 200, 1, 3 ) );
    	// List order matters: MODULE_EVALUATE_WIN stops at the first rule whose CheckWin is true,
    	// so an earlier rule hides any later one that would also match.
    	Rules.add( new Rule(  30, 2, 3 ) );
    	Rules.add( new Rule(  20, 3, 3 ) );
    	Rules.add( new Rule(  10, 4, 3 ) );
    	Rules.add( new Rule(   8, 5, 3 ) );
    	Rules.add( new Rule(   3, 6, 3 ) );
    	//------------------------------------------------------------------------
    	//--- 2 symbol
    	//------------------------------------------------------------------------
    	Rule R = new Rule( 5, 4, 3, Rule.TYPE_ANY_SYM );
    	// Sym2 is set after construction, because this constructor call only takes one symbol.
    	R.Sym2 = 5;
    	Rules.add(R);
    	
    	//------------------------------------------------------------------------
    	//--- 2 Lucky7
    	//------------------------------------------------------------------------
    	Rules.add( new Rule(  2, 6, 2, Rule.TYPE_ANY_PLACE ) );
    	Rules.add( new Rule(  1, 6, 1, Rule.TYPE_ANY_PLACE ) );
	}
	
	//************************************************************************************************
	//*** Update screen
	//************************************************************************************************
	@Override
	public void update(float time) 
	{
		// While Delay counts down no state runs, but the wheel and button updates below still
		// happen, so animations continue during the pause.
		if( Delay > 0)
		{
			Delay--;
		}
		else
		{
			switch( _Module )
			{
				case MODULE_IDLE:
					//------------------------------------------------------------------------
					//--- Nothing to do
					//------------------------------------------------------------------------
					_Module = MODULE_RESET;
					break;
			
				// Dropping Touch here discards any tap made during a spin or a win flash, so it is
				// never read as a button press in WAITACTION.
				case MODULE_RESET:
					//------------------------------------------------------------------------
					//--- Reset all
					//------------------------------------------------------------------------
					Touch 				= null;
					_Module				= MODULE_WAITACTION;
					break;
			
				case MODULE_WAITACTION:
					//------------------------------------------------------------------------
					//--- Wait User Play Action
					//------------------------------------------------------------------------
					if( Touch != null )
					{
						// Each button is tested separately against the same touch; Play is refused
						// when Credit is below TotalBet and the screen simply resets.
						if( BPlay.isTouched( Touch ))
						{
							if( Stat.Credit >= Stat.TotalBet )
							{
								Sound.PlaySound( SButton );
								_Module = MODULE_BEGIN_GAME;
							}
							else
							{
								_Module = MODULE_RESET;	
							}
						}
						if( BBetMore.isTouched(Touch ))
						{
							Sound.PlaySound( SButton );
							Stat.TotalBet++;
							// The bet cycles 1, 2, 3, 1 and never exceeds Credit, e.g. Credit 2
							// with bet 2 goes to 3, which is above Credit, so it falls back to 1;
							// with Credit 0 it also becomes 1.
							if( Stat.TotalBet > 3 || Stat.TotalBet > Stat.Credit)
							{
								Stat.TotalBet = 1;
							}
							Stat.SaveStat();
				    		_Module = MODULE_RESET;	
						}
						if( BBetMax.isTouched(Touch))
						{
							Sound.PlaySound( SButton );
							Stat.TotalBet = 3;
							if( Stat.Credit < Stat.TotalBet )
							{
								// With fewer than 3 credits the bet is capped at Credit, but not
								// below 1, so with 0 credit Play is refused.
								Stat.TotalBet = Math.max( Stat.Credit, 1 );
							}
							Stat.SaveStat();
				    		_Module = MODULE_RESET;	
						}
						if( BCredit.isTouched(Touch))
						{
							Sound.PlaySound( SButton );
							// The added credit is not saved here; it is only written by the next
							// SaveStat, on a bet change or at the end of a game.
							Stat.Credit+=100;
				    		_Module = MODULE_RESET;	
						}
						if( BMenu.isTouched(Touch))
						{
							Sound.PlaySound( SButton );
							// openOptionsMenu is an Android UI call, so it is posted with
							// runOnUiThread instead of being run on the thread calling update.
							Game.Activity.runOnUiThread( new Runnable() 
								{
									@Override
									public void run() 
									{
										Game.Activity.openOptionsMenu();
									}
								
								});
				    		_Module = MODULE_RESET;	
						}

						// Any touch in this state hides the pay table and is consumed, even one
						// that hits no button.
						ShowPayTable = false;
						Touch = null;
					}
					break;

				case MODULE_BEGIN_GAME:
					//--------------------------------------------------------------------------------------
					//--- Begin Game
					//--------------------------------------------------------------------------------------
					ShowPayTable = false;
					// Once the game counter reaches 20 an analytics event is sent and the counter
					// restarts at 0.
					if( Stat.NbGoogleGames >= 20 )
					{
						Game.GoogleAnalytics( "Slot1PlayGame20" );
						Stat.NbGoogleGames = 0;
						Stat.SaveStat();
					}

					MessageBox = "";
					TotalWin = 0;
					// The bet is taken before the wheels start, so Credit already reflects the
					// stake while the wheels spin.
					Stat.Credit -= Stat.TotalBet;
					Stat.CashPlayed += Stat.TotalBet;

					// The 20-frame Delay keeps the wheels spinning before MODULE_STOP_GAME issues
					// the Stop calls.
					Delay = 20;
					Sound.LoopSound( SSpin );
					W1.Start( 0 );
					W2.Start( 3 );
					W3.Start( 6 );
					_Module = MODULE_STOP_GAME;
					break; 
					
				case MODULE_STOP_GAME:
					//--------------------------------------------------------------------------------------
					//--- Stop Game
					//--------------------------------------------------------------------------------------
					W1.Stop( 0 );
					W2.Stop( 8 );
					W3.Stop( 16 );
					_Module = MODULE_STOPING_GAME;
					break; 
					
				case MODULE_STOPING_GAME:
					//--------------------------------------------------------------------------------------
					//--- wait for all wheel to stop
					//--------------------------------------------------------------------------------------
					if( W1.isStoped() && W2.isStoped() && W3.isStoped() )
					{
						// The looping spin sound stops only when all three wheels report stopped;
						// until then this state is polled every frame.
						Sound.StopLoop();
						_Module = MODULE_STOPED_GAME;
					}
					break; 

				case MODULE_STOPED_GAME:
					//--------------------------------------------------------------------------------------
					//---All wheel is stoped, look the result
					//--------------------------------------------------------------------------------------
					Log.d( "RVG", "" + W1.GetStopSym());
					Log.d( "RVG", "" + W2.GetStopSym());
					Log.d( "RVG", "" + W3.GetStopSym());

					_Module = MODULE_EVALUATE_WIN;
					break; 

				case MODULE_EVALUATE_WIN:
					//------------------------------------------------------------------
					//--- Check Symbol stop
					//------------------------------------------------------------------
					RuleWin = null;
					// Payout is the matched rule's Odds times the bet, e.g. a rule with Odds 30
					// matched at TotalBet 3 gives TotalWin 90.
					for( Rule RR : Rules )
					{
						if( RR.CheckWin( W1.GetStopSym(), W2.GetStopSym(), W3.GetStopSym()))
						{
							RuleWin = RR;
							TotalWin   = RR.Odds * Stat.TotalBet;
							break;
						}
					}

					_Module = MODULE_TRANSFERT_WIN;
					break;
					
				// Vibration needs the option on and a win of at least 20 times the bet, e.g. a bet
				// of 2 needs TotalWin 40 or more.
				case MODULE_TRANSFERT_WIN:
					//--------------------------------------------------------------------------------------
					//--- Check win and shoct score
					//--------------------------------------------------------------------------------------
					if( Stat.Vibrate && TotalWin >= Stat.TotalBet*20 )
						((Vibrator) Activity.getSystemService("vibrator")).vibrate(100);
					// Credit and CashWin are added to even on a loss, when TotalWin is 0 and the
					// sums are unchanged.
					Stat.Credit += TotalWin;
					Stat.CashWin += TotalWin;
					if( TotalWin > 0 )
					{
						Sound.PlaySound( SWin );
						// Singular wording for exactly one credit, plural otherwise.
						if( TotalWin == 1 )
							MessageBox = "You win " + TotalWin + " credit";
						else
							MessageBox = "You win " + TotalWin + " credits";
						Stat.GameWin++;
					}else
					{
						MessageBox = "Game Over";
						Stat.GameLose++;
					}
					//--- Reset old info
					FlashWin = 0;

					// Wins go through the flashing state first; losses go straight to END_GAME.
					if( TotalWin > 0 )
					{
						_Module = MODULE_SHOW_WIN;
					}
					else
					{
						_Module = MODULE_END_GAME;
					}
					break;

				case MODULE_END_GAME:
					// Runs after the flashing too, so each wheel ends on ShowStopSym whatever
					// toggle state the flashing left.
					W1.ShowStopSym();
					W2.ShowStopSym();
					W3.ShowStopSym();
					// Stats are written once per game, here, after the payout is added.
					Stat.SaveStat();
					_Module = MODULE_RESET;
					break;

				case MODULE_AUTO_PLAY:
					break;

				case MODULE_SIMULATION:
					//--------------------------------------------------------------------------------------
					//--- Automatic Play Simulation
					//--------------------------------------------------------------------------------------
					Log.d( "RVG", ""+NbSimulation);
					// Post-increment compares the old value, so the state ends on the call where
					// NbSimulation was 1000.
					if( NbSimulation++ >= 1000 )
						_Module = MODULE_RESET;
					break;

				case MODULE_SHOW_WIN:
					//--------------------------------------------------------------------------------------
					//--- Flash the winning symbols
					//--------------------------------------------------------------------------------------
					Delay = 7;
					// Wheels flash from the left by the rule's NbSym, e.g. NbSym 2 toggles W1 and
					// W2 only.
					if( RuleWin.NbSym >= 1 )
						W1.ToggleStopSym();
					if( RuleWin.NbSym >= 2 )
						W2.ToggleStopSym();
					if( RuleWin.NbSym >= 3 )
						W3.ToggleStopSym();

					if( FlashWin++ >= 5 )
					{
						_Module = MODULE_END_GAME;
					}
			    	// A touch skips the remaining flashes; Delay is cleared so END_GAME runs on
			    	// the next frame.
			    	if( Touch != null )
			    	{
			    		Delay = 0;
			    		_Module = MODULE_END_GAME;	
			    		Touch = null;
			    	}
					break;
			}
		}
		
		//--------------------------------------------------------------------------------------
		// Animation & control
		//--------------------------------------------------------------------------------------
		W1.update( time );
		W2.update( time );
		W3.update( time );

		BPlay.update( time );
		BBetMax.update( time );
		BBetMore.update( time );
		BCredit.update( time );
		BMenu.update( time );
	}
	
	//************************************************************************************************
	//*** Render
	//************************************************************************************************
	@Override
	public void render(float time) 
	{
		// The wheels are drawn before Background and SlotFrame, so those layers are drawn over
		// them.
		Gdx.graphics.getGL10().glClearColor( 1, 1, 1, 0 );
		Gdx.graphics.getGL10().glClear( GL10.GL_COLOR_BUFFER_BIT );
	
		Game.ShowBanner();
		W1.render( time );
		W2.render( time );
		W3.render( time );

		Background.render( time );
		SlotFrame.render( time );
		PayLine.render( time );
		
		font.setScale( 0.6f );
		font.setColor( 1, 1, 1, 1 );
		// The centred message sits between the bet buttons and the reels; the credit and bet
		// digits are drawn in red on the right side.
		RenderTextCenter( font, MessageBox, 400,383 );

		fontDigital.setScale( 1.0f );
		fontDigital.setColor( 1, 0, 0, 1 );
		RenderTextCenter( fontDigital, Stat.Credit + "", 710, 345 );
		RenderTextCenter( fontDigital, Stat.TotalBet + "", 710, 165 );

		if( ShowPayTable )
			PayTable.render( time );

		// Buttons are drawn last, over the pay table when it is shown.
		BPlay.render( time );
		BBetMax.render( time );
		BBetMore.render( time );
		BCredit.render( time );
		BMenu.render( time );
	}

	//--------------------------------------------------------------------------
	//---Open the options menu
	//--------------------------------------------------------------------------
	public void GoToStatScreen()
	{
		// Sends an analytics event, then posts openOptionsMenu to the UI thread in the same way as
		// the Menu button.
		Game.GoogleAnalytics( "OptionScren" );
		Game.Activity.runOnUiThread( new Runnable() 
			{
				@Override
				public void run() 
				{
					Game.Activity.openOptionsMenu();
				}
			
			});
	}

	//----------------------------------------------------------------------------------------
	//--- Key Event
	//----------------------------------------------------------------------------------------
    @Override
    public boolean keyDown(int keycode) {
        // Back returns to the game selection screen; returning true marks the key as handled, and
        // other keys return false.
        if(keycode == Keys.BACK) {
    		Game.setScreen( "SelectGame", null );
    		return true;
        }
        return false;
    }	
	//----------------------------------------------------------------------------------------
	//--- Menu select
	//----------------------------------------------------------------------------------------
	@Override
	public void MenuSelect( int MenuID )
	{
		// Statistics only shows the pay table; the next touch in WAITACTION or a new game hides it
		// again.
		if( MenuID == R.id.Options )
		{
			Game.GoogleAnalytics( "OptionScren" );
			Game.setScreen( "OptionScreen", "Slot1Screen" );
		}
		if( MenuID == R.id.Statistics )
		{
			ShowPayTable = true;
		}
		if( MenuID == R.id.Exit )
		{
			Game.Activity.closeOptionsMenu();
		}
	}

}
