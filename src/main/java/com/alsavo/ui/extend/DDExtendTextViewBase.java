/*
 * TextView base that builds rounded, colour-filled backgrounds whose colour changes while the view
 * is pressed or selected.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;

public class DDExtendTextViewBase extends TextView {
	protected Context mContext;

	public DDExtendTextViewBase(Context context) {
		super(context);
		this.mContext = context;
	}

	/** 按下背景变色drawable */
	public StateListDrawable getBackgroundSelector(DDColor norBg, DDColor preBg, int radius) {
		StateListDrawable drawable = null;
		try {
			drawable = new StateListDrawable();
			Drawable dnormal = parseToDrawable(norBg, radius);
			Drawable dpress = parseToDrawable(preBg, radius);
			// Pressed and selected share the pressed colour. The empty state set is added last
			// because a StateListDrawable uses the first matching entry, so it acts as the
			// fallback.
			drawable.addState(new int[] { android.R.attr.state_pressed }, dpress);
			drawable.addState(new int[] { android.R.attr.state_selected }, dpress);
			drawable.addState(new int[] {}, dnormal);
		} catch (Exception e) {
			drawable = null;
		}
		return drawable;
	}

	private Drawable parseToDrawable(DDColor bg, int radius) {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(radius);

		// A missing colour or an empty aColor leaves the shape transparent but still rounded.
		if (bg != null && !TextUtils.isEmpty(bg.aColor)) {
			gd.setColor(Color.parseColor(bg.aColor));
		} else {
			gd.setColor(Color.TRANSPARENT);
		}
		return gd;
	}
}
