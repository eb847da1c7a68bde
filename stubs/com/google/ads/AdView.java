// Stand-in for the Google AdMob ad library (an ad service, not rebuilt): the banner's view. It is
// a RelativeLayout, so its gravity, padding and visibility are Android's own; no ad is fetched,
// so loadAd shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest request)
	{
	}
}
