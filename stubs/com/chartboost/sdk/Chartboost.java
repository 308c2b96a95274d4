/* Stand-in for the Chartboost SDK (ads are not rebuilt). No ad is on hand, so caching reports
 * NO_AD_FOUND to the delegate, unless a test's own call sets adOnHand. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	public static boolean adOnHand;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		cached.clear();
		Log.i("Chartboost", "start " + appId);
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void cacheInterstitial(String location) {
		Log.i("Chartboost", "cache " + location);
		if (!delegate.shouldRequestInterstitial(location)) {
			return;
		}
		if (adOnHand) {
			cached.add(location);
			delegate.didCacheInterstitial(location);
		} else {
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
		}
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/**
	 * Shows only a location that is already cached and does nothing otherwise, whereas
	 * Chartboost's showInterstitial loads an uncached ad and then shows it.
	 */
	public static void showInterstitial(String location) {
		if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			cached.remove(location);
			Log.i("Chartboost", "show " + location);
			delegate.didDisplayInterstitial(location);
		}
	}
}
