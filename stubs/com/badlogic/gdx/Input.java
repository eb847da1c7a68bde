// Stand-in for the libgdx engine: touch and key input. Key codes are Android's.
package com.badlogic.gdx;

public interface Input
{
	class Keys
	{
		public static final int BACK = 4;
	}

	/** True for the one frame that follows a touch-down. */
	boolean justTouched();

	int getX();

	int getY();

	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);
}
