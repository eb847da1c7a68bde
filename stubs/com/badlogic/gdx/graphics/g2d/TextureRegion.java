// Stand-in for the libgdx engine: a rectangle of a page image.
package com.badlogic.gdx.graphics.g2d;

public class TextureRegion
{
	int regionX, regionY, regionWidth, regionHeight;

	public int getRegionWidth()
	{
		return regionWidth;
	}

	public int getRegionHeight()
	{
		return regionHeight;
	}
}
