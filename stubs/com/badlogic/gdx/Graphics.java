// Stand-in for the libgdx engine: the view's size, the frame time and the GL context.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics
{
	int getWidth();

	int getHeight();

	/** Seconds since the previous frame. */
	float getDeltaTime();

	GL10 getGL10();
}
