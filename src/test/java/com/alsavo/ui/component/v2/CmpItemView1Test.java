package com.alsavo.ui.component.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CmpItemView1Test {
	private final DDListConfig config = new DDListConfig();

	@After
	public void tearDown() {
		ImageLoader.getInstance().destroy();
	}

	/** The layout shown: 0 picture left of, 1 right of, 2 above, 3 below the title. */
	private int layoutOf(Integer style) {
		config.style = style;
		View area = new CmpItemView1(RuntimeEnvironment.getApplication(), null, config).findViewById(R.id.indexpic_layout);
		LinearLayout root = (LinearLayout) area.getParent();
		return root.getOrientation() * 2 + root.indexOfChild(area);
	}

	@Test
	public void itemTakesLayoutByStyleAndShowsTitlePictureAndCornerMark() throws Exception {
		assertEquals(View.GONE, new CmpItemView1(RuntimeEnvironment.getApplication(), null, config).findViewById(R.id.iv_indexpic).getVisibility());
		assertEquals(0, layoutOf(7));
		assertEquals(0, layoutOf(null));
		assertEquals(3, layoutOf(3));
		config.indexPic = new DDListConfig.IndexPic();
		config.indexPic.isVisiable = true;
		config.indexPic.width = 120;
		config.indexPic.height = 90;
		DDExtendFeild price = new DDExtendFeild();
		price.type = "2";
		price.appendValue = "price";
		config.cornerMarks = List.of(price);
		config.style = 2;
		CmpItemView1 view = new CmpItemView1(RuntimeEnvironment.getApplication(), null, config);
		ViewGroup area = view.findViewById(R.id.indexpic_layout);
		assertEquals(2, layoutOf(2));
		assertEquals(View.VISIBLE, area.getVisibility());
		assertEquals(120, area.getLayoutParams().width);
		assertEquals(90, area.getLayoutParams().height);

		File png = File.createTempFile("cover", ".png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		view.setData(0, new JSONObject().put("title", "新品").put("price", "{\"now\":9,\"origin\":12}").put("indexpic", new JSONObject().put("url", "file://" + png)));
		assertEquals("新品", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
		TextView mark = (TextView) ((ViewGroup) area.getChildAt(1)).getChildAt(0);
		assertEquals("现价:￥9 原价:￥12", mark.getText().toString());
		ImageView picture = view.findViewById(R.id.iv_indexpic);
		for (int i = 0; i < 100 && picture.getDrawable().getIntrinsicWidth() != 30; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(30, picture.getDrawable().getIntrinsicWidth());

		view.setData(1, new JSONObject().put("title", "无图"));
		assertEquals(View.GONE, area.getVisibility());
		assertEquals(View.GONE, mark.getVisibility());
		png.delete();
	}
}
