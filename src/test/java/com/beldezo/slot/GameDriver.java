package com.beldezo.slot;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldezo.slot.FrameWork.SLGame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts SlotActivity as Android does and drives its game with taps, keys and menu clicks. */
public abstract class GameDriver
{
	/**
	 * Values of a slot screen's _Module: 3 waits for an action, 12 shows a win.
	 */
	static final int WAITACTION = 3, SHOW_WIN = 12;

	protected ActivityController<SlotActivity> controller;
	protected SlotActivity activity;
	protected SLGame game;

	/** Starts the activity as Android does; its render thread then creates the game. */
	protected void launch()
	{
		// setup() runs create, start and resume. The game's first screen comes later, from the
		// render thread.
		controller = Robolectric.buildActivity(SlotActivity.class).setup();
		activity = controller.get();
		game = activity.Game;
	}

	/** Waits, without running the UI thread, until the render thread has shown the first screen. */
	protected void awaitFirstScreen() throws InterruptedException
	{
		// At most 2000 naps of 5 ms, about 10 s. On timeout it returns without failing, with the
		// screen still null.
		for (int i = 0; i < 2000 && game.screen == null; i++)
			Thread.sleep(5);
	}

	/** Starts the activity and waits until the logo screen has handed on to the chooser. */
	protected void start()
	{
		launch();
		waitFor(() -> game.screen instanceof SelectGame);
	}

	@After
	public void stop()
	{
		// Skipped when the test has already destroyed the activity itself.
		if (controller != null && !activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	static SharedPreferences saved()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("RVGSLOT", Context.MODE_PRIVATE);
	}

	protected String screenName()
	{
		return game.screen.getClass().getSimpleName();
	}

	/** A touch at game coordinates (800 by 480, Y from the top), then time for the game to act. */
	protected void tap(int x, int y)
	{
		float px = x * game.ScreenRadioX, py = y * game.ScreenRadioY;
		long now = SystemClock.uptimeMillis();
		// The game view is the first child of the layout that fills the content view.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		View view = layout.getChildAt(0);
		// Only the down event is read. The game takes it at its next frame, so settle() must
		// follow.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
		settle();
	}

	protected void pressBack()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** From the chooser, turns to the slot's page and touches its game area. */
	protected void openSlot(int slot)
	{
		SelectGame chooser = (SelectGame) game.screen;
		// The page is (slot - 1) / 3 and the area is (slot - 1) % 3. Slot 5, for example, opens
		// page 1 and touches (645, 225).
		while (chooser.currentScreen != (slot - 1) / 3)
			tap(700, 420);
		int[][] areas = { { 125, 230 }, { 645, 225 }, { 385, 350 } };
		tap(areas[(slot - 1) % 3][0], areas[(slot - 1) % 3][1]);
		// Returns only once the slot screen is shown and waiting for an action.
		waitFor(() -> screenName().equals("Slot" + slot + "Screen") && (int) get(game.screen, "_Module") == WAITACTION);
	}

	/** The titles that the open options menu shows; empty when none is open. */
	protected List<String> menuTitles()
	{
		List<String> titles = new ArrayList<String>();
		// The options menu is a window of its own, so every window except the activity's is
		// searched.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View window : windows.getViews())
			if (window != activity.getWindow().getDecorView())
				collectTexts(window, titles);
		return titles;
	}

	private static void collectTexts(View view, List<String> texts)
	{
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Lets the render thread run a few updates while the UI thread handles what it posts. */
	protected void settle()
	{
		// 25 steps of about 10 ms give the render thread, at 16 ms a frame, some fifteen frames.
		for (int i = 0; i < 25; i++)
			step();
	}

	protected void waitFor(BooleanSupplier condition)
	{
		// Gives up after 20 s of wall time with a failed assertion.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			step();
		}
		// Runs what the last frame posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void step()
	{
		// Runs the UI thread's pending tasks, then sleeps so the render thread gets frames.
		shadowOf(Looper.getMainLooper()).idle();
		try
		{
			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** A field of the game's own objects, whose screens keep their state package-private. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name)
	{
		try
		{
			return (T) field(owner, name).get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try
		{
			field(owner, name).set(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException
	{
		// Walks up the superclasses, since the field may be declared in a base class of the
		// screen.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
			}
		throw new NoSuchFieldException(name);
	}
}
