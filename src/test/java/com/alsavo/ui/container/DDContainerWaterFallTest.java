package com.alsavo.ui.container;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.stubs.ContentServerStub;
import com.alsavo.ui.listview.MListView;
import com.alsavo.ui.listview.MListViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DDContainerWaterFallTest {
	@After
	public void tearDown() {
		ImageLoader.getInstance().destroy();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void pageLoadsTwentyThenTheRestAndRetriesAfterAFailure() throws Exception {
		JSONArray items = new JSONArray().put(new JSONObject().put("title", "other").put("tab", "b"));
		for (int i = 0; i < 25; i++) {
			items.put(new JSONObject().put("title", "item " + i).put("tab", "a"));
		}
		File data = File.createTempFile("items", ".json");
		Files.writeString(data.toPath(), items.toString());
		ContentServerStub server = new ContentServerStub(data.toPath());
		DDModule.Page page = new DDModule.Page();
		page.params = new JSONArray("[{\"tab\":\"a\"}]");
		DDContainerWaterFall fragment = new DDContainerWaterFall();
		fragment.module = new DDModule();
		fragment.module.pages = List.of(page);
		try (ServerSocket closed = new ServerSocket(0)) {
			fragment.module.dataUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
		}
		fragment.listConfig = new DDListConfig();
		fragment.listConfig.eachLineCount = 3;
		// rows of pictures taller than the screen: the list's end shows only when scrolled to
		fragment.listConfig.indexPic = new DDListConfig.IndexPic();
		fragment.listConfig.indexPic.isVisiable = fragment.listConfig.indexPic.defaultIsVisiable = true;
		fragment.listConfig.indexPic.height = 200;
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		MListViewLayout layout = fragment.itemViews.get(0);
		MListView list = layout.getListView();
		View footer = layout.getChildAt(3), failure = layout.getChildAt(4);

		waitFor(() -> failure.getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败"));
		assertEquals(View.GONE, list.getVisibility());
		fragment.module.dataUrl = server.getUrl();
		failure.performClick();
		waitFor(() -> list.getMyAdapter().getCount() == 20);
		assertEquals(3, list.getNumColumns());
		assertEquals(View.VISIBLE, footer.getVisibility());
		list.setSelection(19);
		waitFor(() -> list.getMyAdapter().getCount() == 25);
		assertEquals("item 24", ((JSONObject) list.getMyAdapter().getItem(24)).getString("title"));
		assertEquals(View.GONE, footer.getVisibility());
		server.stop();
		data.delete();
	}
}
