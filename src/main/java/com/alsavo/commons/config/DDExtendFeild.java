package com.alsavo.commons.config;

/** A configured extend field. */
public class DDExtendFeild {
	public String text;
	public String indexContent;
	public String appendValue;
	public String type;
	public String dateFormat;
	public int corner;
}
