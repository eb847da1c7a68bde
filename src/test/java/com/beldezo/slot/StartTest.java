package com.beldezo.slot;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameDriver
{
	@Test
	public void logoScreenHandsOnToTheChooserWhichShowsTheBanner()
	{
		controller = Robolectric.buildActivity(SlotActivity.class).setup();
		activity = controller.get();
		game = activity.Game;
		assertEquals(View.GONE, activity.adView.getVisibility());

		waitFor(() -> game.screen instanceof SelectGame && activity.adView.getVisibility() == View.VISIBLE);
		assertEquals("LogoScreen", game.screen.Parent);
	}
}
