/*
 * Serves as the base view for one list item. A subclass sets holder and calls initView to add it,
 * then calls initCornerViews once indexpic_layout's visibility is decided; setData then stores the
 * item JSON and fills the corner views. setData reads cornerArea, so initCornerViews has to run
 * before it.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.extend.DDExtendFieldAttacher;
import com.alsavo.ui.extend.DDExtendTextViewBase;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.utils.DDJsonUtils;

import org.json.JSONObject;

/** Base of list items. */
public class DDComponentBase extends FrameLayout {
	protected Context mContext;
	protected DDListConfig mListConfig;
	protected View holder;
	@InjectByName
	protected FrameLayout indexpic_layout;
	private JSONObject data;
	private FrameLayout cornerArea;

	public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
		super(context);
		mContext = context;
		mListConfig = listConfig;
	}

	protected void initView() {
		addView(holder);
	}

	/**
	 * Corner view i was built from cornerMarks[i], so index i pairs each view with its config; for
	 * example appendValue price on {price:'{now:9,origin:12}'} hands that string to the attacher.
	 */
	public void setData(int position, Object data) {
		this.data = (JSONObject) data;
		for (int i = 0; i < cornerArea.getChildCount(); i++) {
			DDExtendFeild field = mListConfig.cornerMarks.get(i);
			DDExtendFieldAttacher.attach(mContext, cornerArea.getChildAt(i), View.GONE, field, this.data.optString(field.appendValue));
		}
	}

	protected String getTitle() {
		return data.optString("title");
	}

	/**
	 * With no indexpic object, String.valueOf gives "null", which Gson reads as null, so the cover
	 * is null.
	 */
	protected DDImage getCover() {
		return DDJsonUtils.parseBean(String.valueOf(data.optJSONObject("indexpic")), DDImage.class);
	}

	/**
	 * Puts the corners over the picture when it is visible (picture size), else over the whole
	 * item; a contentHeight of 0 means wrap content. Null cornerMarks adds no views, so setData's
	 * loop then does nothing.
	 */
	protected void initCornerViews(int picWidth, int picHeight, int contentWidth, int contentHeight) {
		boolean onPic = indexpic_layout.getVisibility() == View.VISIBLE;
		cornerArea = new FrameLayout(mContext);
		(onPic ? indexpic_layout : this).addView(cornerArea, onPic ? picWidth : contentWidth, onPic ? picHeight : contentHeight == 0 ? LayoutParams.WRAP_CONTENT : contentHeight);
		for (int i = 0; mListConfig.cornerMarks != null && i < mListConfig.cornerMarks.size(); i++) {
			cornerArea.addView(new DDExtendTextViewBase(mContext), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mListConfig.cornerMarks.get(i).corner));
		}
	}
}
