/*
 * Is one shared image listener that fades a picture in only the first time its URI finishes
 * loading. Later loads of the same URI show without animation.
 */
package com.alsavo.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

/** Fades a picture in the first time its URL is shown. */
public class DDFirstFadeInDisplay extends SimpleImageLoadingListener {
	private static final DDFirstFadeInDisplay DEFAULT = new DDFirstFadeInDisplay();
	private final Set<String> shown = new HashSet<>();

	public static DDFirstFadeInDisplay getDefaultListener() {
		return DEFAULT;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Set.add is false for a URI already recorded, so only the first completion plays the 500
		// ms fade; the set only grows.
		if (shown.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
