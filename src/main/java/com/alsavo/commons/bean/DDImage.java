package com.alsavo.commons.bean;

/** A picture's address, which serves it at any size. */
public class DDImage {
	public String url;

	public String getImageUrl(int width, int height) {
		return url == null ? "" : url;
	}
}
