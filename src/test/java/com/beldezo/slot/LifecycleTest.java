/*
 * Restarts and recreates the activity and checks what carries over. Saved options and the launch
 * count survive a restart. The game and its menu work after recreate, and the background music
 * follows pause and resume.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest extends GameDriver
{
	@Test
	public void settingsAndStatisticsSurviveARestartAndLaunchesAreCounted()
	{
		start();
		assertEquals(1, game.Stat.NbLaunch);
		shadowOf(activity).clickMenuItem(R.id.Options);
		// (600, 260) on the options screen turns vibration off, and the setting is saved before
		// the activity is destroyed.
		tap(600, 260);
		controller.pause().stop().destroy();

		start();
		assertFalse(game.Stat.Vibrate);
		assertEquals(2, game.Stat.NbLaunch);
	}

	@Test
	public void anActivityRecreatedWithSavedStateBuildsTheGameAndItsMenu()
	{
		start();
		// recreate builds a new activity and game, so the driver's fields must be reread before
		// the wait reads game.screen.
		controller.recreate();
		activity = controller.get();
		game = activity.Game;
		waitFor(() -> game.screen instanceof SelectGame);
		shadowOf(activity).clickMenuItem(R.id.Options);
		assertEquals("OptionScreen", screenName());
	}

	@Test
	public void backgroundMusicPausesAndResumesWithTheActivity()
	{
		// Each sound is given a duration of 2000 ms and no preparation delay, so the shadow player
		// can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		saved().edit().putBoolean("PlayMusic", true).commit();
		start();
		MediaPlayer player = get(game.MusicBackground, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

		// Pausing the activity must pause the very player that was started, and resuming must
		// start it again.
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		controller.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}
}
