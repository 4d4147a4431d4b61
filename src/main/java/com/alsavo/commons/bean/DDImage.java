/*
 * Holds a picture's URL; a null URL is returned as an empty string.
 */
package com.alsavo.commons.bean;

/** A picture's address. */
public class DDImage {
	public String url;

	public String getImageUrl(int width, int height) {
		return url == null ? "" : url;
	}
}
