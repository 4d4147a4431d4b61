package com.alsavo.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List that lays its adapter's items out in columns, with a refresh progress and a load-more footer.
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {
	final ProgressBar refreshProgress;
	private final TextView footer;
	Runnable onLoadMore;
	boolean loading;
	private boolean pullLoadEnable;
	private int columns = 1, gap;
	private ListAdapter mAdapter;

	public MListView(Context context) {
		super(context);
		refreshProgress = new ProgressBar(context);
		refreshProgress.setVisibility(GONE);
		addHeaderView(refreshProgress, null, false);
		footer = new TextView(context);
		footer.setText("加载更多…");
		footer.setGravity(Gravity.CENTER);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setColumnNum(int columns, float gap) {
		this.columns = columns;
		this.gap = (int) gap;
	}

	public void setListSpace(int top, int bottom) {
		addHeaderView(space(top), null, false);
		addFooterView(space(bottom), null, false);
	}

	private View space(int height) {
		View view = new View(getContext());
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
		return view;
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
		return mAdapter;
	}

	/** Shows the adapter's items a row of columns at a time. */
	@Override
	public void setAdapter(final ListAdapter adapter) {
		mAdapter = adapter;
		final BaseAdapter rows = new BaseAdapter() {
			@Override
			public int getCount() {
				return (adapter.getCount() + columns - 1) / columns;
			}

			@Override
			public Object getItem(int row) {
				return row;
			}

			@Override
			public long getItemId(int row) {
				return row;
			}

			@Override
			public View getView(int row, View convertView, ViewGroup parent) {
				LinearLayout line = convertView == null ? new LinearLayout(getContext()) : (LinearLayout) convertView;
				line.setWeightSum(columns);
				int cells = Math.min(columns, adapter.getCount() - row * columns);
				while (line.getChildCount() > cells) {
					line.removeViewAt(cells);
				}
				for (int c = 0; c < cells; c++) {
					View old = line.getChildAt(c);
					View item = adapter.getView(row * columns + c, old, line);
					if (item != old) {
						if (old != null) {
							line.removeViewAt(c);
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
						params.setMargins(c == 0 ? 0 : gap, 0, 0, gap);
						line.addView(item, c, params);
					}
				}
				return line;
			}
		};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rows.notifyDataSetChanged();
			}
		});
		super.setAdapter(rows);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Asks once for more items when the list's end comes into view. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pullLoadEnable && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			onLoadMore.run();
		}
	}
}
