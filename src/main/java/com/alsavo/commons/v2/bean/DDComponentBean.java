package com.alsavo.commons.v2.bean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Items loaded from the content server.
 */
public class DDComponentBean {
	public final List<JSONObject> items = new ArrayList<>();

	public int getCount() {
		return items.size();
	}
}
