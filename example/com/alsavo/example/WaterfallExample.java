package com.alsavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.stubs.ContentServerStub;
import com.alsavo.ui.container.DDContainerWaterFall;
import com.alsavo.ui.listview.MListView;
import com.alsavo.ui.listview.MListViewLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Example: a two-page waterfall container fed by the stand-in content server; prints what each page's columns show.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallExample {
	@Test
	public void run() throws Exception {
		ContentServerStub server = new ContentServerStub(Paths.get("stubs/items.json"));
		DDContainerWaterFall fragment = new DDContainerWaterFall();
		fragment.module = new DDModule();
		fragment.module.dataUrl = server.getUrl();
		fragment.module.pages = new ArrayList<>();
		for (String tab : new String[] { "news", "shop" }) {
			DDModule.Page page = new DDModule.Page();
			page.title = tab;
			page.params = new JSONArray().put(new JSONObject().put("tab", tab));
			fragment.module.pages.add(page);
		}
		fragment.listConfig = new DDListConfig();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ViewGroup root = (ViewGroup) fragment.getView(), tabs = (ViewGroup) root.getChildAt(0), pages = (ViewGroup) root.getChildAt(1);
		for (int p = 0; p < pages.getChildCount(); p++) {
			tabs.getChildAt(p).performClick();
			MListView list = ((MListViewLayout) pages.getChildAt(p)).getListView();
			ListAdapter adapter = list.getMyAdapter();
			for (int i = 0; i < 100 && adapter.isEmpty(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Page " + fragment.module.pages.get(p).title + ":");
			for (int c = 0; c < list.getNumColumns(); c++) {
				StringBuilder column = new StringBuilder("  column " + (c + 1) + ":");
				for (int i = c; i < adapter.getCount(); i += list.getNumColumns()) {
					column.append(" | ").append(((JSONObject) adapter.getItem(i)).getString("title"));
				}
				System.out.println(column);
			}
		}
		server.stop();
	}
}
