package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK entry point: every call does nothing. */
public final class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context) {
	}

	public static void setAppVolume(float volume) {
	}
}
