package com.beldezo.slot;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameDriver
{
	@Test
	public void logoScreenHandsOnToTheChooserWhichShowsTheBanner()
	{
		launch();
		assertEquals(View.GONE, activity.adView.getVisibility());

		waitFor(() -> game.screen instanceof SelectGame && activity.adView.getVisibility() == View.VISIBLE);
		assertEquals("LogoScreen", game.screen.Parent);
	}
}
