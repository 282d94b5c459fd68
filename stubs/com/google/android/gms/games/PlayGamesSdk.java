package com.google.android.gms.games;

import android.content.Context;

/** Stand-in for the Play Games SDK entry point: initialization does nothing. */
public final class PlayGamesSdk {
	private PlayGamesSdk() {
	}

	public static void initialize(Context context) {
	}
}
