/*
 * Runs the game activity under Robolectric against the ad, analytics and native-bridge SDK classes
 * on the test classpath, and checks what the game does with reminders, session time, dialogs,
 * market links and ads. Most tests call launch first, then call the game's bridge methods with a
 * JSON argument. They read the results back from ShadowLog tags, from shadowed system services
 * (alarms, notifications, tasks, connectivity) and from the flags ApplicationController stores.
 * The static adOnHand flags decide whether each ad network has an ad to give. A test sets them
 * before launching, and noAdOnHand resets them after every test so that one test's choice never
 * reaches the next.
 */
package com.hg.school.bus.mechanic.simulation.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BusMechanicAndroidTest {
	/**
	 * An empty argument for bridge methods whose keys a test does not need; no test puts anything
	 * into it, so every test can share it.
	 */
	private static final JSONObject NO_PARAMS = new JSONObject();
	/**
	 * ApplicationController's stored flags and the alarm, notification, activity and connectivity
	 * services are all read through this context.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<BusMechanicAndroid> controller;
	private BusMechanicAndroid game;

	/**
	 * The flags are static, so they outlive the test that set them; false is the default of no ad
	 * on hand.
	 */
	@After
	public void noAdOnHand() {
		Chartboost.adOnHand = false;
		com.google.android.gms.ads.InterstitialAd.adOnHand = false;
		com.heyzap.sdk.ads.InterstitialAd.adOnHand = false;
		AppTracker.adOnHand = false;
	}

	/** Launches the game as Android's launcher does, then forgets what the launch logged. */
	private void launch() {
		// setup() takes the activity through create, start, resume and visible, so whatever those
		// steps schedule or clear is already done when launch returns.
		controller = Robolectric.buildActivity(BusMechanicAndroid.class).setup();
		game = controller.get();
		// Later log() calls then see only what the test's own calls produced, which lets
		// assertions such as the exact Chartboost sequence hold.
		ShadowLog.clear();
	}

	/**
	 * Each message for the tag is followed by a newline, so an empty result means nothing was
	 * logged, and sequences like "display\nfetch\n" compare exactly.
	 */
	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/**
	 * Runs the main-looper tasks due within that span of simulated time, so delayed ad steps fire
	 * without any real waiting.
	 */
	private static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void launchSchedulesThreeRemindersAndClearsFlags() {
		ApplicationController.setShouldCallCP(app, true);
		ApplicationController.sethomeButtonPressed(app, true);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.notify(9, new Notification());
		// Taken before launching, so each trigger time minus start is the alarm's offset; for
		// example day 2 must land 2 × 86,400,000 = 172,800,000 ms later, within 1000 ms.
		long start = SystemClock.elapsedRealtime();
		launch();
		launch();

		assertEquals(3, alarms().size());
		for (int day = 1; day <= 3; day++) {
			ScheduledAlarm alarm = alarms().get(day - 1);
			assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY * day, alarm.getTriggerAtMs() - start, 1000);
			assertEquals(NotifyService.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		assertFalse(ApplicationController.getShouldCallCP(app));
		assertFalse(ApplicationController.gethomeButtonPressed(app));
		// The notification posted before launch (id 9) must be gone as well.
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void alarmsPostThreeRemindersThenNothingAndTheStopBroadcastStopsTheService() {
		launch();
		// The service is built with the intent the first alarm would deliver, so it starts as that
		// alarm would start it.
		Intent alarmIntent = shadowOf(alarms().get(0).operation).getSavedIntent();
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, alarmIntent).create();
		// Four starts, yet only three notifications are expected: the fourth start posts nothing.
		for (int start = 1; start <= 4; start++) {
			service.startCommand(0, start);
		}

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(3, shadowOf(notifications).getAllNotifications().size());
		for (int id = 1; id <= 3; id++) {
			Notification reminder = shadowOf(notifications).getNotification(id);
			assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
			assertEquals("Come back! I need your help", shadowOf(reminder).getContentText());
			assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
			assertEquals(BusMechanicAndroid.class.getName(), opens.getComponent().getClassName());
			// Only the third reminder's intent carries fromNotification set to true.
			assertEquals(id == 3, opens.getBooleanExtra("fromNotification", false));
		}

		app.sendBroadcast(new Intent(NotifyService.ACTION));
		// The broadcast is delivered on the main looper, so idle() runs the receiver before the
		// check; without the RQS extra the service keeps running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		app.sendBroadcast(new Intent(NotifyService.ACTION).putExtra("RQS", NotifyService.RQS_STOP_SERVICE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void sessionLengthSumsForegroundStretchesAndHomeButtonOnlyForAnotherPackage() {
		launch();
		// Backdating the start by 60 s makes this pause add 60000 ms; with no other package on
		// top, the home-button flag stays false.
		game.sessionStartingTime = System.currentTimeMillis() - 60000;
		controller.pause();
		assertFalse(ApplicationController.gethomeButtonPressed(app));
		controller.resume();
		game.sessionStartingTime = System.currentTimeMillis() - 30000;
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
		// A top task from another package makes the next pause count as leaving through the home
		// button.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		controller.pause();

		// The two stretches add up to 60000 + 30000 = 90000 ms; the 1000 ms tolerance covers the
		// time the test itself takes.
		assertEquals(90000, ApplicationController.getSessionLength(app), 1000);
		assertTrue(ApplicationController.gethomeButtonPressed(app));
		ApplicationController.setShouldCallCP(app, true);
		controller.resume();
		// Resuming clears both the home-button flag and the cross-promotion flag.
		assertFalse(ApplicationController.gethomeButtonPressed(app));
		assertFalse(ApplicationController.getShouldCallCP(app));
	}

	@Test
	public void deviceInformationGoesToTheGame() throws Exception {
		launch();
		ApplicationController.setSessionLength(app, 125500);
		game.getInformationOfDevice(NO_PARAMS);
		game.getInformationOfDevice(NO_PARAMS);

		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("AndroidNDKHelper");
		assertEquals(2, sent.size());
		// Each logged message is the method name, a space, then the JSON, so the prefix is
		// stripped before parsing.
		JSONObject first = new JSONObject(sent.get(0).msg.replaceFirst("^getInformationOfDevice ", ""));
		JSONObject second = new JSONObject(sent.get(1).msg.replaceFirst("^getInformationOfDevice ", ""));
		// Two calls must report the same UUID, as it is read back from preferences rather than
		// made again.
		assertEquals(first.getString("UUID"), second.getString("UUID"));
		// 125500 ms is sent as 125 seconds, with the half second dropped.
		assertEquals(125, first.getLong("SESSION_LENGTH"));
		assertEquals(app.getPackageName(), first.getString("PACKAGE_NAME"));
		// Only the presence of these keys is checked, since their values depend on the emulated
		// device and the clock.
		for (String key : new String[] {"DEVICE_NAME", "VERSION_NAME", "IS_RATINA", "CURRENT_DATE"}) {
			assertTrue(key, first.has(key));
		}
	}

	@Test
	public void ratingAlertOpensTheMarketPageOrCloses() {
		launch();
		game.showRatingAlert(NO_PARAMS);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off the queue, so the null check below sees only
		// what the "Not now" click started.
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(game).getNextStartedActivity().getDataString());

		game.showRatingAlert(NO_PARAMS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void moreGamesAndCrossPromotedAppOpenTheirPages() throws Exception {
		launch();
		game.calMoreGame(NO_PARAMS);
		// A fixed publisher search link, independent of the arguments.
		assertEquals("market://search?q=pub:Sample+Studio", shadowOf(game).getNextStartedActivity().getDataString());
		game.openCrossPromoteApp(new JSONObject().put("appURL", "market://details?id=com.other.app"));
		assertEquals("market://details?id=com.other.app", shadowOf(game).getNextStartedActivity().getDataString());

		// Without appURL nothing is started.
		game.openCrossPromoteApp(NO_PARAMS);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void chartboostShowsACachedAdFiveSecondsLater() {
		Chartboost.adOnHand = true;
		launch();
		game.showCharBoast(NO_PARAMS);
		game.callChartBoast(NO_PARAMS);
		// Both calls cache the same location, and nothing is shown yet.
		assertEquals("cache Leaderboard\n".repeat(2), log("Chartboost"));
		waitSeconds(5);
		// A single show after 5 s: the cache is a set holding Leaderboard once, and showing
		// removes it.
		assertEquals("cache Leaderboard\n".repeat(2) + "show Leaderboard\n", log("Chartboost"));
	}

	@Test
	public void adMobBannerAtTheTopUntilHidden() {
		launch();
		game.calladmob(NO_PARAMS);
		FrameLayout bannerLayout = (FrameLayout) game.adsClass.adMobAdView.getParent();
		// The banner's parent layout pins it to the top of the screen.
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) bannerLayout.getLayoutParams()).gravity);
		assertTrue(game.adsClass.adMobAdView.isAttachedToWindow());

		game.hideAdmob(NO_PARAMS);
		// Hiding detaches the banner from its parent.
		assertNull(game.adsClass.adMobAdView.getParent());
	}

	@Test
	public void adMobInterstitialShowsFiveSecondsAfterItLoaded() {
		com.google.android.gms.ads.InterstitialAd.adOnHand = true;
		launch();
		game.callAdmobIntersitial(NO_PARAMS);
		// At 4 s the loaded interstitial has not been shown yet; it appears once the fifth second
		// passes.
		waitSeconds(4);
		assertEquals("", log("AdMob"));
		waitSeconds(1);
		assertEquals("interstitial show\n", log("AdMob"));
		// With an AdMob ad on hand, there is no Heyzap fallback.
		assertFalse(log("Heyzap").contains("display"));
	}

	@Test
	public void heyzapDisplaysAnAdOnHandThenFetchesTheNext() {
		com.heyzap.sdk.ads.InterstitialAd.adOnHand = true;
		launch();
		game.callHeyzApp(NO_PARAMS);
		game.callExchnager(NO_PARAMS);
		game.callExchnagerOnExit(NO_PARAMS);
		// Each of the three calls displays the ad on hand and then fetches the next; with adOnHand
		// true the fetch refills it.
		assertEquals("display\nfetch\n".repeat(3), log("Heyzap"));

		com.heyzap.sdk.ads.InterstitialAd.adOnHand = false;
		game.callHeyzApp(NO_PARAMS);
		// The first call still displays the ad fetched while the flag was true, and the fetch
		// after it finds none; so the second call logs nothing, not even a fetch.
		game.callHeyzApp(NO_PARAMS);
		assertEquals("display\nfetch\n".repeat(4), log("Heyzap"));
	}

	@Test
	public void leadboltLoadsTheModuleAndCachesTheNextWhenOneCloses() throws Exception {
		AppTracker.adOnHand = true;
		launch();
		// The pause and resume log "resume"; the direct deal then loads placement inapp.
		controller.pause().resume();
		game.callLeadBoltDirectDeal(NO_PARAMS);
		assertEquals("resume\nload inapp\n", log("Leadbolt"));
		assertTrue(log("AppTracker").contains("Ad loaded successfully - inapp"));

		// The game's private listener is reached by reflection so the test can report the module
		// closing, which the Leadbolt class here never does by itself.
		Field listener = AddsClass.class.getDeclaredField("leadboltListener");
		listener.setAccessible(true);
		((AppModuleListener) listener.get(game.adsClass)).onModuleClosed("inapp");
		// Closing one module caches the next one.
		assertTrue(log("Leadbolt").endsWith("cache inapp\n"));
		controller.pause().stop().destroy();
		// Tearing the activity down ends with another load of inapp.
		assertTrue(log("Leadbolt").endsWith("load inapp\n"));
	}

	@Test
	public void failedAdsFallBackToHeyzap() {
		com.heyzap.sdk.ads.InterstitialAd.adOnHand = true;
		launch();
		// Chartboost has no ad, so the game falls back to one Heyzap display and fetch.
		game.callChartBoast(NO_PARAMS);
		assertEquals("display\nfetch\n", log("Heyzap"));
		game.callLeadBoltDirectDeal(NO_PARAMS);
		assertEquals("display\nfetch\n".repeat(2), log("Heyzap"));
		// An AdMob failure does not fall back at once; the Heyzap display comes only after the 5 s
		// delay.
		game.callAdmobIntersitial(NO_PARAMS);
		assertEquals("display\nfetch\n".repeat(2), log("Heyzap"));
		waitSeconds(5);
		assertEquals("display\nfetch\n".repeat(3), log("Heyzap"));
	}

	@Test
	public void paidPlayersGetNoAds() {
		Chartboost.adOnHand = true;
		com.google.android.gms.ads.InterstitialAd.adOnHand = true;
		com.heyzap.sdk.ads.InterstitialAd.adOnHand = true;
		AppTracker.adOnHand = true;
		launch();
		// The paid flag is set after launch, and no ad call made afterwards logs anything on any
		// of the four ad tags, even after 5 s.
		ApplicationController.setApplicationPaid(app, true);
		game.showCharBoast(NO_PARAMS);
		game.callChartBoast(NO_PARAMS);
		game.callAdmobIntersitial(NO_PARAMS);
		game.callHeyzApp(NO_PARAMS);
		game.callExchnager(NO_PARAMS);
		game.callExchnagerOnExit(NO_PARAMS);
		game.callLeadBoltDirectDeal(NO_PARAMS);
		waitSeconds(5);
		assertEquals("", log("Chartboost") + log("AdMob") + log("Heyzap") + log("Leadbolt"));
	}

	@Test
	public void flurrySessionNeedsAScreenName() throws Exception {
		launch();
		// Without a screenName nothing reaches Flurry.
		game.startFlurry(NO_PARAMS);
		assertEquals("", log("FlurryAgent"));
		game.startFlurry(new JSONObject().put("screenName", "Garage"));
		game.finishFlurry(NO_PARAMS);
		String flurry = log("FlurryAgent");
		// The session starts with ApplicationController.flurryId, and the event is the screen
		// name.
		assertTrue(flurry.contains("startSession " + ApplicationController.flurryId + "\nlogEvent Garage\n"));
		assertTrue(flurry.endsWith("endSession\n"));
	}

	@Test
	public void backKeyIsConsumed() {
		launch();
		// The back key is reported as handled and does not finish the activity.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.isFinishing());
	}

	@Test
	public void stopOffersCrossPromotionAndDestroyWithdrawsIt() {
		launch();
		controller.pause().stop();
		// Stopping sets the flag to offer cross-promotion; destroying clears it.
		assertTrue(ApplicationController.getShouldCallCP(app));
		controller.destroy();
		assertFalse(ApplicationController.getShouldCallCP(app));
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork() {
		launch();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(game.isNetConnected());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network the check gives false.
		assertFalse(game.isNetConnected());
	}
}
