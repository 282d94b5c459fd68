/*
 * Shows a plain AlertDialog whose buttons store the chosen status and report the form closed. The
 * real Consent SDK shows a web form that links to the privacy policy URL, which this stub ignores.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

/** Stand-in for the Consent SDK's form: a plain, non-cancelable AlertDialog. */
public class ConsentForm {
	private final Context context;
	private final ConsentFormListener listener;
	private final boolean personalized;
	private final boolean nonPersonalized;

	private ConsentForm(Builder builder) {
		context = builder.context;
		listener = builder.listener;
		personalized = builder.personalized;
		nonPersonalized = builder.nonPersonalized;
	}

	public void load() {
		if (listener != null) {
			listener.onConsentFormLoaded();
		}
	}

	public void show() {
		if (listener != null) {
			listener.onConsentFormOpened();
		}
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		dlg.setMessage("Show personalized ads?");
		if (personalized) {
			dlg.setPositiveButton("Personalized ads", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					choose(ConsentStatus.PERSONALIZED);
				}
			});
		}
		if (nonPersonalized) {
			dlg.setNegativeButton("Non-personalized ads", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					choose(ConsentStatus.NON_PERSONALIZED);
				}
			});
		}
		dlg.setCancelable(false);
		dlg.show();
	}

	private void choose(ConsentStatus status) {
		ConsentInformation.getInstance(context).setConsentStatus(status);
		if (listener != null) {
			listener.onConsentFormClosed(status, false);
		}
	}

	public static class Builder {
		private final Context context;
		private ConsentFormListener listener;
		private boolean personalized;
		private boolean nonPersonalized;

		public Builder(Context context, URL privacyPolicyUrl) {
			this.context = context;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			personalized = true;
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			nonPersonalized = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
