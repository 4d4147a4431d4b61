package com.alsavo.ui.utils;

/** Screen size, and sizes given for a 320-pixel-wide screen scaled to this one. */
public class DDScreenUtils {
	public static int WIDTH;

	public static int to320(int value) {
		return value * WIDTH / 320;
	}
}
