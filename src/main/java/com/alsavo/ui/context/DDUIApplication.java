/*
 * Records the application instance and the screen width that DDScreenUtils.to320 scales by.
 * getView inflates with the application context, so it works only after onCreate.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.view.View;

import com.alsavo.ui.utils.DDScreenUtils;

/** The library's Application. */
public class DDUIApplication extends Application {
	private static DDUIApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DDScreenUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;
	}

	public static View getView(int layoutId) {
		return View.inflate(instance, layoutId, null);
	}
}
