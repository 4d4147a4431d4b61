package com.alsavo.commons.v2.bean;

import org.json.JSONArray;

/** Items from the content server. */
public class DDComponentBean {
	public JSONArray items;

	/**
	 * items must be set first; loadData always sets it.
	 */
	public int getCount() {
		return items.length();
	}
}
