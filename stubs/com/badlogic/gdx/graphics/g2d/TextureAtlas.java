// Stand-in for the libgdx engine: reads the engine's text pack file (a page image name, then its
// regions with rotate, xy, size, orig, offset and index) and finds its regions.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextureAtlas
{
	public static class AtlasRegion extends TextureRegion
	{
		public String name;
		public int index;
		public float offsetX, offsetY;
		public int originalWidth, originalHeight;
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile, FileHandle imagesDir)
	{
		try (BufferedReader reader = packFile.reader())
		{
			String page = null;
			AtlasRegion region = null;
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.trim().isEmpty())
				{
					page = null;
					region = null;
				}
				else if (page == null)
				{
					page = line.trim();
					if (!imagesDir.child(page).exists())
						throw new RuntimeException("Missing page image " + imagesDir.child(page).path());
				}
				else if (!line.contains(":"))
				{
					region = new AtlasRegion();
					region.name = line.trim();
					regions.add(region);
				}
				else if (region != null && !line.trim().startsWith("rotate"))
				{
					String[] v = line.substring(line.indexOf(':') + 1).split(",");
					int a = Integer.parseInt(v[0].trim()), b = v.length > 1 ? Integer.parseInt(v[1].trim()) : 0;
					switch (line.substring(0, line.indexOf(':')).trim())
					{
					case "xy":
						region.regionX = a;
						region.regionY = b;
						break;
					case "size":
						region.regionWidth = a;
						region.regionHeight = b;
						break;
					case "orig":
						region.originalWidth = a;
						region.originalHeight = b;
						break;
					case "offset":
						region.offsetX = a;
						region.offsetY = b;
						break;
					case "index":
						region.index = a;
						break;
					}
				}
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error reading pack file: " + packFile.path(), e);
		}
	}

	/** The first region of that name, or null. */
	public AtlasRegion findRegion(String name)
	{
		for (AtlasRegion region : regions)
			if (region.name.equals(name))
				return region;
		return null;
	}

	/** The first region of that name and index, or null. */
	public AtlasRegion findRegion(String name, int index)
	{
		for (AtlasRegion region : regions)
			if (region.name.equals(name) && region.index == index)
				return region;
		return null;
	}
}
