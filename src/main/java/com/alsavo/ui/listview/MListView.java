package com.alsavo.ui.listview;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Multi-column list with a refresh progress and a load-more footer, which its MListViewLayout places.
 */
public class MListView extends GridView implements AbsListView.OnScrollListener {
	final ProgressBar refreshProgress;
	final TextView footer = centredText("加载更多…");
	Runnable onLoadMore;
	boolean loading;
	private boolean pullLoadEnable;
	private int spaceTop, spaceBottom;

	public MListView(Context context) {
		super(context);
		refreshProgress = new ProgressBar(context);
		setClipToPadding(false);
		setOnScrollListener(this);
	}

	TextView centredText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public void setColumnNum(int columns, float gap) {
		setNumColumns(columns);
		setHorizontalSpacing((int) gap);
		setVerticalSpacing((int) gap);
	}

	public void setListSpace(int top, int bottom) {
		spaceTop = top;
		spaceBottom = bottom;
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
	}

	/** The list spaces stay above and below the padding that is set. */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top + spaceTop, right, bottom + spaceBottom);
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

	/** Asks once for more items when the end of the list comes into view. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pullLoadEnable && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			onLoadMore.run();
		}
	}
}
