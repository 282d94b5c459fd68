package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Consent SDK: the status is kept in the app's SharedPreferences
 * ("consent", key "status") and is UNKNOWN until the user chooses.
 */
public class ConsentInformation {
	static final String PREFS = "consent";
	static final String KEY_STATUS = "status";

	private final Context context;

	private ConsentInformation(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onConsentInfoUpdated(getConsentStatus());
	}

	/** The stand-in cannot know the location, so it always answers true. */
	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	/** The stored status, UNKNOWN if none. */
	public ConsentStatus getConsentStatus() {
		String name = prefs().getString(KEY_STATUS, null);
		if (name != null) {
			try {
				return ConsentStatus.valueOf(name);
			} catch (IllegalArgumentException e) {
			}
		}
		return ConsentStatus.UNKNOWN;
	}

	/** Stores the status, as a choice in the consent form does. */
	public void setConsentStatus(ConsentStatus status) {
		prefs().edit().putString(KEY_STATUS, status.name()).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
