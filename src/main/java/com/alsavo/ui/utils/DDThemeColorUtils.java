package com.alsavo.ui.utils;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDModule;

/** Theme colours. */
public class DDThemeColorUtils {
	public static DDColor getThemeColor(DDModule module) {
		if (module.themeColor != null) {
			return module.themeColor;
		}
		DDColor color = new DDColor();
		color.aColor = "#ff3366";
		return color;
	}
}
