/*
 * Starts an ACTION_VIEW intent for the target URI; the new-task flag lets a non-activity context
 * start it.
 */
package com.alsavo.commons.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the windows that links name. */
public class DDController {
	public static void switchWindow(Context context, String target) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
