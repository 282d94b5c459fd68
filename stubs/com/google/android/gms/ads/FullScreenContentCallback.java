package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's full-screen callback: every callback does nothing unless overridden. */
public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}
}
