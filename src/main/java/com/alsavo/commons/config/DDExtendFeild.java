package com.alsavo.commons.config;

/** A configured extend field. */
public class DDExtendFeild {
	public String text, indexContent, appendValue, type, dateFormat;
	/**
	 * corner gives the mark's gravity; appendValue gives the item key it shows.
	 */
	public int corner;
}
