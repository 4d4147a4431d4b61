/*
 * Gives the module's theme colour, or a new DDColor with aColor #ff3366 when none is set.
 */
package com.alsavo.ui.utils;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDModule;
import com.alsavo.utils.DDJsonUtils;

/** Theme colours. */
public class DDThemeColorUtils {
	public static DDColor getThemeColor(DDModule module) {
		return module.themeColor != null ? module.themeColor : DDJsonUtils.parseBean("{aColor:'#ff3366'}", DDColor.class);
	}
}
