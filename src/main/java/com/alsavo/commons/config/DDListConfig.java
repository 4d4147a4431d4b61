/*
 * Holds layout settings that Gson fills from JSON such as {style:2,eachLineCount:3}; the container
 * scales the margins with DDScreenUtils.to320.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/** A list's layout, sized for a 320-pixel-wide screen. */
public class DDListConfig {
	/**
	 * These are boxed, so a key missing from the JSON stays null instead of 0.
	 */
	public Integer style, eachLineCount;
	public IndexPic indexPic;
	public TextStyle title;
	public int marginLeft, marginRight, marginTop, marginBottom;
	public List<DDExtendFeild> cornerMarks;
	public Divider divider;
	public DDColor backgroundColor;

	/**
	 * Gives white when no colour is set; a malformed aColor makes Color.parseColor throw
	 * IllegalArgumentException.
	 */
	public int getBackgroundColor(Context context) {
		return backgroundColor == null ? Color.WHITE : Color.parseColor(backgroundColor.aColor);
	}

	public static class IndexPic {
		public boolean isVisiable, defaultIsVisiable;
		public int width, height;
	}

	public static class TextStyle {
		public int size;
		public DDColor color;
	}

	public static class Divider {
		public int height;
	}
}
