package com.alsavo.commons.bean;

/** A picture's address. */
public class DDImage {
	public String url;

	/** A web picture is asked for at the size it is shown at. */
	public String getImageUrl(int width, int height) {
		return url == null ? "" : url.startsWith("http") ? url + "?w=" + width + "&h=" + height : url;
	}
}
