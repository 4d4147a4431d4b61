/*
 * Builds one list-item component with a title and an optional index picture. The constructor picks
 * one of four layouts from the list config's style and binds the annotated views to it. It then
 * sizes the picture box from the config and sets up corner views. Each setData call afterwards
 * fills the title and loads the cover image, reading the picWidth, picHeight and two visibility
 * flags that the constructor fixed.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageLoader;
import com.alsavo.log.MLog;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class CmpItemView1 extends DDComponentBase {

	@InjectByName
	private DDImageView iv_indexpic;
	@InjectByName
	private DDTextView tv_title;

	/**
	 * Indexed by mListConfig.style; slot 0 is the fallback layout.
	 */
	private int[] layoutIds = new int[] { 
			R.layout.cmp_item_1_1, 
			R.layout.cmp_item_1_2, 
			R.layout.cmp_item_1_3, 
			R.layout.cmp_item_1_4, };

	public CmpItemView1(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		int layoutID = layoutIds[0];
		MLog.log("mlist = " + mListConfig.indexPic);

		if (mListConfig.style == null) {
			mListConfig.style = 0;
		}

		// Out-of-range styles keep the fallback: style 2 selects cmp_item_1_3, while style 7 or -1
		// stays on cmp_item_1_1.
		if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
			layoutID = layoutIds[mListConfig.style];
		}

		holder = DDUIApplication.getView(layoutID);

		// Must run before tv_title or iv_indexpic is touched, since those annotated fields are
		// first used after this call.
		Injection.init(this, holder);

		super.initView();

		tv_title.init(mListConfig.title);

		indexPicVisiable = mListConfig.indexPic == null ? false : mListConfig.indexPic.isVisiable;
		defaultIsVisiable = mListConfig.indexPic == null ? false : mListConfig.indexPic.defaultIsVisiable;

		if (indexPicVisiable) {
			// Both sizes stay 0 when the picture is hidden, and those zeros are what
			// initCornerViews and getImageUrl then receive.
			picWidth = DDScreenUtils.to320(mListConfig.indexPic.width);
			picHeight = DDScreenUtils.to320(mListConfig.indexPic.height);
			indexpic_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
			params.width = picWidth;
			params.height = picHeight;
			indexpic_layout.setLayoutParams(params);
		} else {
			iv_indexpic.setVisibility(View.GONE);
		}
		// The third argument is the usable row width: screen width less both side margins, each
		// converted through to320.
		initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight), 0);
	}

	private boolean indexPicVisiable;
	private int picWidth, picHeight;
	private boolean defaultIsVisiable;

	@Override
	public void setData(int postion, Object data) {
		super.setData(postion, data);
		tv_title.setValue(getTitle(), true);
		DDImage image = getCover();
		String imageUrl = image == null ? "" : image.getImageUrl(picWidth, picHeight);
		// Hides the picture box only when it is enabled, no default placeholder is wanted and the
		// cover has no URL; when a placeholder is wanted, an empty URL is still passed to the
		// loader.
		if (indexPicVisiable && (!defaultIsVisiable && TextUtils.isEmpty(imageUrl))) {
			indexpic_layout.setVisibility(View.GONE);
		} else if (indexPicVisiable) {
			indexpic_layout.setVisibility(View.VISIBLE);
			DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic, DDFirstFadeInDisplay.getDefaultListener());
		}
	}

}
