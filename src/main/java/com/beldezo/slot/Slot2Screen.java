/*
 * Runs a three-reel slot machine screen as a frame-driven state machine, where _Module names the
 * current step and update advances at most one step per frame unless Delay is still counting down.
 * A spin debits the bet, starts and then stops the three wheels, waits until all have stopped,
 * checks the stopped symbols against an ordered rule list and credits any win. Player credit, bet
 * and win or loss counts live in Stat, which is saved after bet changes and after each game.
 * Render draws the wheels first and the background, frame and controls over them.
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

public class Slot2Screen extends SLScreen {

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
	 * Current step of the state machine; each update reads it once and usually sets the next step,
	 * so one step runs per frame.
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
	 * Frames left to pause the state machine; while positive, update only counts it down, though
	 * wheels and buttons still animate below.
	 */
	int Delay = 0;

	/**
	 * Counts win-flash passes in MODULE_SHOW_WIN; reset to 0 before each win display.
	 */
	int FlashWin = 0;

	Random rng = new Random();

	// for test
	int NbSimulation = 0;
	int[] NbCaseSimulation = new int[20];

	/**
	 * Rules are tried in insertion order and the first match pays, so an earlier rule takes
	 * precedence over a later one that also matches.
	 */
	ArrayList<Rule> Rules = new ArrayList<>();
	/**
	 * Rule that matched in the last evaluation, or null when nothing matched; it is read only when
	 * TotalWin is positive.
	 */
	Rule RuleWin = null;

	public Slot2Screen(SLGame game) {
		super(game);

	}

	@Override
	public void createScreen() {
		Background = new SLTexture2D(this, "Slot2_background", 0, 1);
		SlotFrame = new SLTexture2D(this, "SlotFrame", 0, 0);
		PayLine = new SLTexture2D(this, "PayLine", 0, 0);
		PayTable = new SLTexture2D(this, "PayTable_", 2, 36, 68);

		W1 = new SLWheel(this, 205, 75, 110, 250);
		W1.Init("Slot2_Symbol_", new int[] { 2, 6, 4, 6, 5, 6, 1, 4, 2, 6, 5, 4, 2, 3, 4 });

		W2 = new SLWheel(this, 350, 75, 110, 250);
		W2.Init("Slot2_Symbol_", new int[] { 1, 2, 5, 6, 4, 5, 6, 2, 3, 5, 4, 6, 3, 4, 6, 4, 6, 5, 2, 6, 3, 6, 4, 5, 6 });

		W3 = new SLWheel(this, 505, 75, 110, 250);
		W3.Init("Slot2_Symbol_", new int[] { 1, 2, 4, 5, 6, 5, 3, 4, 5, 6, 3, 4, 5, 6 });

		BPlay = new SLButton(this, 644, 378, 150, 100, "btSpin");
		BBetMax = new SLButton(this, 470, 378, 150, 100, "btMax");
		BBetMore = new SLButton(this, 301, 378, 150, 100, "btOne");
		BCredit = new SLButton(this, 7, 378, 100, 100, "btMoney");
		BMenu = new SLButton(this, 133, 378, 150, 100, "btMenu");

		SButton = Sound.LoadSound(R.raw.button);
		SWin = Sound.LoadSound(R.raw.coinsoe2);
		SSpin = Sound.LoadSound(R.raw.spin);

		// Build Rules

		Rules.add(new Rule(200, 1, 3));
		Rules.add(new Rule(30, 2, 3));
		Rules.add(new Rule(20, 3, 3));
		Rules.add(new Rule(10, 4, 3));
		Rules.add(new Rule(8, 5, 3));
		Rules.add(new Rule(3, 6, 3));

		Rule R = new Rule(5, 4, 3, Rule.TYPE_ANY_SYM);
		R.Sym2 = 5;
		Rules.add(R);

		Rules.add(new Rule(2, 6, 2, Rule.TYPE_ANY_PLACE));
		Rules.add(new Rule(1, 6, 1, Rule.TYPE_ANY_PLACE));

	}

	@Override
	public void update(float time) {

		// A pending delay postpones the next state step, e.g. Delay = 20 after a spin starts means
		// the stop command is issued 20 updates later.
		if (Delay > 0) {
			Delay--;
		} else {

			switch (_Module) {
			case MODULE_RESET:
				// Clearing Touch here drops any tap made during the spin or win display, so it
				// cannot trigger a button on arrival in MODULE_WAITACTION.
				Touch = null;
				_Module = MODULE_WAITACTION;
				break;

			case MODULE_IDLE:
				_Module = MODULE_RESET;
				break;

			case MODULE_BEGIN_GAME:
				ShowPayTable = false;

				// Google Analytics
				if (Stat.NbGoogleGames >= 20) {
					Game.GoogleAnalytics("Slot2PlayGame20");
					Stat.NbGoogleGames = 0;
					Stat.SaveStat();
				}

				MessageBox = "";
				TotalWin = 0;

				// The bet is debited when the spin starts, before any result is known;
				// MODULE_WAITACTION only lets play through when Credit is at least TotalBet.
				Stat.Credit -= Stat.TotalBet;
				Stat.CashPlayed += Stat.TotalBet;

				Delay = 20;

				Sound.LoopSound(SSpin);
				W1.Start(0);
				W2.Start(3);
				W3.Start(6);

				_Module = MODULE_STOP_GAME;

				break;

			case MODULE_STOP_GAME:
				W1.Stop(0);
				W2.Stop(8);
				W3.Stop(16);

				_Module = MODULE_STOPING_GAME;

				break;

			case MODULE_TRANSFERT_WIN:

				// Vibration needs a win of at least 20 times the bet, e.g. with a bet of 2 the win
				// must reach 40.
				if (Stat.Vibrate && TotalWin >= Stat.TotalBet * 20) {
					Vibrator r = (Vibrator) Activity.getSystemService(Context.VIBRATOR_SERVICE);
					r.vibrate(100);
				}

				Stat.Credit += TotalWin;
				Stat.CashWin += TotalWin;

				if (TotalWin > 0) {
					Sound.PlaySound(SWin);

					if (TotalWin == 1)
						MessageBox = "You win " + TotalWin + " credit";

					else
						MessageBox = "You win " + TotalWin + " credits";

					Stat.GameWin++;

				} else {
					MessageBox = "Game Over";
					Stat.GameLose++;
				}

				FlashWin = 0;

				// Only a win goes through the flashing display; a loss goes straight to ending the
				// game.
				if (TotalWin > 0)
					_Module = MODULE_SHOW_WIN;
				else
					_Module = MODULE_END_GAME;

				break;

			case MODULE_END_GAME:
				W1.ShowStopSym();
				W2.ShowStopSym();
				W3.ShowStopSym();

				Stat.SaveStat();
				_Module = MODULE_RESET;
				break;

			case MODULE_EVALUATE_WIN:
				RuleWin = null;
				for (final Rule RR : Rules) {

					if (RR.CheckWin(W1.GetStopSym(), W2.GetStopSym(), W3.GetStopSym())) {
						RuleWin = RR;
						// The payout scales with the bet, e.g. a rule with Odds 10 and a bet of 3
						// gives TotalWin 30.
						TotalWin = RR.Odds * Stat.TotalBet;
						break;
					}
				}

				_Module = MODULE_TRANSFERT_WIN;
				break;

			case MODULE_SHOW_WIN:
				Delay = 7;

				// NbSym of the winning rule sets how many wheels flash, counting from the first
				// wheel.
				if (RuleWin.NbSym >= 1)
					W1.ToggleStopSym();

				if (RuleWin.NbSym >= 2)
					W2.ToggleStopSym();

				if (RuleWin.NbSym >= 3)
					W3.ToggleStopSym();

				// FlashWin is tested before incrementing, so passes with 0 through 5 toggle,
				// giving six toggles seven updates apart before the game ends.
				if (FlashWin++ >= 5)
					_Module = MODULE_END_GAME;

				// A tap cuts the win display short and goes straight to ending the game.
				if (Touch != null) {
					Delay = 0;
					_Module = MODULE_END_GAME;
					Touch = null;
				}
				
				break;

			case MODULE_SIMULATION:
				Log.d("RVG", NbSimulation + "");

				// Each pass logs the counter; the check happens before the increment, so the step
				// returns to reset on its 1001st pass.
				if (NbSimulation++ >= 1000)
					_Module = MODULE_RESET;

				break;

			case MODULE_STOPING_GAME:
				// The spin loop sound stops only once all three wheels report stopped.
				if (W1.isStoped() && W2.isStoped() && W3.isStoped()) {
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

			case MODULE_WAITACTION:
				// Every button is checked against the same touch, so if two overlapped, the later
				// check would set the final _Module.
				if (Touch != null) {

					if (BPlay.isTouched(Touch)) {
						// Without enough credit for the bet, the tap is ignored and the state
						// resets.
						if (Stat.Credit >= Stat.TotalBet) {
							Sound.PlaySound(SButton);
							_Module = MODULE_BEGIN_GAME;
						} else
							_Module = MODULE_RESET;
					}

					if (BBetMore.isTouched(Touch)) {
						Sound.PlaySound(SButton);

						Stat.TotalBet++;
						// The bet steps up and wraps back to 1 past 3 or past the credit, e.g.
						// credit 2 and bet 2 becomes 3, which exceeds credit, so it wraps to 1.
						if (Stat.TotalBet > 3 || Stat.TotalBet > Stat.Credit)
							Stat.TotalBet = 1;

						Stat.SaveStat();

						_Module = MODULE_RESET;
					}

					if (BBetMax.isTouched(Touch)) {
						Sound.PlaySound(SButton);

						Stat.TotalBet = 3;
						// With fewer than 3 credits the max bet drops to the whole credit, but
						// not below 1, so with 0 credit the spin is refused.
						if (Stat.Credit < Stat.TotalBet)
							Stat.TotalBet = Math.max(Stat.Credit, 1);

						Stat.SaveStat();

						_Module = MODULE_RESET;
					}

					if (BCredit.isTouched(Touch)) {
						Sound.PlaySound(SButton);

						Stat.Credit += 100;

						_Module = MODULE_RESET;
					}

					if (BMenu.isTouched(Touch)) {
						Sound.PlaySound(SButton);

						Game.Activity.runOnUiThread(new Runnable() {
							public void run() {
								Game.Activity.openOptionsMenu();
							}
						});

						_Module = MODULE_RESET;
					}

					// Any tap while waiting hides the pay table opened from the menu.
					ShowPayTable = false;
					Touch = null;
				}

				break;
			}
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

	@Override
	public void render(float time) {
		// Clearing to white each frame removes the previous frame before the layers are redrawn.
		Gdx.graphics.getGL10().glClearColor(1, 1, 1, 0);
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

		Game.ShowBanner();

		// Wheels go first so the background, frame and pay line images drawn next lie on top of
		// them.
		W1.render(time);
		W2.render(time);
		W3.render(time);

		Background.render(time);
		SlotFrame.render(time);
		PayLine.render(time);

		font.setScale(0.6f);
		font.setColor(1, 1, 1, 1);
		RenderTextCenter(font, MessageBox, 400, 383);

		fontDigital.setScale(1);
		fontDigital.setColor(1, 0, 0, 1);
		RenderTextCenter(fontDigital, Stat.Credit + "", 710, 345);
		RenderTextCenter(fontDigital, Stat.TotalBet + "", 710, 165);

		// The pay table draws above the texts but below the buttons.
		if (ShowPayTable)
			PayTable.render(time);

		BPlay.render(time);
		BBetMax.render(time);
		BBetMore.render(time);
		BCredit.render(time);
		BMenu.render(time);
	}

	public void GoToStatScreen() {
		Game.GoogleAnalytics("OptionScren");
		Game.Activity.runOnUiThread(new Runnable() {
			public void run() {
				Game.Activity.openOptionsMenu();
			}
		});

	}

	@Override
	public boolean keyDown(int keycode) {

		// Back returns to the game selection screen and reports the key as handled; other keys are
		// passed on.
		if (keycode == Keys.BACK) {
			Game.setScreen("SelectGame", null);
			return true;
		}

		return false;
	}

	@Override
	public void MenuSelect(int MenuID) {
		if (MenuID == R.id.Options) {
			Game.GoogleAnalytics("OptionScren");
			Game.setScreen("OptionScreen", "Slot2Screen");
		}

		// The Statistics menu entry shows the pay table, which stays up until the next tap in
		// MODULE_WAITACTION or the next spin start.
		if (MenuID == R.id.Statistics)
			ShowPayTable = true;

		if (MenuID == R.id.Exit) {
			Game.Activity.closeOptionsMenu();
		}

	}

}
