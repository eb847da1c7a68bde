/*
 * Draws a string from per-character textures, one texture per code point of the given character
 * list, aligned left, right or centered around X.
 */
package com.beldezo.slot.FrameWork;

import java.util.Hashtable;

public class SLFont extends SLDrawable
{
    Hashtable<Integer, SLTexture2D> CList = new Hashtable<Integer, SLTexture2D>();
    public String Text = "";
    
    public final static int ALIGN_LEFT = 0;
    public final static int ALIGN_RIGHT = 1;
	public final static int ALIGN_CENTER = 2;
    
	public int Align = ALIGN_LEFT;
	
    public SLFont(SLScreen Screen, String charlist, String BaseSufix)
    {
    	super(Screen);
        
    	SetFont(Screen, charlist, BaseSufix);
    }

    public SLFont(SLScreen Screen, String charlist, String BaseSufix,int X, int Y)
    {
    	super(Screen);
        
        this.X = X;
        this.Y = Y;

    	SetFont(Screen, charlist, BaseSufix);
    }
    
    public void SetFont(SLScreen Screen, String charlist, String BaseSufix)
    {
        for (int i=0;i < charlist.length();i++)
        {
        	int Point = charlist.codePointAt(i);
            // Each glyph texture is looked up by BaseSufix plus an underscore and the code point.
            CList.put(Point, new SLTexture2D(Screen, BaseSufix +"_", Point, 0.0f, 0.0f));
        }
    }
    
	@Override
	public void update(float time)
	{
		
	}


    @Override
    public void render(float time)
    {
        // Alignment uses the width of the '0' glyph times the character count, so '0' must be in
        // the character list; with '0' 20 wide, "123" shifts left by 30 when centered and by 60
        // when right aligned.
        int Offset = 0;
        if (Visible)
        {
            if (Align == ALIGN_CENTER)
            {
                float length = Text.length();
                Offset -= (int)((CList.get((int)'0').Width * length) / 2);
            }
            
            if (Align == ALIGN_RIGHT)
            {
                float length = Text.length();
                Offset -= (int)((CList.get((int)'0').Width * length));
            }
            
            for (int i=0; i < Text.length(); i++)
            {
            	int code = Text.codePointAt(i);
                // Spaces need no glyph and advance by the width of '0'; every other character of
                // Text must have been in the character list.
                if (code == ' ')
                    Offset = (int)(CList.get((int)'0').Width + Offset);
                else
                {
                    SLTexture2D Item = CList.get(code);
                    Item.X = X + Offset;
                    Item.Y = Y;
                    Item.render(time);
                    Offset = (int)(Offset + Item.Width);
                }
            }                
        }			
	}
}
