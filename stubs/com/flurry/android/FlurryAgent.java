/* Stand-in for Flurry analytics: logs what it is given, as there is no server to send it to. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void setReportLocation(boolean reportLocation) {
		Log.i(TAG, "reportLocation " + reportLocation);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "startSession " + apiKey);
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "endSession");
	}
}
