// Stand-in for the libgdx engine: the OpenGL ES 1.0 calls the game makes. Nothing is drawn.
package com.badlogic.gdx.graphics;

public interface GL10
{
	int GL_COLOR_BUFFER_BIT = 0x4000;

	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);
}
