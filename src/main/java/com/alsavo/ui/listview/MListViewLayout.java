/*
 * Stacks a status line, a progress bar, a grid list and a footer vertically, as children 0 to 3.
 * The container is registered with setListLoadCall. Tapping the status reloads from offset 0, and
 * scrolling to the last item asks for the next page. The loading flag blocks repeat requests until
 * setPullLoadEnable or showFailure clears it.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavo.commons.config.DDColor;
import com.alsavo.ui.container.DDContainerListPagerBase;

/** A page: a status line that reloads on tap, a progress bar, a list and a load-more footer. */
public class MListViewLayout extends LinearLayout {
	/**
	 * Field initialisers run after super(context, attrs), so getContext() already returns the
	 * context.
	 */
	private final TextView status = new TextView(getContext()), footer = new TextView(getContext());
	private final ProgressBar progressBar = new ProgressBar(getContext());
	private final MListView listView = new MListView(getContext());
	private DDContainerListPagerBase<MListViewLayout> call;

	public MListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		status.setOnClickListener(v -> firstLoad());
		footer.setText("加载更多…");
		addView(status);
		addView(progressBar);
		// Height 0 with weight 1 lets the list fill the space between the progress bar and the
		// footer.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	public MListView getListView() {
		return listView;
	}

	/**
	 * Has to be called before any load, since firstLoad and scrolling call through it.
	 */
	public void setListLoadCall(DDContainerListPagerBase<MListViewLayout> call) {
		this.call = call;
	}

	public void setProgressBarColor(DDColor color) {
		// A malformed aColor makes Color.parseColor throw.
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color.aColor)));
	}

	public void firstLoad() {
		call.loadData(this, true);
	}

	/**
	 * false shows the bar; true hides it.
	 */
	public void showData(boolean hideProgress) {
		progressBar.setVisibility(hideProgress ? GONE : VISIBLE);
	}

	/**
	 * Clearing loading lets the next scroll to the end request again.
	 */
	public void showFailure() {
		listView.loading = false;
		showData(true);
		status.setText("加载失败，点击重试");
	}

	public void updateRefreshTime(String millis) {
		// millis is epoch milliseconds as a decimal string; it is formatted in the default time
		// zone, such as 05-20 10:00. A non-number makes Long.parseLong throw.
		status.setText("更新于 " + DateFormat.format("MM-dd HH:mm", Long.parseLong(millis)));
	}

	/** The page's multi-column list. */
	public class MListView extends GridView {
		/**
		 * pullLoadEnable allows load-more; loading marks a request in flight.
		 */
		private boolean pullLoadEnable, loading;

		MListView(Context context) {
			super(context);
		}

		/**
		 * The gap is truncated to whole pixels and is used both across and down.
		 */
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
			// Each call also clears loading, so a further scroll to the end can request again.
			loading = false;
			footer.setVisibility(enable ? VISIBLE : GONE);
		}

		public void showRefreshProgress() {
			showData(false);
		}

		public ListAdapter getMyAdapter() {
			return getAdapter();
		}

		/** A list calls this on every scroll and layout. */
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			// With 20 items, a last visible position of 19 starts a load from offset 20; loading
			// keeps later scroll events from repeating it.
			if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1) {
				loading = true;
				call.loadData(MListViewLayout.this, false);
			}
		}
	}
}
