package com.alsavo.commons.config;

/**
 * Configuration of an extend field: its title, separator, data key, type and date format.
 */
public class DDExtendFeild {
	public String text;
	public String indexContent;
	public String appendValue;
	public String type;
	public String dateFormat;
	/** Where a corner mark sits: left_top, right_top, left_bottom or right_bottom. */
	public String corner;
}
