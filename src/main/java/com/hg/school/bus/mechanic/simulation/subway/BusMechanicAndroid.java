/*
 * Hosts the Cocos2d-x game as an Android activity. It loads the native "game" library, registers
 * itself with AndroidNDKHelper, and exposes public methods taking a JSONObject as callbacks for
 * ads, analytics, rating and store intents. onCreate builds the AddsClass helper and initializes
 * its networks. It then cancels posted notifications and earlier alarms, and schedules three
 * NotifyService reminders one, two and three days ahead. Lifecycle methods share state through
 * ApplicationController: onPause adds foreground time to a stored session length and flags a
 * switch to another app, and onResume clears that flag. Ad callbacks act only while
 * ApplicationController reports the app as not paid.
 */
package com.hg.school.bus.mechanic.simulation.subway;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.apptracker.android.track.AppTracker;
import com.easyndk.classes.AndroidNDKHelper;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.hammerhead.guess.flag.helping.DeviceUuidFactory;

import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class BusMechanicAndroid extends Cocos2dxActivity {

	private static final String TAG = "Dungeons";
	Context context;
	Activity activity;
	private String inAppKey = "";
	String messageToShare = "";
	String productID = "";

	AddsClass adsClass;

	// Google Ad
	AdView adMobAdView;

	static final int RC_REQUEST = 10007;

	/********************** IN MobI Ad ***********************/
	FrameLayout inMobiAdLayout;

	Handler delayHandler;

	FrameLayout adLayout;
	RelativeLayout main;
	JSONObject params;
	XMLParsingAndShowCrossPromotion xmlParsing;

	Date date;
	/**
	 * Difference in ms between the pause time and sessionStartingTime, computed in onPause.
	 */
	Long sessionLastDate;
	/**
	 * Wall-clock ms of the latest onResume; onPause subtracts it from the pause time.
	 */
	Long sessionStartingTime;

	static {
		// Runs once when the class is initialized, so the native library named game is loaded
		// before onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this activity as AndroidNDKHelper's receiver; getInformationOfDevice later
		// answers through the same helper.
		AndroidNDKHelper.SetNDKReciever(this);
		context = this;
		activity = this;

		xmlParsing = new XMLParsingAndShowCrossPromotion(BusMechanicAndroid.this);

		// Initialize all ads
		adsClass = new AddsClass(context, activity, false);
		adsClass.initializeChartBoast();
		adsClass.initializeAdmobInterstitial();
		adsClass.initializeHeyzApp();
		adsClass.initializeLeadBolt();

		// Each launch starts with both flags false; onPause, onStop and the ad callbacks change
		// them later.
		ApplicationController.setShouldCallCP(context, false);
		ApplicationController.sethomeButtonPressed(context, false);

		// Runs after context is assigned, because the notification and alarm work reads it.
		doNotificationWork();
	}

	/**
	 * Cancels every posted notification and the alarms under request codes 0 to 2, resets the
	 * shared id to 1, then schedules fresh alarms, so every launch restarts the one, two and three
	 * day reminder sequence.
	 */
	private void doNotificationWork() {
		NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < 3; i++) {
			Intent intent = new Intent(context, NotifyService.class);
			// The cancel only matches an earlier alarm when request code and intent equal those
			// used in callAlarmService; Intent equality ignores extras, and neither side adds any.
			PendingIntent pendingIntent = PendingIntent.getService(context, i, intent,
					PendingIntent.FLAG_ONE_SHOT);
			alarmManager.cancel(pendingIntent);
		}
		// NotifyService reads and increments this static counter; starting at 1 makes the next
		// three reminders post ids 1, 2 and 3.
		ApplicationController.Notification_id = 1;
		callAlarmService();
	}

	private void callAlarmService() {

		AlarmManager alarmManager[] = new AlarmManager[3];
		Long timeToSend = 0l;
		// Sets one wakeup alarm per request code 0 to 2, each starting NotifyService once; the
		// distinct request codes keep the three PendingIntents separate, since their Intents are
		// otherwise equal.
		for (int i = 0; i < 3; i++) {

			Intent intent = new Intent(context, NotifyService.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, i, intent,
					PendingIntent.FLAG_ONE_SHOT);

			alarmManager[i] = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (i == 0) {
				timeToSend = AlarmManager.INTERVAL_DAY;// one day
			} else if (i == 1) {
				timeToSend = AlarmManager.INTERVAL_DAY * 2;// two days
			} else if (i == 2) {
				timeToSend = AlarmManager.INTERVAL_DAY * 3;// three days
			}

			// ELAPSED_REALTIME counts from boot, including sleep, so wall-clock changes do not
			// move the alarm; for i = 1 it fires 172,800,000 ms from now.
			alarmManager[i].set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
					+ timeToSend, pendingIntent);
		}
	}

	// ///CALLBACKS
	public void calMoreGame(JSONObject prms) {

		String url = "market://search?q=pub:Sample+Studio";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// With no app able to handle market URIs, startActivity throws ActivityNotFoundException.
		startActivity(intent);
	}

	public void showCharBoast(JSONObject prms) {

		// Only for unpaid installs: clears shouldCallCP, starts a load, then shows 5000 ms later
		// on the thread that created the Handler, without waiting on the load's outcome.
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);

			adsClass.loadChartBoast();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000); // Waits for 5 seconds before showing the
			// chartBoast...
		}
	}

	public void startFlurry(JSONObject prms) {
		try {
			// A missing screenName throws here, before the session starts, so nothing reaches
			// Flurry and only the stack trace is printed.
			String activityName = prms.getString("screenName");

			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(context, ApplicationController.flurryId);
			FlurryAgent.logEvent(activityName);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void finishFlurry(JSONObject prms) {
		// Closes the session that startFlurry opened with the same context.
		FlurryAgent.onEndSession(context);

	}

	public void showCrossPromotionAlert(JSONObject prms) {
	}

	public void showRatingAlert(JSONObject prms) {
		// Uses the helper that onCreate built with this activity.
		xmlParsing.showRatingDialog();
	}

	public void stopSessionIfapplicationInBackGround(JSONObject prms) {
		Log.i(TAG, "If App is in backGroud ");

	}

	public void getDeviceInfo(JSONObject prms) {

		Log.i(TAG, "Device Info ");
	}

	public void downloadXML(JSONObject prms) {

		Log.i(TAG, "Download XML ");
	}

	public void removeNotificationBatch(JSONObject prms) {

		Log.i(TAG, "Remove Batch ");
	}

	public void callNotificaton(JSONObject prms) {

		Log.i(TAG, "Call Notification");
	}

	@Override
	public void onResume() {
		super.onResume();
		adsClass.onResume();
		date = new Date();
		// True only after onPause saw another package's activity on top; clearing it means the
		// next resume skips the alert unless onPause sets it again.
		if (ApplicationController.gethomeButtonPressed(context)) {
			ApplicationController.setShouldCallCP(context, false);
			ApplicationController.sethomeButtonPressed(context, false);
			Log.i("Show cross", "Show Cross");
			showCrossPromotionAlert(null);
		}

		// Marks the start of the foreground stretch that onPause measures.
		sessionStartingTime = date.getTime();
	}

	@Override
	public void onPause() {

		// Adds this foreground stretch to the stored total in ms. For example, a resume at 1,000
		// and a pause at 61,000 add 60,000. This depends on onResume having set
		// sessionStartingTime first, because unboxing a null Long throws.
		super.onPause();
		date = new Date();
		sessionLastDate = date.getTime();
		sessionLastDate = sessionLastDate - sessionStartingTime;
		Long timeToBeAdded = ApplicationController.getSessionLength(context);
		timeToBeAdded = timeToBeAdded + sessionLastDate;
		ApplicationController.setSessionLength(context, timeToBeAdded);

		System.out.println("Today is " + timeToBeAdded + "   " + sessionLastDate);
		// Checked after the session time is saved, so the length is stored whether or not the user
		// left the app.
		if (this.isApplicationSentToBackground(BusMechanicAndroid.this)) {
			ApplicationController.sethomeButtonPressed(context, true);
		}

	}

	@Override
	public void onBackPressed() {
		Log.i("BAck Press", "Back press");
		super.onBackPressed();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;

		// Back is consumed here without reaching super.onKeyDown, so the default handling for that
		// key is skipped; other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("BAck Press", "Back press");
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void calladmob(JSONObject prms) {
		adsClass.calladmob(false, false);
	}

	public void callAdmobIntersitial(JSONObject prms) {

		// Same pattern as the chartBoast callbacks: unpaid only, load now, show after 5000 ms.
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadAdmobInterstitial();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showAdmobInterstitial();
				}
			}, 5000); // Waits for 5 seconds before showing the admob...
		}
	}

	public void callInMobi(JSONObject prms) {
	}

	public void hideAdmob(JSONObject prms) {
		adsClass.hideAdmob();
	}

	public void callPlayHeaven(JSONObject prms) {
		Log.i("Play Heav", "Play Hea");
	}

	// ////////RevMobCall///////////////
	public void callRevmobBanner(JSONObject prms) {
	}

	public void hideRevmobBanner(JSONObject prms) {
	}

	public void callRevMob(JSONObject prms) {
	}

	public void hideInMobi(JSONObject prms) {
	}

	public void callRevmobPopUp(JSONObject prms) {
	}

	public void callExchnager(JSONObject prms) {

		// Unlike callHeyzApp(JSONObject), this method and callExchnagerOnExit leave shouldCallCP
		// unchanged.
		if (!ApplicationController.getApplicationPaid(context)) {
			adsClass.callHeyzApp();
		}

	}

	public void callExchnagerOnExit(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			adsClass.callHeyzApp();
		}
	}

	public void callChartBoast(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadChartBoast();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000); // Waits for 5 seconds before showing the
			// chartBoast...
		}
	}

	public void callInMobiInstAdd(JSONObject prms) {
	}

	// Check Internet Connection...
	public boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, so the null check has to
		// come first; connected requires both available and connected.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private void showMessageDialog(String tosetMessage) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog cannot be dismissed by back or outside taps; Ok still closes it, because a
		// positive button dismisses its dialog after the empty handler runs.
		builder.setMessage(tosetMessage).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
					}

				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
		inMobiAdLayout = null;

		// Set true each time the activity leaves view; onCreate, onDestroy and several ad
		// callbacks set it back to false.
		ApplicationController.setShouldCallCP(context, true);
		Log.d("Stop", "MYonStop is called");
		adsClass.onStop();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ApplicationController.setShouldCallCP(context, false);
		AppTracker.loadModule(activity, "inapp");

		System.gc();

		inMobiAdLayout = null;
		adsClass.onDestroy();
	}

	public boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the top task. Returns true when that task's top activity belongs to
		// another package, and false when the list is empty or this app is on top.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// LeadBolt add Call
	public void callLeadBoltDirectDeal(JSONObject prms) {

		// Unpaid only; the LeadBolt interstitial is requested at once, with no delayed show.
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.callLeadBoltInterstitial();
		}
	}

	public void callHeyzApp(JSONObject prms) {

		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.callHeyzApp();
		}

	}

	public void getInformationOfDevice(JSONObject prms) {

		DeviceUuidFactory deviceInfo = new DeviceUuidFactory(context);
		// Stored milliseconds with integer division by 1000, so 125,400 ms is sent as 125.
		Long sessionLength = ApplicationController.getSessionLength(context) / 1000;

		try {
			JSONObject json = new JSONObject();
			// On a new key accumulate behaves like put, and each key here is added once.
			json.accumulate("UUID", deviceInfo.getDeviceUuid());
			json.accumulate("DEVICE_NAME", deviceInfo.getDeviceName());
			json.accumulate("VERSION_NAME", deviceInfo.getDeviceVersionName());
			json.accumulate("IS_RATINA", deviceInfo.isRetina(context));
			json.accumulate("CURRENT_DATE", deviceInfo.getCurrentDate());
			json.accumulate("SESSION_LENGTH", sessionLength);
			json.accumulate("PACKAGE_NAME", context.getPackageName());

			Log.i("Show ", "Show ");

			// Replies under the same name as this callback; a JSONException from any accumulate
			// skips the send.
			AndroidNDKHelper.SendMessageWithParameters("getInformationOfDevice", json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void openCrossPromoteApp(JSONObject prms) {

		try {

			// A missing appURL throws before any intent is built, so nothing is opened.
			String urlToHit = prms.getString("appURL");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToHit));
			context.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
