// Stand-in for the libgdx engine: a 4 by 4 matrix, column-major.
package com.badlogic.gdx.math;

public class Matrix4
{
	public final float[] val = new float[16];
}
