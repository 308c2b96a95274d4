/* Stand-in for the Heyzap SDK's entry point and its status listener (ads are not rebuilt). */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
	public interface OnStatusListener {
		void onShow(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onFailedToFetch(String tag);

		void onClick(String tag);

		void onAvailable(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}

	public static void start(String publisherId, Activity activity) {
		Log.i("Heyzap", "start " + publisherId);
	}
}
