// Stand-in for the Google AdMob ad library (an ad service, not rebuilt): the banner sizes.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
}
