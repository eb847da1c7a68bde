// Stand-in for the libgdx engine: a 2D camera; update() computes its projection and view.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera
{
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth;
	public float viewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight)
	{
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** Maps the viewport centred on position onto -1 to 1 in x and y. */
	public void update()
	{
		float[] m = combined.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / viewportWidth;
		m[5] = 2 / viewportHeight;
		// Depth is not scaled here, unlike libgdx's near/far mapping.
		m[10] = 1;
		m[12] = -position.x * m[0];
		m[13] = -position.y * m[5];
		m[14] = -position.z;
		m[15] = 1;
	}
}
