package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's error: no ad fails here, so it carries nothing. */
public class AdError {
}
