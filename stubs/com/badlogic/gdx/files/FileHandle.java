// Stand-in for the libgdx engine: a file among the Android application's assets.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHandle
{
	private final AssetManager assets;
	private final String path;

	public FileHandle(AssetManager assets, String path)
	{
		this.assets = assets;
		this.path = path;
	}

	public String path()
	{
		return path;
	}

	public FileHandle child(String name)
	{
		return new FileHandle(assets, path.isEmpty() ? name : path + "/" + name);
	}

	public boolean exists()
	{
		try (InputStream in = assets.open(path))
		{
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public BufferedReader reader()
	{
		try
		{
			// Always decodes UTF-8, whereas libgdx's reader() uses the platform's default charset
			// and returns a plain Reader.
			return new BufferedReader(new InputStreamReader(assets.open(path), StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}
}
