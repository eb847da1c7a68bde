/*
 * Loads texture atlases and looks up regions by name, searching the atlases in load order and
 * caching each hit in Dic.
 */
package com.beldezo.slot.FrameWork;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SLTexutreBank {
	public ArrayList <TextureAtlas> atlas = new ArrayList<TextureAtlas>();
	public TextureAtlas TT = null;
	/**
	 * Cache of found regions; frame entries are keyed by name with the index appended, so "Sym"
	 * and 3 give "Sym3".
	 */
	public Map<String, TextureAtlas.AtlasRegion> Dic=new HashMap<String, TextureAtlas.AtlasRegion>(); 
	
	
	public SLTexutreBank(String load){
		load(load);
	}
	
	/**
	 * Each call only adds an atlas; for a name present in several, the earliest-loaded one wins.
	 */
	public void load(String name)
	{
		// Atlas images are resolved from the internal "data" directory.
		atlas.add(new TextureAtlas(Gdx.files.internal(name),
				 Gdx.files.internal("data")));
	}
	
	public void Reload()
	{
		
	}
	
	public TextureAtlas.AtlasRegion getTexture(String name) {
		TextureAtlas.AtlasRegion T;
		
		if (!Dic.containsKey(name))
		{
			for (TextureAtlas A:atlas)
			{
				T =	A.findRegion(name);
				if (T!=null) 
				{
					if (!Dic.containsKey(name)) Dic.put(name, T); 
					return T;
				}
			}
			// Misses are not cached, so each failing lookup scans every atlas again and logs.
			Log.d("RVG","Can't find "+name);
			return null;
		} else
		{
			T = Dic.get(name);
			return T;
		}
	}

	public TextureAtlas.AtlasRegion getFrame(String name, int index) {
		TextureAtlas.AtlasRegion T;	
		
		if (!Dic.containsKey(name+index))
		{
			for (TextureAtlas A:atlas){
				T = A.findRegion(name, index);
				
				if (T!=null) 
				{	
					if (!Dic.containsKey(name+index)) Dic.put(name+index, T); 
					return T;
				}
			}
			Log.d("RVG","Can't find "+name+index);

			return null;
		} else
		{
			T = Dic.get(name+index);
			return T;
		}
	}
}
