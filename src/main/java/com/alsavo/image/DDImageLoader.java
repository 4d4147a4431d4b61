/*
 * Loads a URL into an ImageView through Universal Image Loader's process-wide singleton,
 * initialising it with the default configuration on first use. The shared options show default_pic
 * both for an empty URI and for a failed load.
 */
package com.alsavo.image;

import android.content.Context;
import android.widget.ImageView;

import com.alsavo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loads pictures; no URL or a failure shows the default one. */
public class DDImageLoader {
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_pic).showImageOnFail(R.drawable.default_pic).build();

	public static void loadImage(Context context, String url, ImageView imageView, ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		// The singleton must be initialised once before displayImage; the application context is
		// passed so the configuration does not keep the caller's activity.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		loader.displayImage(url, imageView, OPTIONS, listener);
	}
}
