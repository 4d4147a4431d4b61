/*
 * Turns ISO 8601 text with an offset into epoch milliseconds, and formats it with a
 * SimpleDateFormat pattern in the default time zone; "2016-05-20T10:00:00Z" with yyyy gives 2016.
 * Text without an offset makes OffsetDateTime.parse throw.
 */
package com.alsavo.utils;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;

/** Converts ISO 8601 times. */
public class DDUtil {
	public static String converIso8601Time(String pattern, String isoTime) {
		return new SimpleDateFormat(pattern).format(coverIso8601ToLong(isoTime));
	}

	public static long coverIso8601ToLong(String isoTime) {
		return OffsetDateTime.parse(isoTime).toInstant().toEpochMilli();
	}
}
