package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.ui.container.DDContainerListPagerBase;

/**
 * A page: the last refresh time, the refresh progress, the list and its load-more footer, or a failure view that
 * retries on tap.
 */
public class MListViewLayout extends LinearLayout {
	private final MListView listView;
	private final TextView refreshTime, failureView;
	private DDContainerListPagerBase<MListViewLayout> call;

	public MListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new MListView(context);
		listView.onLoadMore = () -> call.loadData(this, false);
		refreshTime = new TextView(context);
		failureView = listView.centredText("加载失败，点击重试");
		failureView.setOnClickListener(v -> firstLoad());
		addView(refreshTime);
		addView(listView.refreshProgress);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(listView.footer);
		addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		showData(true);
	}

	public MListView getListView() {
		return listView;
	}

	public void setListLoadCall(DDContainerListPagerBase<MListViewLayout> call) {
		this.call = call;
	}

	public void setProgressBarColor(DDColor color) {
		listView.refreshProgress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color.aColor)));
	}

	public void firstLoad() {
		showData(false);
		listView.showRefreshProgress();
		call.loadData(this, true);
	}

	/** Shows the list; hideProgress ends the refresh progress too. */
	public void showData(boolean hideProgress) {
		failureView.setVisibility(GONE);
		listView.setVisibility(VISIBLE);
		if (hideProgress) {
			listView.refreshProgress.setVisibility(GONE);
		}
	}

	/** Ends a failed load; an empty page gives way to the failure view. */
	public void showFailure() {
		listView.loading = false;
		listView.refreshProgress.setVisibility(GONE);
		if (listView.getAdapter().isEmpty()) {
			listView.setVisibility(GONE);
			failureView.setVisibility(VISIBLE);
		}
	}

	public void updateRefreshTime(String millis) {
		refreshTime.setText("更新于 " + DateFormat.format("MM-dd HH:mm", Long.parseLong(millis)));
	}
}
