/*
 * Checks framework parts of a running game: texture lookups in the bank and setScreen with a class
 * that does not exist. It also checks where the wheels stop and what they pay. The last test spins
 * slot 1 once at random and compares the credit with its own reading of the pay table. It then
 * rigs the wheels for two known wins.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldezo.slot.FrameWork.SLScreen;
import com.beldezo.slot.FrameWork.SLTexutreBank;
import com.beldezo.slot.FrameWork.SLWheel;
import com.beldezo.slot.FrameWork.SLWheelSym;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest extends GameDriver
{
	@Before
	public void startGame()
	{
		start();
	}

	@Test
	public void textureBankFindsRegionsByNameAndIndexAndNullWhenAbsent()
	{
		SLTexutreBank bank = game.TextureBank;
		assertEquals(800, bank.getTexture("SlotFrame").getRegionWidth());
		// The same object comes back on both calls, so lookups hand out a shared region rather
		// than a new one.
		assertSame(bank.getTexture("SlotFrame"), bank.getTexture("SlotFrame"));
		assertNull(bank.getTexture("NoSuchRegion"));
		// Frames of "Slot3_Symbol_" run up to index 6, so index 7 gives null.
		assertEquals(6, bank.getFrame("Slot3_Symbol_", 6).index);
		assertNull(bank.getFrame("Slot3_Symbol_", 7));
	}

	@Test
	public void setScreenOnAMissingClassKeepsTheCurrentScreen()
	{
		SLScreen chooser = game.screen;
		// "Elsewhere" would have been the new screen's parent. The chooser stays, and so does its
		// own Parent, the logo screen.
		game.setScreen("NoSuchScreen", "Elsewhere");
		assertSame(chooser, game.screen);
		assertEquals("LogoScreen", chooser.Parent);
	}

	@Test
	public void wheelsStopOnASymbolOfTheirStripAtThePayLineAndTheFirstMatchingRulePays()
	{
		openSlot(1);
		SLScreen slot = game.screen;
		game.Stat.Credit = 1000;
		game.Stat.TotalBet = 1;
		SlotTest.spin(this);
		int[] stops = new int[3];
		for (int w = 0; w < 3; w++)
		{
			SLWheel wheel = get(slot, "W" + (w + 1));
			SLWheelSym stop = get(wheel, "TStop");
			// The stop symbol lies one third of the wheel height past the wheel's Y, within a
			// pixel: the pay line.
			assertTrue(Math.abs(stop.Y - (wheel.Y + wheel.Height / 3)) < 1);
			stops[w] = wheel.GetStopSym();
			int symbol = stops[w];
			assertTrue(Arrays.stream((int[]) get(wheel, "WH")).anyMatch(s -> s == symbol));
		}
		// A bet of 1 leaves 999 credits, and the win read from the three stops is added to it.
		assertEquals(999 + expectedWin(stops), game.Stat.Credit);
		waitFor(() -> SlotTest.module(slot) == WAITACTION);

		SlotTest.rig(slot, 6, 6, 6);
		SlotTest.spin(this);
		// At bet 1, three 6s pay the line value 3. Three 4s then pay the line value 10, not the 5
		// of the any-4-or-5 rule below it, because the first matching rule pays.
		assertEquals("You win 3 credits", get(slot, "MessageBox"));
		waitFor(() -> SlotTest.module(slot) == WAITACTION);
		SlotTest.rig(slot, 4, 4, 4);
		SlotTest.spin(this);
		assertEquals("You win 10 credits", get(slot, "MessageBox"));
	}

	/** The pay table, read from the top: lines, then 4 or 5 on every reel, then 6 from the left. */
	static int expectedWin(int[] s)
	{
		// line[i] is the win for three i's at bet 1, and index 0 is unused. For stops {6, 6, 2},
		// neither the line rule nor the 4-or-5 rule matches, but the first reel is 6 and so is the
		// second, so the win is 2.
		int[] line = { 0, 200, 30, 20, 10, 8, 3 };
		if (s[0] == s[1] && s[1] == s[2])
			return line[s[0]];
		if (Arrays.stream(s).allMatch(x -> x == 4 || x == 5))
			return 5;
		if (s[0] == 6)
			return s[1] == 6 ? 2 : 1;
		return 0;
	}
}
