// Stand-in for the libgdx engine's Android backend: its settings, all at their defaults here.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration
{
}
