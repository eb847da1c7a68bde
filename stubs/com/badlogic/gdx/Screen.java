// Stand-in for the libgdx engine: one screen of a game.
package com.badlogic.gdx;

public interface Screen
{
	void render(float delta);

	void resize(int width, int height);

	void show();

	void hide();

	void pause();

	void resume();

	void dispose();
}
