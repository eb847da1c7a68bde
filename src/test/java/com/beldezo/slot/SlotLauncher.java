package com.beldezo.slot;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's entry (README): Robolectric, as the Android host, starts SlotActivity and
 * runs it until the game chooser shows. It is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SlotLauncher extends GameDriver
{
	@Test
	public void run() throws Exception
	{
		launch();
		// The render thread creates the game; the UI thread is not run yet, so the logo stays.
		awaitFirstScreen();
		// The logo still shows and the banner is hidden, since the UI thread has not run yet.
		System.out.println("SlotActivity started; screen: " + screenName() + ", version "
				+ activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName + ", banner "
				+ (activity.adView.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		// The banner shows only once the chooser does. waitFor runs the UI thread in the meantime.
		waitFor(() -> game.screen instanceof SelectGame && activity.adView.getVisibility() == View.VISIBLE);
		System.out.println("Screen: " + screenName() + " (opened by " + game.screen.Parent + "), page "
				+ (((SelectGame) game.screen).currentScreen + 1) + " of 3, banner visible, credit " + game.Stat.Credit
				+ ", launch " + game.Stat.NbLaunch);
	}
}
