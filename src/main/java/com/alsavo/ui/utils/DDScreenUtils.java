package com.alsavo.ui.utils;

/** Scales sizes given for a 320-pixel-wide screen. */
public class DDScreenUtils {
	public static int WIDTH;

	public static int to320(int value) {
		// Integer division truncates: 10 on a 1080-pixel screen gives 33; WIDTH 0 gives 0.
		return value * WIDTH / 320;
	}
}
