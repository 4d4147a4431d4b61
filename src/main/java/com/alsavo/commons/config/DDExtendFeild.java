package com.alsavo.commons.config;

/** Configuration of an extend field: its title, separator, data key, type and date format. */
public class DDExtendFeild {
	public String text;
	public String indexContent;
	public String appendValue;
	public String type;
	public String dateFormat;
	/** The gravity of a corner mark, such as Gravity.TOP | Gravity.RIGHT. */
	public int corner;
}
