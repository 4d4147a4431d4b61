package com.alsavo.ui.extend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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

	private String show(String type, String data) {
		field.type = type;
		field.text = "标题";
		DDExtendFieldAttacher.attach(view.getContext(), view, View.GONE, field, data);
		return view.getText().toString();
	}

	@Test
	public void attachFormatsEachTypeAndKeepsCallersVisibilityWithoutData() {
		field.appendValue = "key";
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
		show("5", "[]");
		assertEquals(View.GONE, view.getVisibility());
		DDExtendFieldAttacher.attach(view.getContext(), view, View.INVISIBLE, null, "abc");
		assertEquals(View.INVISIBLE, view.getVisibility());
		field.appendValue = null;
		assertEquals("标题 ", show("1", "abc"));
	}

	@Test
	public void countdownTicksEachSecond() throws InterruptedException {
		field.appendValue = "key";
		// ends 2 h 0.9 s from now, taken a tenth of a second past a whole second
		Thread.sleep(1100 - System.currentTimeMillis() % 1000);
		show("8", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(System.currentTimeMillis() + 7200_900)));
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
		field.appendValue = "key";
		show("9", "https://example.org/1");
		view.performClick();
		assertEquals("https://example.org/1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void backgroundSelectorTakesPressedColourWhenPressedOrSelected() {
		DDColor red = new DDColor(), green = new DDColor();
		red.aColor = "#ff0000";
		green.aColor = "#00ff00";
		StateListDrawable drawable = new DDExtendTextViewBase(view.getContext()).getBackgroundSelector(red, green, 8);
		for (int[] state : new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_selected }, {} }) {
			drawable.setState(state);
			assertEquals(state.length == 0 ? 0xffff0000 : 0xff00ff00, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
		}
		red.aColor = "ff0000";
		assertNull(new DDExtendTextViewBase(view.getContext()).getBackgroundSelector(red, green, 8));
	}
}
