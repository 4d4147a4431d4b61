package com.alsavo.ui.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDExtendFeild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DDExtendTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final TextView view = new TextView(context);

	private DDExtendFeild field(String type, String text, String appendValue) {
		DDExtendFeild field = new DDExtendFeild();
		field.type = type;
		field.text = text;
		field.appendValue = appendValue;
		return field;
	}

	private String show(DDExtendFeild field, String data) {
		DDExtendFieldAttacher.attach(context, view, View.GONE, field, data);
		return view.getText().toString();
	}

	private String show(String type, String data) {
		return show(field(type, "标题", "key"), data);
	}

	/** An ISO time about millis + 0.9 s away: sent a tenth of a second past a whole second. */
	private static String isoIn(long millis) throws InterruptedException {
		Thread.sleep(1100 - System.currentTimeMillis() % 1000);
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date(System.currentTimeMillis() + millis + 900));
	}

	@Test
	public void attachFormatsEachType() {
		assertEquals("标题 abc", show("1", "abc"));
		assertEquals("标题 现价:￥9 原价:￥12", show("2", "{\"now\":9,\"origin\":12}"));
		assertEquals("标题 原价:￥12", show("2", "{\"origin\":12}"));
		assertEquals("标题 05-20", show("3", "2016-05-20T10:00:00+00:00"));
		DDExtendFeild year = field("3", "标题", "key");
		year.dateFormat = "yyyy";
		assertEquals("标题 2016", show(year, "2016-05-20T10:00:00Z"));
		assertEquals("标题 ", show("3", "not a date"));
		assertEquals("标题 人民路1号", show("4", "{\"address\":\"人民路1号\"}"));
		assertEquals("标题 a,b", show("5", "[\"a\",\"b\"]"));
		assertEquals("标题 05-20 ~ 05-22", show("6", "{\"start\":\"2016-05-20T10:00:00Z\",\"end\":\"2016-05-22T10:00:00Z\"}"));
		assertEquals("标题 3 件", show("7", "{\"text\":\"3\",\"unit\":\"件\"}"));
		assertEquals("标题 00时00分00秒", show("8", "2016-05-20T10:00:00Z"));
		assertEquals(View.VISIBLE, view.getVisibility());
	}

	@Test
	public void attachKeepsCallersVisibilityWithoutFieldOrData() {
		DDExtendFieldAttacher.attach(context, view, View.INVISIBLE, null, "abc");
		assertEquals(View.INVISIBLE, view.getVisibility());
		view.setVisibility(View.VISIBLE);
		show("1", "null");
		assertEquals(View.GONE, view.getVisibility());
		view.setVisibility(View.VISIBLE);
		show("5", "[]");
		assertEquals(View.GONE, view.getVisibility());
		DDExtendFeild titleOnly = field("1", "标题", null);
		titleOnly.indexContent = "：";
		assertEquals("标题：", show(titleOnly, "abc"));
		view.setVisibility(View.VISIBLE);
		show(field("1", null, null), "abc");
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void countdownTicksEachSecond() throws InterruptedException {
		show("8", isoIn(2 * 3600_000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("标题 02时00分00秒", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("标题 01时59分59秒", view.getText().toString());
		show("8", isoIn(90061_000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("标题 01天01时01分", view.getText().toString());
		// a view bound again drops its old timer
		show("8", "2016-05-20T10:00:00Z");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("标题 00时00分00秒", view.getText().toString());
	}

	@Test
	public void linkOpensOnTap() {
		assertEquals("标题 https://example.org/item/1", show("9", "https://example.org/item/1"));
		view.performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/item/1"), intent.getData());
	}

	private static DDColor color(String value) {
		DDColor color = new DDColor();
		color.aColor = value;
		return color;
	}

	private static int colorIn(StateListDrawable drawable, int... state) {
		drawable.setState(state);
		return ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void backgroundSelectorTakesPressedColourWhenPressedOrSelected() {
		DDExtendTextViewBase base = new DDExtendTextViewBase(context);
		StateListDrawable drawable = base.getBackgroundSelector(color("#ff0000"), color("#00ff00"), 8);
		assertEquals(0xff00ff00, colorIn(drawable, android.R.attr.state_pressed));
		assertEquals(0xff00ff00, colorIn(drawable, android.R.attr.state_selected));
		assertEquals(0xffff0000, colorIn(drawable));
		assertEquals(8f, ((GradientDrawable) drawable.getCurrent()).getCornerRadius(), 0);
		assertEquals(0, colorIn(base.getBackgroundSelector(null, color("#00ff00"), 8)));
		assertNull(base.getBackgroundSelector(color("ff0000"), color("#00ff00"), 8));
	}
}
