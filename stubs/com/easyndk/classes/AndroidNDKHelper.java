/* Stand-in for EasyNDK's bridge to the game's native code: keeps the receiver of the game's calls
 * and logs each message that it would hand to native code. */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {
	static Object receiver;

	public static void SetNDKReciever(Object receiver) {
		AndroidNDKHelper.receiver = receiver;
	}

	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		Log.i("AndroidNDKHelper", methodName + " " + params);
	}
}
