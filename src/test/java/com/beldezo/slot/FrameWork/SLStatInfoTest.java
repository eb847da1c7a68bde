/*
 * Builds a new SlotGame on a bare Robolectric activity for each load, so every load reads the
 * saved preferences afresh. The tests check the first-launch defaults and that saved values load
 * back with the launch count raised. They also check what Reset clears and saves.
 */
package com.beldezo.slot.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.beldezo.slot.SlotGame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SLStatInfoTest
{
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	SLStatInfo load()
	{
		// Each call builds a new SlotGame, which counts as one more launch.
		return new SlotGame(activity, null).Stat;
	}

	@Test
	public void firstLaunchDefaultsThenWhatIsSavedLoadsBack()
	{
		SLStatInfo first = load();
		assertEquals(1000, first.Credit);
		assertEquals(3, first.TotalBet);
		assertFalse(first.PlayMusic);
		first.Credit = 42;
		first.NetWorkAchSend.add(7);
		first.SaveStat();

		SLStatInfo second = load();
		assertEquals(42, second.Credit);
		// This is the second SlotGame built in this test, so the launch count is 2.
		assertEquals(2, second.NbLaunch);
		assertEquals(Arrays.asList(7), second.NetWorkAchSend);
	}

	@Test
	public void resetClearsThePlayAndSavesButKeepsLaunchesAndMusic()
	{
		SLStatInfo stat = load();
		stat.Credit = 5;
		stat.TotalBet = 3;
		stat.GameWin = 4;
		stat.Vibrate = false;
		stat.PlayMusic = true;
		stat.Reset();

		assertEquals(100, stat.Credit);
		assertEquals(1, stat.TotalBet);
		assertEquals(0, stat.GameWin);
		assertTrue(stat.Vibrate);
		assertTrue(stat.PlayMusic);
		// Reset keeps the launch count and music setting. The preferences already hold Credit 100,
		// so Reset also saves.
		assertEquals(1, stat.NbLaunch);
		assertEquals(100, activity.getSharedPreferences("RVGSLOT", Context.MODE_PRIVATE).getInt("Credit", 0));
	}
}
