// Stand-in for the Google AdMob ad library (an ad service, not rebuilt): a request for an ad.
package com.google.ads;

public class AdRequest
{
}
