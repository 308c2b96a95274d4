package com.hammerhead.guess.flag.helping;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device for the game. The UUID is made once per install and kept in
 * SharedPreferences, so it is the same on every call and after a restart.
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_uuid";
	private UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the id is stored before the constructor returns
			// and every later factory reads the same one back.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getDeviceVersionName() {
		return Build.VERSION.RELEASE;
	}

	public boolean isRetina(Context context) {
		// True at 320 dpi (xhdpi) and above.
		return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
	}

	public String getCurrentDate() {
		// Locale.US keeps ASCII digits whatever the device's locale.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
