/*
 * Animates one slot reel. Six symbol sprites, spaced a third of the reel height apart, scroll down
 * by Move pixels per update, and any sprite passing the bottom wraps above the topmost one with
 * the next strip symbol. Start and Stop drive a status machine in update. It spins the reel, picks
 * the topmost symbol as TStop, slows and overshoots, then settles TStop one third down the reel
 * and plays the stop sound.
 */
package com.beldezo.slot.FrameWork;

import com.beldezo.slot.R;

import java.util.ArrayList;
import java.util.Random;

public class SLWheel extends SLDrawable {
	public final int STATUS_IDLE=1;
	public final int STATUS_STARTING=2;
	public final int STATUS_STARTED=3;
	public final int STATUS_STOPING=4;
	public final int STATUS_STOPING1=7;
	public final int STATUS_END_BOUNCING_1=8;
	public final int STATUS_END_BOUNCING_2=9;
	public final int STATUS_STOPED=5;
	
	int[] WH=null;
	/**
	 * Index of the strip entry most recently shown; GetNextSymbol advances it cyclically.
	 */
	int	WHidx=0;
	int Status;
	int Delay=0;
	
	SLWheelSym TStop=null;
	String SymName="";
	float Move;
	int STuck;
	
	ArrayList<SLWheelSym> Img;
	Random Rng;
	
	public SLWheel(SLScreen Screen, int X, int Y, int Width, int Height){
		super(Screen);
		Status = STATUS_IDLE;	
		Move = 0;
		STuck = 0;
		Img = new ArrayList<SLWheelSym>();
		Rng = new Random();
		this.X=X;
		this.Y=Y;
		this.Width=Width;
		this.Height=Height;
	}
	
	/**
	 * Init
	 * 
	 * Init wheel with given wheel strip
	 * 
	 * @param SymName - Sym skins set name appended with symbol number [Sym0.png,Sym1.png,...]
	 * @param W - Array of wheel symbols
	 */
	
	public void Init(String SymName, int[] W){
		// W needs at least six entries, and each call appends six more sprites to Img.
		WH = W;
		this.SymName=SymName;
		
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx++],X,Y));
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx++],X,Y+Height/3.0F*1));
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx++],X,Y+Height/3.0F*2));
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx++],X,Y+Height/3.0F*3));
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx++],X,Y+Height/3.0F*4));
		// The last one leaves WHidx on the symbol it took, as GetNextSymbol expects.
		Img.add(new SLWheelSym(Screen,SymName,WH[WHidx],X,Y+Height/3.0F*5));
		
		STuck = Screen.Sound.LoadSound(R.raw.tuck);
	}
	
	@Override
	public void update(float time) {	
		
		switch(Status){
			case STATUS_STARTING:		
				// Delay counts update calls, not seconds.
				if (Delay>0){			
					--Delay;
				} else
					Status = STATUS_STARTED;					
				break;
			case STATUS_STARTED:
				Move = 30;
				break;	
			case STATUS_STOPING:
				if (Delay>0)	 --Delay;
				else{
					TStop = GetTop();
					Status = STATUS_STOPING1;	
				}
				break;
			case STATUS_STOPED:
				// STOPED lasts a single update before returning to IDLE.
				Move = 0;			
				Screen.Sound.PlaySound(STuck);
				Status = STATUS_IDLE;
				break;
			case STATUS_STOPING1:			 
				// Move stays at 30 until TStop is within 90 pixels above its rest line Y+Height/3.
				if (TStop.Y>=Y+Height/3.0F-90)
					Status = STATUS_END_BOUNCING_1;						
				break;
			case STATUS_END_BOUNCING_1:
					
				if (TStop.Y>=Y+Height/3.0F+10){
					Status = STATUS_END_BOUNCING_2;																
				} else
					Move-=9;
					
					
				// Each update slows by 9 with a floor of 5, for example 30, 21, 12, then 3 raised
				// to 5, until TStop is 10 pixels past the rest line.
				if (Move<5){
					Move = 5; 					
				}
				break;										
			case STATUS_END_BOUNCING_2:
				// Move keeps dropping by 2 and turns negative, pulling the reel back up. Once
				// TStop is over 3 pixels above the line, Move becomes the remaining distance,
				// truncated, and that same update moves it down.
				Move-=2;	
					
				if (TStop.Y<Y+Height/3.0F-3){
					Move = (int) (Y+Height/3.0F-TStop.Y);
					Status = STATUS_STOPED;						
				}	
				break;		
		}
		
		for (SLWheelSym I : Img)
			I.Y+=Move;
		
		// symbols that scrolled past the bottom wrap to the top with the next strip symbol
		for (SLWheelSym I : Img)
		if (I.Y > Y+Height){
			SLWheelSym T=GetTop();
			I.Y = T.Y-Height/3.0F;					
			I.setSkin(SymName, GetNextSymbol(T));
		}
		
		for (SLWheelSym I : Img)
			I.update(time);
	}

	@Override
	public void render(float time) {
		for (SLWheelSym I : Img)
			I.render(time);
	}
	
	public SLWheelSym GetTop(){
		SLWheelSym T=Img.get(0);
		
		for (SLWheelSym I : Img)
			if (I.Y<T.Y) T=I;		
		return T;
	}
	
	public void Start(int Delay){
		if (Status==STATUS_IDLE){
			this.Delay=Delay;
			Status=STATUS_STARTING;
		}
	}
	
	public void Stop(int Delay){
		// Start is ignored unless idle and Stop unless fully started, so a Stop during the start
		// delay has no effect.
		if (Status==STATUS_STARTED){
			this.Delay=Delay;
			Status=STATUS_STOPING;
		}
	}
	
	public boolean isStoped(){
		return ((Status==STATUS_STOPED) || (Status==STATUS_IDLE));
	}
	
	public int GetStopSym(){
		return TStop.Idx;
	}
	
	public void HideStopSym(){
		TStop.Visible=false;
	}
		
	public void ShowStopSym(){
		TStop.Visible=true;
	}
	
	public void ToggleStopSym(){
		if (TStop.Visible) 
			TStop.Visible=false;
		else
			TStop.Visible=true;
	}
	
	/**
	 * T is unused; the result depends only on WHidx.
	 */
	public int GetNextSymbol(SLWheelSym T) {
		WHidx++;
		if (WHidx>=WH.length) WHidx=0;	
		
		return WH[WHidx];
	}
}
