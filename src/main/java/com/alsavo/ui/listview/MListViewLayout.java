package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.ui.container.DDContainerListPagerBase;

/** A page: its refresh time and progress, list and load-more footer, or a failure view that retries on tap. */
public class MListViewLayout extends LinearLayout {
	private final MListView listView;
	private final TextView refreshTime, failureView;
	private DDContainerListPagerBase<MListViewLayout> call;

	public MListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new MListView(context);
		refreshTime = new TextView(context);
		failureView = centredText("加载失败，点击重试");
		failureView.setOnClickListener(v -> firstLoad());
		addView(refreshTime);
		addView(listView.refreshProgress);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(listView.footer);
		addView(failureView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		showData(true);
	}

	private TextView centredText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		return view;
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

	/** The page's multi-column list; with load-more on, its end coming into view asks once for more. */
	public class MListView extends GridView implements AbsListView.OnScrollListener {
		private final ProgressBar refreshProgress = new ProgressBar(getContext());
		private final TextView footer = centredText("加载更多…");
		private boolean pullLoadEnable, loading;

		MListView(Context context) {
			super(context);
			setOnScrollListener(this);
		}

		public void setColumnNum(int columns, float gap) {
			setNumColumns(columns);
			setHorizontalSpacing((int) gap);
			setVerticalSpacing((int) gap);
		}

		public void setListSpace(int top, int bottom) {
			((MarginLayoutParams) getLayoutParams()).setMargins(0, top, 0, bottom);
		}

		public void setFooterBg(int color) {
			footer.setBackgroundColor(color);
		}

		public void setPullLoadEnable(boolean enable) {
			pullLoadEnable = enable;
			loading = false;
			footer.setVisibility(enable ? VISIBLE : GONE);
		}

		public void showRefreshProgress() {
			refreshProgress.setVisibility(VISIBLE);
		}

		public ListAdapter getMyAdapter() {
			return getAdapter();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (pullLoadEnable && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
				loading = true;
				call.loadData(MListViewLayout.this, false);
			}
		}
	}
}
