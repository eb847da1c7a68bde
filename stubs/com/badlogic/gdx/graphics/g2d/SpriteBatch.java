// Stand-in for the libgdx engine: batches sprites for the renderer, which is not rebuilt, so it
// draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch
{
	public void setProjectionMatrix(Matrix4 projection)
	{
	}

	public void enableBlending()
	{
	}

	public void begin()
	{
	}

	public void end()
	{
	}

	public void draw(TextureRegion region, float x, float y)
	{
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation)
	{
	}
}
