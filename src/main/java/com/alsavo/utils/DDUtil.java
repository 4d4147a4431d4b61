package com.alsavo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Converts ISO 8601 times. */
public class DDUtil {
	public static String converIso8601Time(String pattern, String isoTime) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(coverIso8601ToLong(isoTime)));
	}

	public static long coverIso8601ToLong(String isoTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(isoTime).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
