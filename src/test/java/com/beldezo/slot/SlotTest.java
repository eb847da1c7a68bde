/*
 * Plays each of the nine slots through GameDriver. It rigs the wheels by reflection, spins, and
 * checks credit, messages, sounds, vibration, statistics and preferences. It checks that the bet
 * controls keep the bet between 1 and 3 and within the credit. It also opens the menu, options and
 * pay table from each slot. Every loop ends with back, so the next slot is opened from the
 * chooser.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLStatInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SlotTest extends GameDriver
{
	/**
	 * X positions of the slot's controls in game coordinates. All of them lie on the button row at
	 * Y = ROW.
	 */
	static final int SPIN = 719, MAX = 545, ONE = 376, CREDIT = 57, MENU = 208, ROW = 428;

	SLStatInfo stat;

	@Before
	public void startGame()
	{
		start();
		stat = game.Stat;
	}

	/** Gives each wheel a strip of one symbol, so that the next spin stops on those symbols. */
	static void rig(SLScreen slot, int s1, int s2, int s3)
	{
		int[] symbols = { s1, s2, s3 };
		for (int w = 0; w < 3; w++)
		{
			// A strip of six identical symbols leaves the wheel one symbol to stop on, whatever
			// stop the spin picks.
			int[] strip = new int[6];
			Arrays.fill(strip, symbols[w]);
			set(get(slot, "W" + (w + 1)), "WH", strip);
		}
	}

	static int module(SLScreen slot)
	{
		return get(slot, "_Module");
	}

	/** Touches Spin and waits until the game is over: the slot waits again or shows its win. */
	static void spin(GameDriver driver)
	{
		// The screen is taken before the tap, so the wait keeps reading this slot's _Module.
		SLScreen slot = driver.game.screen;
		driver.tap(SPIN, ROW);
		// A loss ends in WAITACTION, and a win stops in SHOW_WIN while it is shown.
		driver.waitFor(() -> module(slot) == WAITACTION || module(slot) == SHOW_WIN);
	}

	@Test
	public void eachSlotTakesTheBetSpinsPaysAndSaves()
	{
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		ShadowSoundPool sounds = shadowOf((SoundPool) get(game.Sound, "SndPool"));
		for (int n = 1; n <= 9; n++)
		{
			String slotName = "slot " + n;
			openSlot(n);
			SLScreen slot = game.screen;
			// Credit and bet are set on every pass, so the sums below do not depend on earlier
			// slots.
			stat.Credit = 1000;
			stat.TotalBet = 3;
			int wins = stat.GameWin, losses = stat.GameLose;
			sounds.clearPlayed();
			ShadowVibrator.reset();

			rig(slot, 1, 1, 1);
			spin(this);
			assertEquals(slotName, SHOW_WIN, module(slot));
			// The bet is 3 and three 1s pay 200 per credit bet, so the credit is 1000 - 3 + 600 =
			// 1597.
			assertEquals(slotName, 1000 - 3 + 600, stat.Credit);
			assertEquals(slotName, "You win 600 credits", get(slot, "MessageBox"));
			assertTrue(slotName, sounds.wasResourcePlayed(R.raw.button));
			assertTrue(slotName, sounds.wasResourcePlayed(R.raw.coinsoe2));
			// A win vibrates for 100 ms, and the loss below vibrates for none.
			assertEquals(slotName, 100, vibrator.getMilliseconds());
			// A tap at (400, 30) skips the win flashing; FlashWin below 6 shows it stopped early.
			tap(400, 30);
			waitFor(() -> module(slot) == WAITACTION);
			assertTrue(slotName + " flashing skipped", (int) get(slot, "FlashWin") < 6);
			assertEquals(slotName, wins + 1, stat.GameWin);
			assertEquals(slotName, 1597, saved().getInt("Credit", 0));

			ShadowVibrator.reset();
			rig(slot, 2, 3, 4);
			spin(this);
			// The loss takes the bet, 1597 - 3, and GameLose is saved at once.
			assertEquals(slotName, 1597 - 3, stat.Credit);
			assertEquals(slotName, "Game Over", get(slot, "MessageBox"));
			assertEquals(slotName, 0, vibrator.getMilliseconds());
			assertEquals(slotName, losses + 1, saved().getInt("GameLose", 0));

			pressBack();
		}
	}

	@Test
	public void eachSlotsBetControlsKeepTheBetWithinOneToThreeAndTheCredit()
	{
		for (int n = 1; n <= 9; n++)
		{
			String slotName = "slot " + n;
			openSlot(n);
			stat.Credit = 1000;
			stat.TotalBet = 1;
			// ONE raises the bet by one and wraps from 3 back to 1. MAX sets 3 and saves it, and
			// CREDIT adds 100 credits.
			tap(ONE, ROW);
			assertEquals(slotName, 2, stat.TotalBet);
			tap(ONE, ROW);
			tap(ONE, ROW);
			assertEquals(slotName, 1, stat.TotalBet);
			tap(MAX, ROW);
			assertEquals(slotName, 3, stat.TotalBet);
			assertEquals(slotName, 3, saved().getInt("TotalBet", 0));
			tap(CREDIT, ROW);
			assertEquals(slotName, 1100, stat.Credit);

			stat.Credit = 2;
			// The bet is still 3, so ONE wraps it to 1. The next two taps go to 2, then, since 3
			// is past the credit of 2, back to 1. MAX then gives the credit, 2.
			tap(ONE, ROW);
			assertEquals(slotName + ": past the credit", 1, stat.TotalBet);
			tap(ONE, ROW);
			tap(ONE, ROW);
			assertEquals(slotName + ": past the credit", 1, stat.TotalBet);
			tap(MAX, ROW);
			assertEquals(slotName + ": capped at the credit", 2, stat.TotalBet);

			// A bet of 3 with a credit of 2 makes Spin refuse to play: _Module stays WAITACTION
			// and the credit is unchanged.
			stat.TotalBet = 3;
			tap(SPIN, ROW);
			assertEquals(slotName + ": play refused", WAITACTION, module(game.screen));
			assertEquals(slotName + ": play refused", 2, stat.Credit);
			pressBack();
		}
	}

	@Test
	public void eachSlotsMenuOpensOptionsShowsThePayTableAndCloses()
	{
		for (int n = 1; n <= 9; n++)
		{
			String slotName = "Slot" + n + "Screen";
			openSlot(n);
			SLScreen slot = game.screen;
			// The MENU control on the slot's row opens the Android options menu.
			tap(MENU, ROW);
			assertEquals(slotName, Arrays.asList("Options", "Statistics", "Exit"), menuTitles());
			shadowOf(activity).clickMenuItem(R.id.Exit);
			assertTrue(slotName, menuTitles().isEmpty());
			// Robolectric's window shows a closed options panel again only once its menu is
			// invalidated.
			activity.invalidateOptionsMenu();

			shadowOf(activity).clickMenuItem(R.id.Options);
			assertEquals(slotName, "OptionScreen", screenName());
			tap(730, 447);
			// Quitting the options screen returns to this very slot object.
			assertEquals(slotName, slot, game.screen);

			shadowOf(activity).clickMenuItem(R.id.Statistics);
			// From a slot, Statistics shows the slot's pay table rather than the options screen,
			// and a tap at the top closes it.
			assertTrue(slotName, get(slot, "ShowPayTable"));
			tap(400, 30);
			assertFalse(slotName, get(slot, "ShowPayTable"));
			pressBack();
		}
	}
}
