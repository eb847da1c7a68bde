/*
 * Checks startup: the banner is gone while the logo shows, the logo then hands on to the chooser,
 * and the banner becomes visible.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameDriver
{
	@Test
	public void logoScreenHandsOnToTheChooserWhichShowsTheBanner() throws InterruptedException
	{
		launch();
		assertEquals(View.GONE, activity.adView.getVisibility());
		awaitFirstScreen();
		// Holds the logo for 60 updates: meanwhile the UI thread must stay free to run its tasks.
		game.screen.Delay = 60;
		// Running the UI thread's queued tasks must not move the game past the logo while Delay
		// holds it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.screen instanceof LogoScreen);

		waitFor(() -> game.screen instanceof SelectGame && activity.adView.getVisibility() == View.VISIBLE);
		// Parent records that the logo screen opened the chooser.
		assertEquals("LogoScreen", game.screen.Parent);
	}
}
