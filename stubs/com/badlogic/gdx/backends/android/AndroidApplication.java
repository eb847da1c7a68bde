// Stand-in for the libgdx engine's Android backend. Like the engine's GL thread, a render thread
// of its own waits until the game view has its size, calls create() once, then render() about
// 60 times a second; touches and keys on the view reach the game on that thread. Nothing is drawn.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AndroidApplication extends Activity
{
	private final Object frameLock = new Object();
	private ApplicationListener listener;
	private Backend backend;
	private Thread renderThread;
	private volatile boolean running;
	private boolean created, paused, pausedAfterCreate;
	private long lastFrameTime;

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config)
	{
		this.listener = listener;
		GameView view = new GameView(this);
		backend = view.backend;
		Gdx.graphics = backend;
		Gdx.input = backend;
		Gdx.gl = backend;
		Gdx.files = path -> new FileHandle(getAssets(), path);
		running = true;
		renderThread = new Thread(this::renderLoop, "GLThread");
		renderThread.start();
		return view;
	}

	private void renderLoop()
	{
		try
		{
			while (running && (backend.width == 0 || backend.height == 0))
				Thread.sleep(5);
			synchronized (frameLock)
			{
				if (!running)
					return;
				listener.create();
				created = true;
				lastFrameTime = System.nanoTime();
			}
			while (running)
			{
				synchronized (frameLock)
				{
					if (!paused && running)
					{
						long now = System.nanoTime();
						backend.deltaTime = (now - lastFrameTime) / 1e9f;
						lastFrameTime = now;
						backend.beginFrame();
						listener.render();
					}
				}
				Thread.sleep(16);
			}
		}
		catch (InterruptedException e)
		{
		}
	}

	@Override
	protected void onPause()
	{
		synchronized (frameLock)
		{
			paused = true;
			pausedAfterCreate = created;
			if (created)
				listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		synchronized (frameLock)
		{
			if (paused && pausedAfterCreate)
				listener.resume();
			paused = false;
			lastFrameTime = System.nanoTime();
		}
	}

	@Override
	protected void onDestroy()
	{
		running = false;
		synchronized (frameLock)
		{
			if (created)
				listener.dispose();
		}
		if (renderThread != null)
			renderThread.interrupt();
		super.onDestroy();
	}

	/** The game view: its size, touches and keys, as the engine's graphics and input read them. */
	private static class GameView extends View
	{
		final Backend backend = new Backend();

		GameView(Context context)
		{
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onAttachedToWindow()
		{
			super.onAttachedToWindow();
			requestFocus();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			backend.width = w;
			backend.height = h;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Only touch-down is recorded, and no touch callback reaches the InputProcessor.
			// libgdx also passes touch-down, touch-up and drag events to the processor.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				backend.touchX = (int) event.getX();
				backend.touchY = (int) event.getY();
				backend.touchPending = true;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			backend.keysDown.add(keyCode);
			return (keyCode == KeyEvent.KEYCODE_BACK && backend.catchBack) || super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event)
		{
			// Key-up never reaches the InputProcessor here, and keyTyped is never called. libgdx
			// calls keyUp and keyTyped on the processor as well as keyDown.
			return (keyCode == KeyEvent.KEYCODE_BACK && backend.catchBack) || super.onKeyUp(keyCode, event);
		}
	}

	private static class Backend implements Graphics, Input, GL10
	{
		volatile int width, height;
		float deltaTime;
		private InputProcessor processor;
		volatile boolean catchBack;
		final ConcurrentLinkedQueue<Integer> keysDown = new ConcurrentLinkedQueue<Integer>();
		volatile boolean touchPending;
		volatile int touchX, touchY;
		private boolean justTouched;
		private int x, y;

		/** On the render thread, before each frame: hands on the keys and the last touch. */
		void beginFrame()
		{
			Integer keyCode;
			while ((keyCode = keysDown.poll()) != null)
				if (processor != null)
					processor.keyDown(keyCode);
			justTouched = touchPending;
			if (justTouched)
			{
				touchPending = false;
				x = touchX;
				y = touchY;
			}
		}

		@Override
		public boolean justTouched()
		{
			return justTouched;
		}

		@Override
		public int getX()
		{
			return x;
		}

		@Override
		public int getY()
		{
			return y;
		}

		@Override
		public void setInputProcessor(InputProcessor processor)
		{
			this.processor = processor;
		}

		@Override
		public void setCatchBackKey(boolean catchBack)
		{
			this.catchBack = catchBack;
		}

		@Override
		public int getWidth()
		{
			return width;
		}

		@Override
		public int getHeight()
		{
			return height;
		}

		@Override
		public float getDeltaTime()
		{
			return deltaTime;
		}

		@Override
		public GL10 getGL10()
		{
			return this;
		}

		@Override
		public void glClearColor(float red, float green, float blue, float alpha)
		{
		}

		@Override
		public void glClear(int mask)
		{
		}
	}
}
