/*
 * Renders one configurable extra field of a list item into a view, usually a TextView. attach
 * decides whether to hide the view, show only the configured title, or format the field data by
 * its configured type. The types cover plain text, a price pair, a date, an address, a
 * multi-select list, a date range, a value with unit, a live countdown and a link. The countdown
 * stores its CountDownTimer in the view's tag, so each later attach on the same view cancels it
 * before rebinding. Link fields also get a click handler that opens fieldData through
 * DDController.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDAddress;
import com.alsavo.commons.v2.bean.DDDatearea;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDUtil;

import org.json.JSONArray;

public class DDExtendFieldAttacher {
	/**
	 * Shown once the countdown end time has passed.
	 */
	private static final String OVER_COUNT_STR = "00时00分00秒";

	/**
	 * visibility is the state the view gets whenever there is nothing to show.
	 */
	public static void attach(final Context context, View targetView, int visibility, final DDExtendFeild fieldConfig, final String fieldData) {

		if (targetView == null) {
			return;
		}

		// A reused view's timer from a previous bind is cancelled first.
		if (targetView.getTag() != null && targetView.getTag() instanceof CountDownTimer) {
			((CountDownTimer) targetView.getTag()).cancel();
		}

		if (fieldConfig == null) {
			targetView.setVisibility(visibility);
			return;
		}

		// Computed before the data checks so the paths below can fall back to the title alone.
		String fieldTextStr = getFieldTextByConfig(fieldConfig);

		if (TextUtils.isEmpty(fieldData) || TextUtils.equals("null", fieldData)) {
			targetView.setVisibility(visibility);
			return;
		}

		// Runs before the appendValue check, so a link field is clickable even when only its title
		// is shown.
		setListener(context, targetView, fieldConfig, fieldData);

		if (TextUtils.isEmpty(fieldConfig.appendValue)) {
			// 只有配置的标题，没有值的情况
			if (TextUtils.isEmpty(fieldTextStr)) {
				targetView.setVisibility(visibility);
			} else {
				setText(targetView, fieldTextStr);
			}
			return;
		}

		// Unlike the earlier check, this one also treats an empty JSON array "[]" as no data.
		if (TextUtils.isEmpty(fieldData) || TextUtils.equals("null", fieldData) || TextUtils.equals("[]", fieldData)) {
			targetView.setVisibility(visibility);
			return;
		}

		// Any parse failure, including a non-numeric type, leaves the view showing just the title.
		try {
			targetView.setVisibility(View.VISIBLE);
			setFieldValueToTargetView(targetView, fieldConfig, fieldTextStr, fieldData);
		} catch (Exception e) {
			e.printStackTrace();
			setText(targetView, fieldTextStr);
		}

	}

	private static void setFieldValueToTargetView(final View targetView, final DDExtendFeild fieldConfig, final String iconTextStr, final String fieldData) throws Exception {
		
		// An empty type means plain text; a non-numeric one makes parseInt throw, which attach
		// catches.
		final String type = TextUtils.isEmpty(fieldConfig.type) ? "1" : fieldConfig.type;
		
		switch (Integer.parseInt(type)) {
		case 1:// 默认的字符串类
			setText(targetView, iconTextStr + fieldData);
			break;
		case 2:// 价格类
				{
					String origin = DDJsonUtils.parseJsonBykey(fieldData, "origin");
					String now = DDJsonUtils.parseJsonBykey(fieldData, "now");

					// For origin 99 and now 59 this yields the title followed by "现价:￥59 原价:￥99";
					// the separating space appears only when both prices exist.
					setText(targetView, iconTextStr + (TextUtils.isEmpty(now) ? "" : ("现价:￥" + now))
							+ (TextUtils.isEmpty(now) || TextUtils.isEmpty(origin) ? "" : " ")
							+ (TextUtils.isEmpty(origin) ? "" : ("原价:￥" + origin)));
				}
			break;
		case 3:// 日期类
			// The date format defaults to month-day when the config gives none.
			setText(targetView, iconTextStr + DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, fieldData));
			break;
		case 4:// 地址类
			DDAddress bean = DDJsonUtils.parseBean(fieldData, DDAddress.class);
			setText(targetView, iconTextStr + (bean == null ? "" : bean.address));
			break;
		case 5:// 多选类
			StringBuilder sb = new StringBuilder(iconTextStr);
			JSONArray array = new JSONArray(fieldData);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// For ["a","b"] this builds "a,b" once the trailing comma is removed; an empty
					// array leaves just the title.
					sb.append(array.get(i));
					sb.append(",");
				}

				sb.deleteCharAt(sb.length() - 1);
			}
			setText(targetView, sb.toString());
			break;
		case 6:// 日期段类
			DDDatearea datearea = DDJsonUtils.parseBean(fieldData, DDDatearea.class);
			String start = datearea == null ? "" : DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, datearea.start);
			String end = datearea == null ? "" : DDUtil.converIso8601Time(TextUtils.isEmpty(fieldConfig.dateFormat) ? "MM-dd" : fieldConfig.dateFormat, datearea.end);

			setText(targetView, iconTextStr + (datearea == null ? "" : (start + " ~ " + end)));
			break;
		case 7:// 价格数据类
			String text = DDJsonUtils.parseJsonBykey(fieldData, "text");
			String unit = DDJsonUtils.parseJsonBykey(fieldData, "unit");
			// For text 10 and unit kg the result is "10 kg"; the space appears only when both
			// parts are non-empty.
			setText(targetView, iconTextStr + text + (TextUtils.isEmpty(text) || TextUtils.isEmpty(unit) ? "" : " ") + unit);
			break;
		case 8:// 倒计时
			// Counts down from the current time, ticking once per second.
			onCountDownAction(targetView, fieldConfig, iconTextStr, fieldData, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
			break;
		case 9:// 链接
			setText(targetView, iconTextStr + fieldData);
			break;
		default:
			setText(targetView, iconTextStr + fieldData);
			break;
		}
	}

	private static void setListener(final Context context, View targetView, final DDExtendFeild fieldConfig, final String fieldData) {
		// Only type "9" fields open fieldData on click; other types get no listener here.
		if (!TextUtils.isEmpty(fieldConfig.type) && fieldConfig.type.equals("9")) {
			targetView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DDController.switchWindow(context, fieldData);
				}
			});
		}

	}

	/**
	 * 倒计时处理器
	 */
	private static void onCountDownAction(final View targetView, final DDExtendFeild fieldConfig, final String iconTextStr, final String fieldData, final long currentTime, final long interval) {

		long endTime = DDUtil.coverIso8601ToLong(fieldData);
		// An end time already past shows the zero text without starting a timer.
		if (currentTime > endTime) {
			setText(targetView, iconTextStr + OVER_COUNT_STR);
		} else {
			CountDownTimer countDownTimer = new CountDownTimer(endTime - currentTime, interval) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Splits the remaining time into days, hours, minutes and seconds. For
					// example, 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, shown as
					// "01天01时01分". Under a day, seconds replace days, as in "01时01分01秒".
					int dayCount = (int) (millisUntilFinished / DateUtils.DAY_IN_MILLIS);
					long dayLastTime = millisUntilFinished % DateUtils.DAY_IN_MILLIS;
					int houreCount = (int) (dayLastTime / DateUtils.HOUR_IN_MILLIS);
					long minLastTime = dayLastTime % DateUtils.HOUR_IN_MILLIS;
					int minCount = (int) (minLastTime / DateUtils.MINUTE_IN_MILLIS);
					long secLastTime = minLastTime % DateUtils.MINUTE_IN_MILLIS;
					int secCount = (int) (secLastTime / DateUtils.SECOND_IN_MILLIS);

					String countDownText;
					if (dayCount > 0) {
						countDownText = formatNumberToDecimal(dayCount) + "天" + formatNumberToDecimal(houreCount) + "时" + formatNumberToDecimal(minCount) + "分";
					} else {
						countDownText = formatNumberToDecimal(houreCount) + "时" + formatNumberToDecimal(minCount) + "分" + formatNumberToDecimal(secCount) + "秒";
					}

					setText(targetView, iconTextStr + countDownText);

				}

				@Override
				public void onFinish() {
					setText(targetView, iconTextStr + OVER_COUNT_STR);
				}
			};
			countDownTimer.start();
			// Kept in the tag so the next attach on this reused view can cancel it.
			targetView.setTag(countDownTimer);
		}

	}

	private static String formatNumberToDecimal(int num) {
		// Pads to two digits, so 5 becomes "05".
		return String.format("%02d", num);
	}

	private static String getFieldTextByConfig(DDExtendFeild fieldConfig) {
		String title = TextUtils.isEmpty(fieldConfig.text) ? "" : fieldConfig.text;
		// Text "Price" with no indexContent gives "Price "; with indexContent ":" it gives
		// "Price:"; with no text, only indexContent is used.
		String space = !TextUtils.isEmpty(fieldConfig.text) && TextUtils.isEmpty(fieldConfig.indexContent) ? " " : TextUtils.isEmpty(fieldConfig.indexContent) ? "" : fieldConfig.indexContent;
		return title + space;
	}

	private static void setText(View v, String text) {
		// Views that are not TextViews are left unchanged.
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}
}
