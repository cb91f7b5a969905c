// Stand-in for AppMetrica's entry point: each reported event is written to the log.
package com.yandex.metrica;

import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
	public static final String TAG = "AppMetrica";

	public static void reportEvent(String eventName) {
		Log.i(TAG, eventName);
	}

	public static void reportEvent(String eventName, Map<String, Object> attributes) {
		Log.i(TAG, eventName + " " + attributes);
	}
}
