package com.alsavo.commons.config;

import org.json.JSONArray;

import java.util.List;

/** A module: where its content is loaded from, its theme colour and its pages. */
public class DDModule {
	public String dataUrl;
	public DDColor themeColor;
	public List<Page> pages;

	/** A tab of the module, with the params that select its content. */
	public static class Page {
		public String title;
		public JSONArray params;
	}
}
