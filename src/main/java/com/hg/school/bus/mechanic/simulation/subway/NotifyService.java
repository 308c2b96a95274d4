/*
 * Posts the reminder notifications that the activity's alarms start. Each start builds a
 * notification that opens BusMechanicAndroid with a random line from appName. It posts under the
 * shared ApplicationController.Notification_id while that id is below 4, then increments the id,
 * so a sequence reset to 1 yields ids 1, 2 and 3. A receiver registered in onCreate and removed in
 * onDestroy stops the service on an ACTION broadcast whose RQS extra equals RQS_STOP_SERVICE.
 */
package com.hg.school.bus.mechanic.simulation.subway;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.Random;

public class NotifyService extends Service {
	private NotificationManager notificationManager;
	private Notification myNotification;
	final static String ACTION = "NotifyServiceAction";
	final static int RQS_STOP_SERVICE = 1;
	final static String STOP_SERVICE = "";

	NotifyServiceReceiver notifyServiceReceiver;
	String notificationTitle = "New app";
	String notificationText = "Free amazing app for your kids.";

	public class NotifyServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which never equals RQS_STOP_SERVICE, so such broadcasts
			// are ignored.
			int rqs = intent.getIntExtra("RQS", 0);
			if (rqs == RQS_STOP_SERVICE) {
				stopSelf();
			}
		}

	}

	@Override
	public void onCreate() {
		notifyServiceReceiver = new NotifyServiceReceiver();
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		// The receiver is registered once for the service's life, and onDestroy unregisters it.
		registerReceiver(notifyServiceReceiver, intentFilter);
		// Five slots match the 0 to 4 range drawn in onStartCommand; onCreate fills them before
		// any start command arrives.
		appName = new String[5];
		setAppName();
	}

	String[] appName;
	String[] appText;
	int randomNumber;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		/****************** Start Notification Code ******************/
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		myNotification = new Notification(R.drawable.icon, getString(R.string.app_name),
				System.currentTimeMillis());
		Context context = getApplicationContext();

		Intent myIntent = new Intent(context, BusMechanicAndroid.class);

		// Only the third reminder marks its intent with fromNotification.
		if (ApplicationController.Notification_id == 3) {
			myIntent.putExtra("fromNotification", true);
		}

		// One request code per id, so a later reminder leaves the earlier ones' tap targets as they
		// are.
		PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),
				ApplicationController.Notification_id, myIntent, PendingIntent.FLAG_IMMUTABLE);

		myNotification.defaults |= Notification.DEFAULT_SOUND;
		myNotification.defaults |= Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification once it is tapped.
		myNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		String textToSend = "";
		// nextInt(5) yields 0 to 4, which are all valid indexes into appName.
		randomNumber = new Random().nextInt(5);

		if (ApplicationController.Notification_id == 1) {
			textToSend = appName[randomNumber];
		} else if (ApplicationController.Notification_id == 2) {
			textToSend = appName[randomNumber];
		} else if (ApplicationController.Notification_id == 3) {
			textToSend = appName[randomNumber];
		}

		// From id 4 onward nothing is posted, but the counter below still increments, for example
		// 4 becomes 5.
		if (ApplicationController.Notification_id < 4) {
			myNotification.setLatestEventInfo(context, getString(R.string.app_name),
					textToSend, pendingIntent);

			// Posting under an id that is still shown replaces that notification rather than
			// adding another.
			notificationManager.notify(ApplicationController.Notification_id, myNotification);
		}
		ApplicationController.Notification_id++;
		Log.i("Notification Calling Functiuon", "" + ApplicationController.Notification_id);

		// Not sticky: a restart after the process is killed would post a reminder that no alarm
		// asked for.
		return START_NOT_STICKY;
	}// onStartCommand

	@Override
	public void onDestroy() {
		unregisterReceiver(notifyServiceReceiver);
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means clients cannot bind; the service runs only through start commands.
		return null;
	}

	private void setAppName() {
		appName[0] = "Come back! I need your help";

		appName[1] = "Come back! I need your help";

		appName[2] = "Come back! I need your help";

		appName[3] = "Come back! I need your help";

		appName[4] = "Come back! I need your help";
	}
}
