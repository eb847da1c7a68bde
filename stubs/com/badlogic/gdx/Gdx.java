// Stand-in for the libgdx engine (not served in a version with this API): the engine's globals.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx
{
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL10 gl;
}
