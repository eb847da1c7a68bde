/*
 * Sprite that draws one texture-atlas region at a top-left-based position, scaled by ScaleX and
 * ScaleY.
 */
package com.beldezo.slot.FrameWork;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SLTexture2D extends SLDrawable {

	public TextureAtlas.AtlasRegion skin;

	public float ScaleX = 1; 
	public float ScaleY = 1; 
	
	/**
	 * Leaves skin null, so a skin must be set before a visible render.
	 */
	public SLTexture2D(SLScreen Screen,float X, float Y){
		super(Screen);
		this.X = X;
		this.Y = Y;
		this.skin = null;
	}
	
	public SLTexture2D(SLScreen Screen, String skinName,float X, float Y) {
		super(Screen);
		this.X = X;
		this.Y = Y;
		setSkin(skinName);
	}

	public SLTexture2D(SLScreen Screen, String skinName, int idx,float X, float Y) {
		super(Screen);
		this.X = X;
		this.Y = Y;
		setSkin(skinName, idx);
	}

	public void setSkin(String skinName, int skinIndex) {
		setSkin(Screen.Game.TextureBank.getFrame(skinName, skinIndex));
	}

	public void setSkin(String skinName) {
		setSkin(Screen.Game.TextureBank.getTexture(skinName));
	}

	/**
	 * Width and Height take the region's unscaled size; a null texture throws here.
	 */
	public void setSkin(TextureAtlas.AtlasRegion texture) {
		skin = texture;
		Width = skin.getRegionWidth();
		Height = skin.getRegionHeight();
	}

	@Override
	public void update(float time) {
		
	}

	@Override
	public void render(float time) {
		if (Visible) {
			// Y counts down from the screen top, so it is flipped for the batch: with
			// Screen.Height 800, region height 100, Y 50 and offsetY 0, the region is drawn at
			// 650.
			Screen.Game.spriteBatch
					.draw(skin,X  + skin.offsetX, Screen.Height-skin.getRegionHeight()-Y - skin.offsetY,
							0, 0, skin.getRegionWidth(),skin.getRegionHeight(), 
							ScaleX, ScaleY, 0);
		}
	}
}
