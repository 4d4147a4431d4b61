package com.alsavo.log;

import android.util.Log;

/** Writes the library's messages to the Android log. */
public class MLog {
	public static void log(String message) {
		Log.d("alsavo", message);
	}
}
