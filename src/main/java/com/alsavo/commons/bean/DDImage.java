package com.alsavo.commons.bean;

/**
 * A picture's address.
 */
public class DDImage {
	public String url;

	/** A web picture is asked for at the size it is shown at; a local one is taken as it is. */
	public String getImageUrl(int width, int height) {
		if (url == null) {
			return "";
		}
		return url.startsWith("http") ? url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height : url;
	}
}
