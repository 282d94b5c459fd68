/*
 * Holds process-wide static state for the game and wraps platform services around it. onCreate
 * must run first: it stores the activity, its graphics and resources, creates the Handler,
 * resolves the language, starts the advertisement and initializes the Play Games SDK, and every
 * other method reads those fields. The leaderboard and achievement wrappers do nothing when
 * isGoogleServiceSilence is set, still returning true, and return false only when a call throws.
 * Toasts and the error dialog are posted to the handler so callers on the render thread can use
 * them.
 */
package com.dalnenor.fw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalnenor.fw.abs.AbstractActivity;
import com.dalnenor.fw.ad.Advertisement;
import com.dalnenor.fw.gl.render.GLGraphics;
import com.dalnenor.pj004.main.R;

import java.util.Random;

public class Info {
	// デバッグ用や開発用
	public static boolean isDebugMode;
	public static boolean isAdSilence;
	public static boolean isGoogleServiceSilence;
	public static boolean isTextureStringDebug;
	public static boolean isScreenShot;

	public static AbstractActivity activity;
	public static GLGraphics glGraphics;
	public static Advertisement ad;
	public static String lang;
	/**
	 * Created in onCreate on the UI thread, so work posted to it runs there; that is what lets
	 * render-thread code show toasts and dialogs.
	 */
	public static Handler handler;
	public static Resources resources;
	public final static Random rand = new Random();

	private static final int RC_SIGN_IN = 9001;
	/**
	 * Request codes given to startActivityForResult so the results of the achievement and
	 * leaderboard screens can be told apart.
	 */
	private static final int RC_ACHIEVEMENT_UI = 9003;
	private static final int RC_LEADERBOARD_UI = 9004;

	public static void showToast(final String msg, final int length, final int gravity) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(activity, msg, length);
				toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Converts the string resource id into the leaderboard id and submits the score without
	 * waiting for the outcome; true means only that no exception was thrown, or that the call was
	 * skipped while silenced.
	 */
	public static boolean submitScore(int idId, int idScore) {
		try {
			if (!isGoogleServiceSilence) {
				PlayGames.getLeaderboardsClient(activity).submitScore(resources.getString(idId), idScore);
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public static boolean showLeaderboards() {
		try {
			if (!isGoogleServiceSilence) {
				// The intent arrives asynchronously, so the method returns true before the
				// leaderboard screen opens, and a failed task is not reported through the return
				// value.
				PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public static boolean showLeaderboards(int idId) {
		try {
			if (!isGoogleServiceSilence) {
				PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(resources.getString(idId)).addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public static boolean unlock(int idId) {
		try {
			if (!isGoogleServiceSilence) {
				PlayGames.getAchievementsClient(activity).unlock(resources.getString(idId));
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Adds numSteps to an incremental achievement named by the string resource idId, without
	 * waiting for the result, like unlock.
	 */
	public static boolean increment(int idId, int numSteps) {
		try {
			if (!isGoogleServiceSilence) {
				PlayGames.getAchievementsClient(activity).increment(resources.getString(idId), numSteps);
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public static boolean showAchievements() {
		try {
			if (!isGoogleServiceSilence) {
				PlayGames.getAchievementsClient(activity).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
					}
				});
			}
			return true;
		} catch (Exception e) {
			if (isDebugMode) {
				e.printStackTrace();
			}
			return false;
		}
	}

	// バージョンコードを取得
	public static int getVersionCode() {
		PackageManager packageManager = activity.getPackageManager();
		int ret = 0;
		try {
			// Falls back to 0 when the package lookup fails.
			ret = packageManager.getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}

	// 公開バージョンを取得
	public static String getVersionName() {
		PackageManager packageManager = activity.getPackageManager();
		String ret = "";
		try {
			// Falls back to an empty string when the package lookup fails.
			ret = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}

	/**
	 * One-shot guard: once set, later calls to showErrorDialog return at once, so at most one
	 * error dialog is queued until something resets this public flag.
	 */
	public static boolean isShowedErrorDialog = false;

	public static void showErrorDialog() {
		if (isShowedErrorDialog) {
			return;
		}
		isShowedErrorDialog = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Both the OK button and cancelling the dialog finish the activity, so the dialog
				// offers no way to continue.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				};
				DialogInterface.OnCancelListener ocl = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						activity.finish();
					}
				};
				AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
				dlg.setPositiveButton(resources.getString(R.string.msg_ok), listener);
				dlg.setOnCancelListener(ocl);
				dlg.setMessage(resources.getString(R.string.msg_error) + "\n" + resources.getString(R.string.msg_restart));
				dlg.show();
			}
		});
	}

	public static void onCreate(AbstractActivity inActivity) {
		Info.activity = inActivity;
		// Read from the activity, which must already have built its GLGraphics before calling
		// this.
		Info.glGraphics = activity.getGLGraphics();

		handler = new Handler();

		Info.resources = activity.getResources();
		// Language code of the current locale, defaulting to en when it is empty.
		Info.lang = Info.resources.getConfiguration().locale.getLanguage();
		if(Info.lang == null || Info.lang.equals("")) {
			Info.lang = "en";
		}

		ad = new Advertisement();
		Info.ad.loadStart();

		PlayGamesSdk.initialize(Info.activity);
	}

	public static void onStart() {
	}

	public static void onPause() {
		Info.ad.onPause();
	}

	public static void onResume() {
		Info.ad.onResume();
	}

	public static void onStop() {
	}

	public static void onDestroy() {
		Info.ad.onDestroy();
	}
}
