/*
 * Base for anything drawn on a screen: it holds the owning screen, visibility, position and size,
 * and requires render and update.
 */
package com.beldezo.slot.FrameWork;

public abstract class SLDrawable
{
	public SLScreen Screen = null;
	public boolean Visible = true;
	public float X = 0.0f;
	public float Y = 0.0f;
	
	public float Width = 0.0f;
	public float Height = 0.0f;
	
	public SLDrawable(SLScreen Screen)
	{
		this.Screen = Screen;
	}
	
	public void Place(float x, float y)
	{
		X = x;
		Y = y;		
	}
	
	public void  Move(float x,float y)
	{
		X += x;
		Y += y;
	}
	
	abstract public void render(float time);
	abstract public void update(float time);
}
