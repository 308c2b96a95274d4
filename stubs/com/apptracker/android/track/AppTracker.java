/* Stand-in for Leadbolt's AppTracker SDK (ads are not rebuilt). No ad is on hand, so caching and
 * loading report onModuleFailed to the listener, unless a test's own call sets adOnHand. */
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

public class AppTracker {
	private static final String TAG = "Leadbolt";
	public static boolean adOnHand;
	private static AppModuleListener listener;

	public static void setModuleListener(AppModuleListener moduleListener) {
		listener = moduleListener;
	}

	public static void startSession(Context context, String appKey) {
		Log.i(TAG, "startSession " + appKey);
	}

	public static void resume(Context context) {
		Log.i(TAG, "resume");
	}

	public static void loadModuleToCache(Context context, String placement) {
		Log.i(TAG, "cache " + placement);
		// Answers during the call; Leadbolt's SDK answers after a network load.
		if (adOnHand) {
			listener.onModuleCached(placement);
		} else {
			listener.onModuleFailed(placement, "no ad", true);
		}
	}

	public static void loadModule(Context context, String placement) {
		Log.i(TAG, "load " + placement);
		if (adOnHand) {
			listener.onModuleLoaded(placement);
		} else {
			listener.onModuleFailed(placement, "no ad", false);
		}
	}
}
