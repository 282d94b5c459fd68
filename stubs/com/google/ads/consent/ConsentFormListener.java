package com.google.ads.consent;

/** Stand-in for the Consent SDK's form listener: every callback does nothing unless overridden. */
public abstract class ConsentFormListener {
	public void onConsentFormLoaded() {
	}

	public void onConsentFormError(String reason) {
	}

	public void onConsentFormOpened() {
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
	}
}
