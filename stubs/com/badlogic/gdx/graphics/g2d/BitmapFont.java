// Stand-in for the libgdx engine: a font read from the engine's text .fnt file. It measures text
// from the glyphs' advances and the capital letters' height; drawing is the renderer's part,
// which is not rebuilt.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont
{
	public static class TextBounds
	{
		public float width;
		public float height;
	}

	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> heights = new HashMap<Integer, Integer>();
	private float capHeight;
	private float scaleX = 1, scaleY = 1;

	/** The engine's built-in font, a 15 pixel sans. */
	public BitmapFont()
	{
		load(new BufferedReader(new InputStreamReader(BitmapFont.class.getResourceAsStream("arial-15.fnt"),
				StandardCharsets.UTF_8)), "arial-15.fnt");
	}

	/**
	 * The flip argument is ignored here, whereas libgdx uses it to flip glyphs for a y-down
	 * camera.
	 */
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip)
	{
		if (!imageFile.exists())
			throw new RuntimeException("Missing font image " + imageFile.path());
		load(fontFile.reader(), fontFile.path());
	}

	private void load(BufferedReader reader, String path)
	{
		try (BufferedReader in = reader)
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				if (!line.startsWith("char "))
					continue;
				Map<String, Integer> v = new HashMap<String, Integer>();
				for (String field : line.substring(5).trim().split("\\s+"))
					v.put(field.substring(0, field.indexOf('=')), Integer.parseInt(field.substring(field.indexOf('=') + 1)));
				advances.put(v.get("id"), v.get("xadvance"));
				heights.put(v.get("id"), v.get("height"));
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error reading font file: " + path, e);
		}
		for (char c : "MNBDCEFGHIJKLOPQRSTUVWXZ".toCharArray())
			if (heights.containsKey((int) c))
			{
				capHeight = heights.get((int) c);
				break;
			}
	}

	public TextBounds getBounds(CharSequence str)
	{
		TextBounds bounds = new TextBounds();
		int width = 0;
		for (int i = 0; i < str.length(); i++)
		{
			Integer advance = advances.get((int) str.charAt(i));
			if (advance != null)
				width += advance;
		}
		bounds.width = width * scaleX;
		bounds.height = capHeight * scaleY;
		return bounds;
	}

	/**
	 * Draws nothing and only measures the text, whereas libgdx's draw renders the glyphs through
	 * the batch.
	 */
	public TextBounds draw(SpriteBatch spriteBatch, CharSequence str, float x, float y)
	{
		return getBounds(str);
	}

	public void setScale(float scale)
	{
		scaleX = scale;
		scaleY = scale;
	}

	/**
	 * Ignores the colour, whereas in libgdx it tints the text drawn afterwards.
	 */
	public void setColor(float r, float g, float b, float a)
	{
	}
}
