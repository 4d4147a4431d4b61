package com.alsavo.ui.extend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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

@RunWith(RobolectricTestRunner.class)
public class DDExtendTest {
	private final TextView view = new TextView(RuntimeEnvironment.getApplication());
	private final DDExtendFeild field = new DDExtendFeild();
	{
		field.text = "标题";
		field.appendValue = "key";
	}

	private String show(String type, String data) {
		field.type = type;
		DDExtendFieldAttacher.attach(view.getContext(), view, View.GONE, field, data);
		return view.getText().toString();
	}

	@Test
	public void attachFormatsEachType() {
		assertEquals("标题 abc", show("1", "abc"));
		assertEquals("标题 现价:￥9 原价:￥12", show("2", "{\"now\":9,\"origin\":12}"));
		assertEquals("标题 05-20", show("3", "2016-05-20T10:00:00Z"));
		assertEquals("标题 ", show("3", "not a date"));
		assertEquals("标题 人民路1号", show("4", "{\"address\":\"人民路1号\"}"));
		assertEquals("标题 a,b", show("5", "[\"a\",\"b\"]"));
		assertEquals("标题 3 件", show("7", "{\"text\":\"3\",\"unit\":\"件\"}"));
		assertEquals("标题 00时00分00秒", show("8", "2016-05-20T10:00:00Z"));
		field.dateFormat = "yyyy";
		assertEquals("标题 2016 ~ 2017", show("6", "{\"start\":\"2016-05-20T10:00:00Z\",\"end\":\"2017-05-20T10:00:00Z\"}"));
	}

	@Test
	public void attachKeepsCallersVisibilityWithoutFieldOrData() {
		DDExtendFieldAttacher.attach(view.getContext(), view, View.INVISIBLE, null, "abc");
		assertEquals(View.INVISIBLE, view.getVisibility());
		show("1", "null");
		assertEquals(View.GONE, view.getVisibility());
		view.setVisibility(View.VISIBLE);
		show("5", "[]");
		assertEquals(View.GONE, view.getVisibility());
		field.appendValue = null;
		field.indexContent = "：";
		assertEquals("标题：", show("1", "abc"));
	}

	/** An ISO time 0.9 s past millis from now: taken a tenth of a second past a whole second. */
	private static String isoIn(long millis) throws InterruptedException {
		Thread.sleep(1100 - System.currentTimeMillis() % 1000);
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(System.currentTimeMillis() + millis + 900));
	}

	@Test
	public void countdownTicksEachSecond() throws InterruptedException {
		show("8", isoIn(2 * 3600_000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("标题 02时00分00秒", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("标题 01时59分59秒", view.getText().toString());
		// bound again, the view drops its running timer
		show("8", "2016-05-20T10:00:00Z");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("标题 00时00分00秒", view.getText().toString());
	}

	@Test
	public void linkOpensOnTap() {
		assertEquals("标题 https://example.org/1", show("9", "https://example.org/1"));
		view.performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.org/1", intent.getDataString());
	}

	private static int colour(StateListDrawable drawable, int... state) {
		drawable.setState(state);
		return ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void backgroundSelectorTakesPressedColourWhenPressedOrSelected() {
		DDColor red = new DDColor(), green = new DDColor();
		red.aColor = "#ff0000";
		green.aColor = "#00ff00";
		DDExtendTextViewBase base = new DDExtendTextViewBase(view.getContext());
		StateListDrawable drawable = base.getBackgroundSelector(red, green, 8);
		assertEquals(0xff00ff00, colour(drawable, android.R.attr.state_pressed));
		assertEquals(0xff00ff00, colour(drawable, android.R.attr.state_selected));
		assertEquals(0xffff0000, colour(drawable));
		red.aColor = "ff0000";
		assertNull(base.getBackgroundSelector(red, green, 8));
	}
}
