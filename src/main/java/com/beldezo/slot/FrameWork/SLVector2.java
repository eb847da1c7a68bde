package com.beldezo.slot.FrameWork;

/**
 * SLVector2
 * 
 * lightweight class for 2 integer number, used for storing position, size,...
 */


public class SLVector2 {
	/**
	 * Plain mutable pair, shared by reference.
	 */
	public int X;
	public int Y;
	
	public SLVector2(int X1, int Y1){
		X = X1;
		Y = Y1;
	}
}
