/* Stand-in for Google Mobile Ads' interstitial. No ad is on hand, so a load loads nothing, unless a
 * test's own call sets adOnHand. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public static boolean adOnHand;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Done at once here; Google's load finishes later, so isLoaded is false right after.
		loaded = adOnHand;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("AdMob", "interstitial show");
		loaded = false;
	}
}
