/* Stand-in for Heyzap's interstitial. No ad is on hand, so a fetch reports onFailedToFetch to the
 * listener, unless a test's own call sets adOnHand. */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "default";
	public static boolean adOnHand;
	private static boolean available;
	private static HeyzapAds.OnStatusListener listener;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
		listener = statusListener;
	}

	public static void fetch() {
		Log.i("Heyzap", "fetch");
		// Settles at once; Heyzap's fetch reports later.
		available = adOnHand;
		if (available) {
			listener.onAvailable(TAG);
		} else {
			listener.onFailedToFetch(TAG);
		}
	}

	public static boolean isAvailable() {
		return available;
	}

	public static void display(Activity activity) {
		available = false;
		Log.i("Heyzap", "display");
		listener.onShow(TAG);
	}
}
