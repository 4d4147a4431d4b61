package com.alsavo.commons.config;

import org.json.JSONArray;

import java.util.List;

/** A module: its content's address, colour and pages (one by default). */
public class DDModule {
	public String dataUrl;
	public DDColor themeColor;
	/**
	 * List.of cannot grow; assign a new list before adding pages.
	 */
	public List<Page> pages = List.of(new Page());

	/** A tab, with the params that select its content. */
	public static class Page {
		public String title;
		public JSONArray params;
	}
}
