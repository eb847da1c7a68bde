/*
 * Drives the game chooser through GameDriver. Each test starts the activity and waits for
 * SelectGame, then taps at game coordinates, presses keys or clicks menu items. It then reads the
 * screen, its page, the started intent or the logs. The tests cover page turning, opening every
 * slot and coming back, the Facebook link, the exit question and the options menu.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest extends GameDriver
{
	@Before
	public void startGame()
	{
		start();
	}

	/**
	 * The cast throws ClassCastException if the current screen is not the chooser, so call this
	 * only while SelectGame shows.
	 */
	int page()
	{
		return ((SelectGame) game.screen).currentScreen;
	}

	@Test
	public void nextAndPrevWrapThroughThreePages()
	{
		// (700, 420) turns to the next page and there are three pages, so the page goes 0 to 1,
		// then 1 to 2 to 0.
		tap(700, 420);
		assertEquals(1, page());
		tap(700, 420);
		tap(700, 420);
		assertEquals(0, page());
		// (100, 420) turns back, so from page 0 it wraps to page 2.
		tap(100, 420);
		assertEquals(2, page());
	}

	@Test
	public void gameAreasOpenAllNineSlotsAndBackReturnsFromEach()
	{
		for (int slot = 1; slot <= 9; slot++)
		{
			openSlot(slot);
			pressBack();
			assertEquals("Back from slot " + slot, "SelectGame", screenName());
		}
		// A log line starting with "Can't find", written during any of the nine openings, fails
		// the test and becomes its failure message.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.startsWith("Can't find"));
	}

	@Test
	public void facebookButtonOpensItsPageInABrowser()
	{
		tap(45, 45);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.facebook.com/reelhouse", intent.getDataString());
	}

	@Test
	public void backAsksBeforeExiting()
	{
		pressBack();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		// No must leave the activity running; only Yes, below, finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(activity.isFinishing());

		pressBack();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensOptionsAndCloses()
	{
		activity.openOptionsMenu();
		settle();
		assertEquals(Arrays.asList("Options", "Statistics", "Exit"), menuTitles());
		// Exit is checked here only for closing the panel: no titles show afterwards.
		shadowOf(activity).clickMenuItem(R.id.Exit);
		assertTrue(menuTitles().isEmpty());

		shadowOf(activity).clickMenuItem(R.id.Options);
		assertEquals("OptionScreen", screenName());
		// (730, 447) is the quit control of the options screen, which returns to the screen that
		// opened it.
		tap(730, 447);
		assertEquals("SelectGame", screenName());

		shadowOf(activity).clickMenuItem(R.id.Statistics);
		assertEquals("OptionScreen", screenName());
		// Statistics also opens OptionScreen from the chooser, and its Parent names the chooser as
		// the screen to return to.
		assertEquals("SelectGame", game.screen.Parent);
	}
}
