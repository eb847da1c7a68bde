// Stand-in for the libgdx engine: access to the application's files.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files
{
	/** A file among the application's assets. */
	FileHandle internal(String path);
}
