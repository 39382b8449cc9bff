/*
 * Keeps one process-wide preferences wrapper. getInstance builds it on the first call and returns
 * that same object on every later call, whatever activity is passed, so all screens read and write
 * the same "calc" file.
 */
package com.example.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** The calculators' saved values (keys of ContsShared), kept as strings in one preferences file. */
public class PreferenceHelper {

	private static PreferenceHelper instance;
	private final SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("calc", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Activity activity) {
		if (instance == null) {
			// The object outlives every activity, so it keeps the application context rather than
			// the activity that first asked.
			instance = new PreferenceHelper(activity.getApplicationContext());
		}
		return instance;
	}

	public String getSavedData(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void setDataSave(String key, String value) {
		// commit writes before returning, so a getSavedData call made afterwards sees the new
		// value; its boolean result is dropped.
		preferences.edit().putString(key, value).commit();
	}
}
