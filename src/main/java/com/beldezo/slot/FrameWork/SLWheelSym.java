/*
 * Reel symbol sprite that remembers the strip symbol index it shows.
 */
package com.beldezo.slot.FrameWork;

public class SLWheelSym extends SLTexture2D {
	
	public int Idx=-1;
	
	public SLWheelSym(SLScreen Screen, float X, float Y) {
		super(Screen, X, Y);
	}

	public SLWheelSym(SLScreen Screen, String skinName, int idx, float X, float Y) {
		super(Screen, skinName, idx, X, Y);
		// Needed because the Idx=-1 initializer runs after the super constructor's setSkin call
		// and would otherwise reset it.
		this.Idx=idx;
	}


	@Override
	public void setSkin(String skinName, int skinIndex) {
		setSkin(Screen.Game.TextureBank.getFrame(skinName, skinIndex));
		Idx=skinIndex;
	}
}
