package com.dalnenor.fw.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dalnenor.fw.Info;
import com.dalnenor.pj004.main.GameHost;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {
	static final String FORM = "Show personalized ads?";
	GameHost host;

	@Before
	public void setUp() {
		Info.isAdSilence = false;
		Info.isScreenShot = false;
		host = new GameHost();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void consentFormOnlyWithoutAStoredChoiceOrWhenAskedAgain() {
		// No stored choice: the form, and no ads until it is answered.
		assertEquals(FORM, host.dialogMessage());
		assertNull(Info.ad.interstitial);
		host.button(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(host.activity).getConsentStatus());
		idle();
		assertNotNull(Info.ad.interstitial);
		assertNull(host.dialog());

		// A stored choice sets the ads up at once, without a form.
		ConsentInformation.getInstance(host.activity).setConsentStatus(ConsentStatus.PERSONALIZED);
		Advertisement ad = new Advertisement();
		idle();
		assertNull(host.dialog());
		assertNotNull(ad.interstitial);

		// Asked again from the settings: the form even with a stored choice.
		ad.checkGDPR(true);
		idle();
		assertEquals(FORM, host.dialogMessage());
	}

	@Test
	public void theCallAfterAShownInterstitialIsSkipped() {
		host.button(AlertDialog.BUTTON_POSITIVE);
		idle();
		final Advertisement ad = Info.ad;
		assertNotNull(ad.interstitial);
		int shown = InterstitialAd.shownCount;
		ad.showInterstitial(1);
		idle();
		assertEquals(shown + 1, InterstitialAd.shownCount);
		// A loaded ad is there again, yet the next call is skipped.
		InterstitialAd.load(host.activity, "id", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd loaded) {
				ad.interstitial = loaded;
			}
		});
		ad.showInterstitial(1);
		idle();
		assertEquals(shown + 1, InterstitialAd.shownCount);
		assertNotNull(ad.interstitial);
		// One in three: not shown when the draw is not 0, and then nothing is skipped.
		Info.rand.setSeed(seed(false));
		ad.showInterstitial(3);
		idle();
		assertEquals(shown + 1, InterstitialAd.shownCount);
		Info.rand.setSeed(seed(true));
		ad.showInterstitial(3);
		idle();
		assertEquals(shown + 2, InterstitialAd.shownCount);
	}

	/** A seed whose first nextInt(3) is 0 or not. */
	static long seed(boolean zero) {
		long s = 0;
		while ((new java.util.Random(s).nextInt(3) == 0) != zero) {
			s++;
		}
		return s;
	}
}
