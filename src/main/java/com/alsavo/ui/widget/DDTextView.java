/*
 * Applies an optional text style and sets text, hiding the view when asked to for empty text.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;

/** Text view with a configured style. */
public class DDTextView extends TextView {
	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DDListConfig.TextStyle style) {
		// A size of 0 or less keeps the current size; setTextSize takes sp.
		if (style != null && style.size > 0) {
			setTextSize(style.size);
		}
		if (style != null && style.color != null) {
			setTextColor(Color.parseColor(style.color.aColor));
		}
	}

	public void setValue(String text, boolean goneIfEmpty) {
		setText(text);
		// For example, goneIfEmpty with "" or null gives GONE; without goneIfEmpty the view is
		// always visible.
		setVisibility(goneIfEmpty && TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}
}
