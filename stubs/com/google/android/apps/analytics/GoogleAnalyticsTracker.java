// Stand-in for the Google Analytics tracker library (an analytics service, not rebuilt): it keeps
// the pages it is given and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker
{
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> pages = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance()
	{
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context)
	{
	}

	public void setDebug(boolean debug)
	{
	}

	public synchronized void trackPageView(String page)
	{
		pages.add(page);
	}

	/**
	 * Always false here; the library's is true once sending starts.
	 */
	public boolean dispatch()
	{
		return false;
	}

	public void stopSession()
	{
	}
}
