/*
 * Rectangular touch target that can draw a background texture and briefly shows a hit texture
 * after each accepted touch. isTouched sets a countdown that update decrements.
 */
package com.beldezo.slot.FrameWork;

public class SLButton extends SLDrawable
{
    public static int STATUS_ON = 1;
    public static int STATUS_HIDE = 2;
    public static int STATUS_OFF = 3;
    
    SLTexture2D HitTex = null;
    SLTexture2D Background = null;
    public int Status = STATUS_ON;
    
    int HitTexDelay = 0;

    /**
     * Builds an area with no background; its size comes from the arguments, and the hit texture,
     * if given, is placed 10 units in from the corner and starts hidden.
     */
    public SLButton(SLScreen Screen, float x, float y, float Wdith, float Height, String HitTexture)
    {
    	super(Screen);
        
        X = x;
        Y = y;
        Width = Wdith;
        this.Height = Height;
        if (HitTexture != null)
        {
        	HitTex = new SLTexture2D(Screen, HitTexture, x + 10, y + 10);
        	HitTex.Visible = false;
        }
    }

    public SLButton(SLScreen Screen, String Texture, float x, float y, int Status)
    {
    	super(Screen);
        
        Background = new SLTexture2D(Screen, Texture, x, y);
        this.Status = Status;
        X = x;
        Y = y;
        Width = Background.Width;
        Height = Background.Height;
    }

    public SLButton(SLScreen Screen, String Texture, int idx, float x, float y, int Status)
    {
    	super(Screen);
        
        Background = new SLTexture2D(Screen, Texture, idx, x, y);
        this.Status = Status;
        X = x;
        Y = y;
        Width = Background.Width;
        Height = Background.Height;
    }

    public boolean isTouched(SLVector2 Touch)
    {
        boolean Result = true;
        
        // Only STATUS_ON accepts touches, and the bounds are exclusive: with X 10 and Width 100, a
        // touch at X 10 or at X 110 is rejected.
        if ((Status != STATUS_ON) || (Touch == null) || (Touch.X <= X) || (Touch.Y <= Y) || (Touch.X >= X + Width) || (Touch.Y >= Y + Height))
            Result = false;
        else
        {
        	// The hit texture stays visible for 7 update calls before update hides it.
        	HitTexDelay = 7;
        	if (HitTex != null)
        		HitTex.Visible = true;
        }
        
        return Result; 
    }
    
	@Override
	public void  update(float time)
	{
		if  (HitTexDelay > 0)
			HitTexDelay--;
		else
		{
			if (HitTex!= null)
				HitTex.Visible = false;
		}
	}


    @Override
    public void render(float time)
    {
        // STATUS_OFF still draws the background; only STATUS_HIDE skips it.
        if ((Status != STATUS_HIDE) && (Background != null))
            Background.render(time);
        
        if (HitTex != null)
        	HitTex.render(time);
    }
}
