package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Stand-in for the Mobile Ads SDK's interstitial: loads at once and is dismissed as soon as shown. */
public class InterstitialAd {
	/** For tests: how many times show was called in this process. */
	public static int shownCount;

	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		shownCount++;
		if (callback != null) {
			callback.onAdDismissedFullScreenContent();
		}
	}
}
