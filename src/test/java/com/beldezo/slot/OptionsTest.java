/*
 * Opens the options screen from the chooser's menu before each test, then taps its controls. The
 * tests check the SLStatInfo fields, the saved preferences and which button of each pair shows.
 * They cover the sound, music and vibrate toggles, the reset question, and leaving by quit or
 * back.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.beldezo.slot.FrameWork.SLButton;
import com.beldezo.slot.FrameWork.SLStatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest extends GameDriver
{
	SLStatInfo stat;

	@Before
	public void openOptions()
	{
		// The emulated device is told what the raw sounds hold.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		start();
		stat = game.Stat;
		shadowOf(activity).clickMenuItem(R.id.Options);
		waitFor(() -> screenName().equals("OptionScreen"));
	}

	/**
	 * Reads a named SLButton field of the current screen by reflection, giving for example
	 * STATUS_ON or STATUS_HIDE.
	 */
	int status(String button)
	{
		return ((SLButton) get(game.screen, button)).Status;
	}

	@Test
	public void soundMusicAndVibrateToggleAreSavedAndShowTheOtherButton()
	{
		// (200, 260) toggles sound. Each tap writes PlaySound at once and swaps BSound and
		// BNoSound between hidden and on.
		tap(200, 260);
		assertFalse(stat.PlaySound);
		assertFalse(saved().getBoolean("PlaySound", true));
		assertEquals(SLButton.STATUS_HIDE, status("BSound"));
		assertEquals(SLButton.STATUS_ON, status("BNoSound"));
		tap(200, 260);
		assertTrue(saved().getBoolean("PlaySound", false));
		assertEquals(SLButton.STATUS_ON, status("BSound"));

		// (600, 260) toggles vibration and shows BNoVibrate once it is off.
		tap(600, 260);
		assertFalse(saved().getBoolean("Vibrate", true));
		assertEquals(SLButton.STATUS_ON, status("BNoVibrate"));

		// (400, 260) toggles music. Music is off after a first launch, so this tap turns it on and
		// starts the background player.
		tap(400, 260);
		assertTrue(saved().getBoolean("PlayMusic", false));
		assertEquals(SLButton.STATUS_ON, status("BMusic"));
		MediaPlayer player = get(game.MusicBackground, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		tap(400, 260);
		assertFalse(saved().getBoolean("PlayMusic", true));
		// The second tap stops the same player object that the first tap started.
		assertFalse(player.isPlaying());
	}

	@Test
	public void resetAsksFirstAndYesResetsTheStatistics()
	{
		stat.Credit = 5;
		stat.GameWin = 4;
		// (66, 449) is the reset control. No leaves Credit at 5, while Yes sets Credit to 100 and
		// GameWin to 0 and saves Credit.
		tap(66, 449);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want reset statistics?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(5, stat.Credit);

		tap(66, 449);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(100, stat.Credit);
		assertEquals(0, stat.GameWin);
		assertEquals(100, saved().getInt("Credit", 0));
	}

	@Test
	public void quitAndBackReturnToTheOpenerAndNoMenuOpens()
	{
		activity.openOptionsMenu();
		settle();
		// No titles show on the options screen, so opening the menu there shows no menu.
		assertTrue(menuTitles().isEmpty());

		tap(730, 447);
		assertEquals("SelectGame", screenName());
		shadowOf(activity).clickMenuItem(R.id.Options);
		// Options is opened again from the menu, and this time back, not quit, returns to the
		// chooser.
		pressBack();
		assertEquals("SelectGame", screenName());
	}
}
