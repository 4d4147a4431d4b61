/*
 * Builds a waterfall container for a data URL, list config and tab names, attaches it to a
 * Robolectric activity, then opens each tab in turn and prints every item's title with its column.
 * Views are found by position in the fragment's root: child 0 is the tab row and child p is the
 * list of tab p. waitFor lets results posted by the loader thread run by idling the main looper
 * between polls.
 */
package com.alsavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.stubs.ContentServerStub;
import com.alsavo.ui.container.DDContainerWaterFall;
import com.alsavo.ui.listview.MListViewLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Example: prints the columns of a two-page waterfall container. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallExample {
	public static DDContainerWaterFall show(String dataUrl, DDListConfig listConfig, String... tabs) throws Exception {
		DDContainerWaterFall fragment = new DDContainerWaterFall();
		fragment.module = new DDModule();
		fragment.module.dataUrl = dataUrl;
		fragment.module.pages = new ArrayList<>();
		for (String tab : tabs) {
			DDModule.Page page = new DDModule.Page();
			page.title = tab;
			// Lenient org.json accepts the unquoted words, so tab news gives
			// [{"key":"tab","value":"news"}] as the page's params.
			page.params = new JSONArray("[{key:tab,value:" + tab + "}]");
			fragment.module.pages.add(page);
		}
		fragment.listConfig = listConfig;
		// commitNow runs the fragment's onCreateView before returning, so getView is ready for the
		// caller.
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 polls of 20 ms, about five seconds; each idle runs callbacks that the loader
		// thread posted to the main looper.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	@Test
	public void run() throws Exception {
		ViewGroup root = (ViewGroup) show(new ContentServerStub(Paths.get("stubs/items.json")).getUrl(), new DDListConfig(), "news", "shop").getView();
		for (int p = 1; p <= 2; p++) {
			((ViewGroup) root.getChildAt(0)).getChildAt(p - 1).performClick();
			GridView list = ((MListViewLayout) root.getChildAt(p)).getListView();
			waitFor(() -> list.getCount() > 0);
			for (int i = 0; i < list.getCount(); i++) {
				// The column is the position modulo the column count, plus one: with three
				// columns, position 4 is column 2.
				System.out.println("page " + p + ", column " + (i % list.getNumColumns() + 1) + ": " + ((JSONObject) list.getItemAtPosition(i)).getString("title"));
			}
		}
	}
}
