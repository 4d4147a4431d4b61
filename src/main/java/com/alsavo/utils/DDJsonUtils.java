/*
 * Reads JSON without throwing: parseJsonBykey gives an empty string for malformed JSON or a
 * missing key, and parseBean gives null on any Gson error. One Gson instance is shared.
 */
package com.alsavo.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/** Reads JSON strings. */
public class DDJsonUtils {
	private static final Gson GSON = new Gson();

	public static String parseJsonBykey(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static <T> T parseBean(String json, Class<T> type) {
		try {
			return GSON.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}
}
