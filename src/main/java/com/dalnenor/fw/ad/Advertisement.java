/*
 * Shows an AdMob bottom banner and interstitials only after a GDPR consent check settles. The
 * constructor calls checkGDPR, which asks the consent SDK for a status. EEA or unknown-region
 * users who have not chosen, or who are being asked again, get a consent form, and its close
 * handler feeds the answer into initAd; everyone else goes straight to initAd. initAd builds the
 * banner in a bottom-centred layout, sets isInited and preloads an interstitial. After that, the
 * public methods check Info.isAdSilence and isInited and post their view work to Info.handler,
 * with State tracking banner visibility.
 */
package com.dalnenor.fw.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalnenor.fw.Info;
import com.dalnenor.pj004.main.R;

import java.net.MalformedURLException;
import java.net.URL;

public class Advertisement {

	/** 媒体ID1：バナー */
	private static final String MEDIA_ID1 = Info.resources.getString(R.string.admob_banner);
	/** 媒体ID2：インタースティシャル */
	private static final String MEDIA_ID2 = Info.resources.getString(R.string.admob_interstitial);
	/** 媒体ID3：リワード */
	private static final String MEDIA_ID3 = Info.resources.getString(R.string.admob_reward);

	/** admob アドビュー */
	private AdView adMobView;
	/** 広告リクエストの状態 */
	private ConsentStatus checkRet = ConsentStatus.UNKNOWN;
	/** レイアウト配置 */
	private LinearLayout layout;
	/** GDPR 同意ボタン有効フラグ */
	public boolean isEnabledAgreeButton;
	/** GDPR 同意フォーム */
	private ConsentForm consentForm;

	/** インタースティシャル広告 */
	public InterstitialAd interstitial;

	/** 広告初期化完了フラグ */
	private static boolean isAdInitView = false;
	/** 同意ボタン表示の可否 */
	private boolean isAgreeFormShow;

	/** 初期化完了フラグ */
	private boolean isInited;

	/** 表示・非表示ステイタス */
	enum State { Running, Idle };
	/** 表示・非表示ステイタス */
	private State state;

	/**
	 * The interstitial is shown with probability 1/denominator; the default 3 means nextInt(3) ==
	 * 0 on about one call in three.
	 */
	private int denominator;
	/**
	 * A positive value makes showInterstitial skip its next call; it is set to 1 after each show.
	 */
	private int skipCnt;

	public Advertisement(){
		state = State.Idle;
		isInited = false;
		denominator = 3;
		skipCnt = 0;

		// GDPR 広告表示確認
		checkGDPR(false);
	}

	/**
	 * GDPR 広告表示確認
	 * @param isAgreeFormShow 同意ボタン表示フラグ
	 */
	public void checkGDPR(boolean isAgreeFormShow){
		// Info.isAdSilence turns off every ad path, and initAd also sets it when setup throws.
		if(Info.isAdSilence){
			return;
		}

		// Stored in the field so the asynchronous callback can read it; true forces UNKNOWN below,
		// so the form reappears even for a user who already answered.
		this.isAgreeFormShow = isAgreeFormShow;

		ConsentInformation consentInformation =
				ConsentInformation.getInstance(Info.activity);
		String[] publisherIds = {"pub-0000000000000000"};
		consentInformation.requestConsentInfoUpdate(publisherIds,
				new ConsentInfoUpdateListener (){
			// ユーザーの位置情報のアップデートに成功
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				ConsentInformation consentInformation =
						ConsentInformation.getInstance(Info.activity.getApplicationContext());
				if (consentInformation.isRequestLocationInEeaOrUnknown()) {
					// EEA，不明地域はGDPR対象
					// 同意ボタン有効
					Advertisement.this.isEnabledAgreeButton = true;

					// 同意ボタンが表示されるときは、必ず同意、非同意の選択をさせる．
					Advertisement.this.checkRet = Advertisement.this.isAgreeFormShow ? ConsentStatus.UNKNOWN : consentStatus;

					switch(Advertisement.this.checkRet) {
						// The form shows itself in onConsentFormLoaded, which reads the
						// consentForm field, so the field must be assigned before load() is
						// called.
						case UNKNOWN:
							// 広告同意/非同意が未選択
							// 同意フォームの作成
							Advertisement.this.consentForm = makeConsentForm(Info.activity);
							// 同意フォームの読み込み
							Advertisement.this.consentForm.load();

							break;

						case PERSONALIZED:
						case NON_PERSONALIZED:
							// 広告同意あるいは非同意で確認済み
							// 広告の表示
							initAd();
							break;
					}
				} else {
					// GDPR対象外
					// 同意ボタン無効
					Advertisement.this.isEnabledAgreeButton = false;

					// 広告表示同意のステータスを表示（同意）
					Advertisement.this.checkRet = ConsentStatus.PERSONALIZED;
					// 広告の表示
					initAd();
				}
			}

			// On failure initAd never runs, so isInited stays false and the public ad methods
			// return early.
			@Override
			public void onFailedToUpdateConsentInfo(String arg0) {
				// 同意ボタン無効
				Advertisement.this.isEnabledAgreeButton = false;
				// 広告表示同意のステータス不明
				Advertisement.this.checkRet = ConsentStatus.UNKNOWN;
			}
		});
	}

	/**
	 * 同意（非同意）フォームの生成
	 * @param context コンテキスト
	 * @return 同意（非同意）フォーム
	 */
	private ConsentForm makeConsentForm(Context context){
		// If the URL cannot be built, privacyUrl stays null and is passed to the builder as is.
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("https://policy.example/pp?authuser=0");
		} catch (MalformedURLException e) {
		}

		ConsentForm form = new ConsentForm.Builder(context, privacyUrl)
				.withListener(new ConsentFormListener() {
					// 同意フォームの表示
					@Override
					public void onConsentFormLoaded() {
						// Relies on checkGDPR having stored this form in consentForm before
						// calling load().
						Advertisement.this.consentForm.show();
					}

					// 同意フォームの読み込み失敗
					@Override
					public void onConsentFormError(String errorDescription) {
						// 同意ボタン無効
						Advertisement.this.isEnabledAgreeButton = false;
						// 広告表示選択ステータスを不明
						Advertisement.this.checkRet = ConsentStatus.UNKNOWN;
					}

					// 同意フォーム表示
					@Override
					public void onConsentFormOpened() {
					}

					// 同意フォームクローズ
					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// ユーザーが「広告非表示」ボタンを選択した場合
						if (userPrefersAdFree) {
							// アプリを終了する
							Info.handler.post(new Runnable() {

								// Posted to the handler so the dialog is built on the handler's
								// thread; it cannot be cancelled, so OK, which ends the process,
								// is the only way out.
								@Override
								public void run() {
									// アプリ終了のダイアログを表示
									DialogInterface.OnClickListener listener =
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// アプリ終了
											System.exit(0);
										}
									};
									AlertDialog.Builder dlg = new AlertDialog.Builder(Info.activity);
									dlg.setPositiveButton(Info.resources.getString(R.string.msg_ok), listener);
									dlg.setMessage(Info.resources.getString(R.string.msg_exit_app));
									dlg.setCancelable(false);
									dlg.show();
								}
							});
						} else {
							// 広告表示選択ステータスを通知
							Advertisement.this.checkRet = consentStatus;

							// ユーザーの選択状態を調べる
							switch (consentStatus) {
								// Either consent answer starts the ads; any other status leaves
								// them off and disables the agree button.
								case NON_PERSONALIZED:
								case PERSONALIZED:
									// 広告非表示以外を選択 -> 広告の表示
									initAd();
									break;
								default:
									// 同意ボタン無効
									Advertisement.this.isEnabledAgreeButton = false;
							}
						}
					}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		return form;
	}

	/**
	 * 広告の初期化・作製
	 */
	private void initAd() {
		if(Info.isAdSilence){
			return;
		}

		// 広告が表示可能か
		if (checkRet == ConsentStatus.PERSONALIZED
				|| checkRet == ConsentStatus.NON_PERSONALIZED){
			// Any exception here sets isAdSilence, which turns every later ad call into a no-op.
			try{
				// アドビュー 生成
				MobileAds.initialize(Info.activity);
				MobileAds.setAppVolume(0.5f);

				// A consent answered again replaces the banner set up for the answer before.
				if (adMobView != null) {
					// When consent is answered again, the old banner is destroyed and its layout
					// detached before a new one is added, so only one banner stays on screen.
					adMobView.destroy();
					((ViewGroup) layout.getParent()).removeView(layout);
				}
				adMobView = new AdView(Info.activity);
				adMobView.setAdSize(AdSize.BANNER);
				adMobView.setAdUnitId(MEDIA_ID1);
				adMobView.setAdListener(new AdListener() {

					// 広告ロード完了
					@Override
					public void onAdLoaded() {
						// isAdInitView is static, so the GL view's layout is requested only on the
						// first banner load in the process.
						if(!isAdInitView){
							Info.glGraphics.requestLayout();
							isAdInitView = true;
						}
					}
					// 広告が閉じられた時
					@Override
					public void onAdClosed() {
						adMobView.clearFocus();
					}
				});

				// 表示位置の設定
				layout = new LinearLayout(Info.activity);
				// The layout fills the parent, and its gravity places the banner at the bottom
				// centre over the existing content.
				layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
				layout.addView(adMobView);

				Info.activity.addContentView(
						layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				// ConsentStatus.NON_PERSONALIZED の場合は非パーソナライズド広告のみ表示する
				if(checkRet == ConsentStatus.NON_PERSONALIZED){
					Bundle extras = new Bundle();
					// For AdMob, the "npa" = "1" extra asks for non-personalised ads only.
					extras.putString("npa", "1");
					adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
				}

				adMobView.loadAd(adRequestBuilder.build());

				// The banner starts out visible, so the state is Running; isInited lets the public
				// methods act from now on.
				state = State.Running;
				isInited = true;

				// Called after isInited is set because loadInterstitial returns early while it is
				// false.
				loadInterstitial();
			}catch (Exception e) {
				// 広告非表示
				Info.isAdSilence = true;
			}
		}
	}

	/**
	 * 広告ローディング
	 */
	public void loadStart() {
		if(Info.isAdSilence || !isInited){
			return;
		}

		Info.handler.post(new Runnable(){
			@Override
			public void run() {
				// Acts only when Idle, so repeated calls do not resume an already running banner.
				if(state == State.Idle){
					layout.setVisibility(View.VISIBLE);
					adMobView.resume();
					state = State.Running;
				}
			}
		});
	}

	/**
	 * 広告非表示
	 */
	public void loadStop() {
		if(Info.isAdSilence || !isInited){
			return;
		}

		Info.handler.post(new Runnable(){
			@Override
			public void run() {
				// Pauses and hides without checking state, so repeated calls just repeat the
				// pause.
				adMobView.pause();
				layout.setVisibility(View.INVISIBLE);
				state = State.Idle;
			}
		});
	}

	/**
	 * インタースティシャルのロード
	 */
	public void loadInterstitial(){
		if(Info.isAdSilence || !isInited){
			return;
		}

		Info.handler.post(new Runnable(){
			public void run() {
				// Only one interstitial is held at a time; while one is loaded, no new request is
				// made.
				if(interstitial == null){
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					// ConsentStatus.NON_PERSONALIZED の場合は非パーソナライズド広告のみ表示する
					if(checkRet == ConsentStatus.NON_PERSONALIZED){
						Bundle extras = new Bundle();
						extras.putString("npa", "1");
						adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
					}

					InterstitialAd.load(Info.activity,MEDIA_ID2,adRequestBuilder.build(),
						new InterstitialAdLoadCallback() {
							// 広告ロード完了時のコールバック。
							@Override
							public void onAdLoaded(InterstitialAd ad) {
								// showInterstitial checks this field to decide whether an ad is
								// ready.
								interstitial = ad;
							}

							// 広告ロード失敗時のコールバック。
							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								interstitial = null;
							}
					});
				}
			}
		});
	}

	/**
	 * インタースティシャル広告の表示
	 */
	public void showInterstitial(int denominator){
		if(Info.isAdSilence || !isInited){
			return;
		}
		// 表示確率の設定
		this.denominator = denominator;

		Info.handler.post(new Runnable(){
			public void run() {
				// 広告が未ロード、スキップなら広告表示はしない
				if(interstitial == null || 0 < skipCnt){
					// ロードされていないなら、まず、ロードする
					if(interstitial == null){
						// A missing ad is requested here, so a later call can show it.
						loadInterstitial();
					}
					// After a show, skipCnt is 1, so the next call skips and lowers it to 0; calls
					// with no ad loaded keep lowering it, which never blocks a later show.
					skipCnt--;
					if(Info.isDebugMode){
						Info.showToast("can't show interstitial.", Toast.LENGTH_SHORT, Gravity.BOTTOM);
					}
				}else{
					// 表示確率の設定
					if(Info.rand.nextInt(Advertisement.this.denominator) == 0){
						// Clearing the field on dismiss or failure makes the next showInterstitial
						// request a fresh ad.
						interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

							@Override
								public void onAdDismissedFullScreenContent() {
									interstitial = null;
								}

							@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									interstitial = null;
								}
							});

						//広告表示
						interstitial.show(Info.activity);
						skipCnt = 1;
					}
				}
			}
		});
	}

	/**
	 * ポーズ
	 */
	public void onPause() {
		// Pauses the banner while the activity is paused.
		if(Info.isAdSilence || !isInited){
			return;
		}

		if (adMobView != null) {
			adMobView.pause();
		}
	}

	/**
	 * レジューム
	 */
	public void onResume() {
		// Resumes the banner when the activity resumes.
		if(Info.isAdSilence || !isInited){
			return;
		}

		if (adMobView != null) {
			adMobView.resume();
		}
	}

	/** ON DESTROY */
	public void onDestroy() {
		// No isInited check is needed here because the null check covers a banner that was never
		// created.
		if(Info.isAdSilence){
			return;
		}

		if (adMobView != null) {
			adMobView.destroy();
		}
	}
}
