package com.alsavo.commons.config;

/** A configured colour, such as #ff3366. */
public class DDColor {
	/**
	 * Read by Color.parseColor, which throws IllegalArgumentException on an unknown form.
	 */
	public String aColor;
}
