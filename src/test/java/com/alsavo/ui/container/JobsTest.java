/*
 * Checks three things under Robolectric: extend-field text for each type code, the pressed and
 * selected colours of a background selector, and a waterfall page's loading. The page test covers
 * a failed first load, a retry on tapping the status line, a first page of 20 and a load-more to
 * 25.
 */
package com.alsavo.ui.container;

import static com.alsavo.example.WaterfallExample.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.example.WaterfallExample;
import com.alsavo.stubs.ContentServerStub;
import com.alsavo.ui.R;
import com.alsavo.ui.component.v2.CmpItemView1;
import com.alsavo.ui.extend.DDExtendFieldAttacher;
import com.alsavo.ui.extend.DDExtendTextViewBase;
import com.alsavo.ui.listview.MListViewLayout;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The library's jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * The TextView and field are reused by every show call in a test; JUnit makes a new instance
	 * for each test.
	 */
	private final TextView view = new TextView(RuntimeEnvironment.getApplication());
	private final DDExtendFeild field = DDJsonUtils.parseBean("{text:标题,appendValue:key}", DDExtendFeild.class);

	/**
	 * Sets the field's type, attaches the data to the shared view and runs a minute of fake
	 * main-looper time, so delayed updates have run before the text is read.
	 */
	private String show(String type, String data) {
		field.type = type;
		DDExtendFieldAttacher.attach(view.getContext(), view, View.GONE, field, data);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		return view.getText().toString();
	}

	@Test
	public void extendFieldShowsEachTypeAfterItsTitle() throws Exception {
		// Each text is the field's text, a space, then the value formatted by type: 2 prices, 3 a
		// month-day date, 4 an address, 5 a comma-joined list and 7 a number with a unit.
		assertEquals("标题 现价:￥9 原价:￥12", show("2", "{now:9,origin:12}"));
		assertEquals("标题 05-20", show("3", "2016-05-20T10:00:00Z"));
		assertEquals("标题 人民路1号", show("4", "{address:人民路1号}"));
		assertEquals("标题 a,b", show("5", "[a,b]"));
		assertEquals("标题 3 件", show("7", "{text:3,unit:件}"));
		// The field is shared, so this dateFormat applies to type 6 here and stays set for the
		// later calls.
		field.dateFormat = "yyyy";
		assertEquals("标题 2016 ~ 2017", show("6", "{start:'2016-05-20T10:00:00Z',end:'2017-05-20T10:00:00Z'}"));
		String countdown = show("8", "2999-05-20T10:00:00Z");
		// A further fake minute must change a countdown's text, which shows that it ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(countdown.matches("标题 \\d+天\\d\\d时\\d\\d分") && !countdown.equals(view.getText().toString()));
		assertEquals("标题 https://example.org/1", show("9", "https://example.org/1"));
		view.performClick();
		// Robolectric records started activities, so the next one's data string is the URL.
		assertEquals("https://example.org/1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void backgroundSelectorTakesPressedColourWhenPressedOrSelected() {
		DDColor red = new DDColor(), green = new DDColor();
		red.aColor = "#ff0000";
		green.aColor = "#00ff00";
		DDExtendTextViewBase base = new DDExtendTextViewBase(view.getContext());
		// The result must show the second colour when pressed or selected, and the first
		// otherwise.
		StateListDrawable drawable = base.getBackgroundSelector(red, green, 8);
		for (int[] state : new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_selected }, {} }) {
			drawable.setState(state);
			// The colours come back with full alpha, so #ff0000 is 0xffff0000.
			assertEquals(state.length == 0 ? 0xffff0000 : 0xff00ff00, ((GradientDrawable) drawable.getCurrent()).getColor().getDefaultColor());
		}
		red.aColor = "red!";
		// A malformed colour gives null instead of throwing.
		assertNull(base.getBackgroundSelector(red, green, 8));
	}

	/** 0 to 3: the picture left of, right of, above or below the title. */
	private static int layoutOf(View item) {
		View area = item.findViewById(R.id.indexpic_layout);
		LinearLayout root = (LinearLayout) area.getParent();
		// HORIZONTAL is 0 and VERTICAL is 1: a vertical root with the picture at index 0 gives 1 *
		// 2 + 0 = 2, picture above.
		return root.getOrientation() * 2 + root.indexOfChild(area);
	}

	@Test
	public void pageShowsItemsTwentyThenTheRestAndRetriesAfterAFailure() throws Exception {
		// The file URL is absolute, so the image loader can open it from any working directory.
		String cover = ",indexpic:{url:'file://" + new File("src/test/resources/cover.png").getAbsolutePath() + "'}";
		// The tab b item comes first but does not match tab a, so the server skips it and the a
		// page still sees exactly 25 items.
		JSONArray items = new JSONArray("[{title:other,tab:b}]");
		for (int i = 0; i < 25; i++) {
			// Item 1 has no cover, to check that a missing picture hides its area; price is a
			// string holding JSON.
			items.put(new JSONObject("{tab:a,price:'{now:9,origin:12}'" + (i == 1 ? "" : cover) + "}").put("title", "item " + i));
		}
		ContentServerStub server = new ContentServerStub(Files.writeString(Files.createTempFile("items", ".json"), items.toString()));
		// Style 7 with no module puts the picture left of the title.
		assertEquals(0, layoutOf(new CmpItemView1(view.getContext(), null, DDJsonUtils.parseBean("{style:7}", DDListConfig.class))));
		// rows taller than the screen: the list's end shows when scrolled to
		DDListConfig config = DDJsonUtils.parseBean("{style:2,eachLineCount:3,indexPic:{isVisiable:true,width:120,height:400},cornerMarks:[{type:2,appendValue:price}]}", DDListConfig.class);
		// Nothing answers on port 0, so the first load fails.
		DDContainerWaterFall fragment = WaterfallExample.show("http://127.0.0.1:0", config, "a");
		MListViewLayout layout = fragment.itemViews.get(0);
		MListViewLayout.MListView list = layout.getListView();
		TextView status = (TextView) layout.getChildAt(0);

		// The status text is set by showFailure, so its appearance means the failure path ran.
		assertTrue(waitFor(() -> status.getText().toString().equals("加载失败，点击重试")));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败："));
		// The retry reads dataUrl again, so it now reaches the server; tapping the status calls
		// firstLoad with offset 0.
		fragment.module.dataUrl = server.getUrl();
		status.performClick();
		// One request returns at most 20 items.
		assertTrue(waitFor(() -> list.getCount() == 20));
		assertEquals(3, list.getNumColumns());
		// Child 3 is the footer; it is visible while more pages may come.
		assertEquals(View.VISIBLE, layout.getChildAt(3).getVisibility());
		ViewGroup item = (ViewGroup) list.getChildAt(0), area = item.findViewById(R.id.indexpic_layout);
		// Style 2 puts the picture above the title.
		assertEquals(2, layoutOf(item));
		assertEquals(400, area.getLayoutParams().height);
		assertEquals("item 0", ((TextView) item.findViewById(R.id.tv_title)).getText());
		// The corner area is child 1 of the picture area, since the picture is visible; its first
		// child shows the price mark.
		assertEquals("现价:￥9 原价:￥12", ((TextView) ((ViewGroup) area.getChildAt(1)).getChildAt(0)).getText());
		// Waits for the loader to set a drawable 30 pixels wide.
		assertTrue(waitFor(() -> ((ImageView) item.findViewById(R.id.iv_indexpic)).getDrawable().getIntrinsicWidth() == 30));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.indexpic_layout).getVisibility());
		// Selecting the last loaded row scrolls to the list's end, which requests offset 20 and
		// brings in the remaining 5 items.
		list.setSelection(19);
		assertTrue(waitFor(() -> list.getCount() == 25));
		// After the short final page the footer is hidden.
		assertEquals(View.GONE, layout.getChildAt(3).getVisibility());
	}
}
