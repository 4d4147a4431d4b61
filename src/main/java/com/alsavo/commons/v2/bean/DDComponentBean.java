package com.alsavo.commons.v2.bean;

import org.json.JSONArray;

/** Items loaded from the content server, as JSON objects. */
public class DDComponentBean {
	public JSONArray items;

	public int getCount() {
		return items.length();
	}
}
