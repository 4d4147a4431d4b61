/*
 * Writes debug-level messages to Logcat under the tag alsavo.
 */
package com.alsavo.log;

import android.util.Log;

/** The library's log. */
public class MLog {
	public static void log(String message) {
		Log.d("alsavo", message);
	}
}
