package com.alsavo.ui.container;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.stubs.ContentServerStub;
import com.alsavo.ui.R;
import com.alsavo.ui.component.v2.CmpItemView1;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The list item, and the waterfall container that shows it. */
@RunWith(RobolectricTestRunner.class)
public class DDContainerWaterFallTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final DDListConfig config = new DDListConfig();
	private final DDListConfig.IndexPic indexPic = new DDListConfig.IndexPic();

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

	/** 0 to 3: the picture left of, right of, above or below the title. */
	private int layoutOf(Integer style) {
		config.style = style;
		View area = new CmpItemView1(activity, null, config).findViewById(R.id.indexpic_layout);
		LinearLayout root = (LinearLayout) area.getParent();
		return root.getOrientation() * 2 + root.indexOfChild(area);
	}

	@Test
	public void itemTakesLayoutByStyleAndShowsTitlePictureAndCornerMark() throws Exception {
		assertEquals(View.GONE, new CmpItemView1(activity, null, config).findViewById(R.id.iv_indexpic).getVisibility());
		assertEquals(0, layoutOf(7));
		assertEquals(0, layoutOf(null));
		assertEquals(3, layoutOf(3));
		config.indexPic = indexPic;
		indexPic.isVisiable = true;
		indexPic.width = 120;
		indexPic.height = 90;
		DDExtendFeild price = new DDExtendFeild();
		price.type = "2";
		price.appendValue = "price";
		config.cornerMarks = List.of(price);
		assertEquals(2, layoutOf(2));
		CmpItemView1 view = new CmpItemView1(activity, null, config);
		ViewGroup area = view.findViewById(R.id.indexpic_layout);
		assertEquals(120, area.getLayoutParams().width);
		assertEquals(90, area.getLayoutParams().height);
		File png = File.createTempFile("cover", ".png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		view.setData(0, new JSONObject("{title:新品,price:'{now:9,origin:12}',indexpic:{url:'file://" + png + "'}}"));
		assertEquals("新品", ((TextView) view.findViewById(R.id.tv_title)).getText());
		TextView mark = (TextView) ((ViewGroup) area.getChildAt(1)).getChildAt(0);
		assertEquals("现价:￥9 原价:￥12", mark.getText());
		ImageView picture = view.findViewById(R.id.iv_indexpic);
		waitFor(() -> picture.getDrawable().getIntrinsicWidth() == 30);
		view.setData(1, new JSONObject("{title:无图}"));
		assertEquals(View.GONE, area.getVisibility());
		assertEquals(View.GONE, mark.getVisibility());
	}

	@Test
	public void pageLoadsTwentyThenTheRestAndRetriesAfterAFailure() throws Exception {
		JSONArray items = new JSONArray("[{title:other,tab:b}]");
		for (int i = 0; i < 25; i++) {
			items.put(new JSONObject().put("title", "item " + i).put("tab", "a"));
		}
		File data = File.createTempFile("items", ".json");
		Files.writeString(data.toPath(), items.toString());
		ContentServerStub server = new ContentServerStub(data.toPath());
		DDContainerWaterFall fragment = new DDContainerWaterFall();
		fragment.module = new DDModule();
		fragment.module.pages = List.of(new DDModule.Page());
		fragment.module.pages.get(0).params = new JSONArray("[{tab:a}]");
		try (ServerSocket closed = new ServerSocket(0)) {
			fragment.module.dataUrl = "http://127.0.0.1:" + closed.getLocalPort();
		}
		fragment.listConfig = config;
		config.eachLineCount = 3;
		// rows of pictures taller than the screen: the list's end shows only when scrolled to
		config.indexPic = indexPic;
		indexPic.isVisiable = indexPic.defaultIsVisiable = true;
		indexPic.height = 200;
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		MListViewLayout layout = fragment.itemViews.get(0);
		MListViewLayout.MListView list = layout.getListView();
		View footer = layout.getChildAt(3), failure = layout.getChildAt(4);

		waitFor(() -> failure.getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败"));
		assertEquals(View.GONE, list.getVisibility());
		fragment.module.dataUrl = server.getUrl();
		failure.performClick();
		waitFor(() -> list.getCount() == 20);
		assertEquals(3, list.getNumColumns());
		assertEquals(View.VISIBLE, footer.getVisibility());
		list.setSelection(19);
		waitFor(() -> list.getCount() == 25);
		assertEquals("item 24", ((JSONObject) list.getItemAtPosition(24)).getString("title"));
		assertEquals(View.GONE, footer.getVisibility());
		server.stop();
	}
}
