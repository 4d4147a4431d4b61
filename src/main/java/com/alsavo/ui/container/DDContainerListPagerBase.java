/*
 * Builds a fragment with a row of tab buttons above one list layout per module page, and shows one
 * page at a time. A page's first showing calls firstLoad. loadData requests 20 items from the
 * page's offset on a new thread and posts the reply back to the page view's thread. There the
 * offsets are advanced and the subclass hooks run. module and listConfig must be set before the
 * view is created, and onCreateView must run before getAdapter, because the adapter takes
 * mContext.
 */
package com.alsavo.ui.container;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.component.v2.CmpItemView1;
import com.alsavo.ui.utils.DDScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A tab a page, each a list from the content server; the app sets module and listConfig. */
public abstract class DDContainerListPagerBase<T extends View> extends Fragment {
	public DDModule module;
	public DDListConfig listConfig;
	protected Context mContext;
	/**
	 * Index i is page i and also tab button i.
	 */
	protected List<T> itemViews = new ArrayList<>();
	/** The items each page shows, from its first showing on. */
	private final Map<T, Integer> offsets = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		return getContentView(inflater);
	}

	protected View getContentView(LayoutInflater inflater) {
		// The root holds the tab row as child 0 and page i as child i + 1.
		LinearLayout root = new LinearLayout(mContext), tabs = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(tabs);
		for (int i = 0; i < module.pages.size(); i++) {
			Button tab = new Button(mContext);
			tab.setText(module.pages.get(i).title);
			// Buttons are added in page order, so the button's index in the row is the page index.
			tab.setOnClickListener(v -> showPage(tabs.indexOfChild(v)));
			tabs.addView(tab);
			// Margins are scaled to the screen width: with WIDTH 640, a marginTop of 10 becomes 20
			// pixels.
			itemViews.add(getListLayout(module.pages.get(i).params, i, DDScreenUtils.to320(listConfig.marginTop), DDScreenUtils.to320(listConfig.marginBottom)));
			root.addView(itemViews.get(i));
		}
		// An empty pages list makes this get(0) throw; DDModule's default has one page.
		showPage(0);
		return root;
	}

	private void showPage(int position) {
		T page = itemViews.get(position);
		for (T t : itemViews) {
			t.setVisibility(t == page ? View.VISIBLE : View.GONE);
		}
		// putIfAbsent returns null only when the page has no offset yet, so firstLoad runs once
		// per page and later tab clicks just switch visibility.
		if (offsets.putIfAbsent(page, 0) == null) {
			firstLoad(page);
		}
	}

	protected DDComponentAdapter getAdapter() {
		return new DDComponentAdapter();
	}

	public void loadData(T t, boolean isRefresh) {
		onLoadDataStart(t, isRefresh);
		// A non-refresh load needs an entry for t from showPage, or unboxing the missing offset
		// throws NullPointerException; a refresh never reads it.
		int offset = isRefresh ? 0 : offsets.get(t);
		new Thread(() -> {
			try {
				// Gives, for example,
				// {"params":[{"key":"tab","value":"a"}],"offset":20,"count":20,"type":...} as the
				// query.
				String request = new JSONObject().put("params", getLoadDataParams(t)).put("offset", offset).put("count", 20).put("type", getContainerType()).toString();
				// Network errors and malformed replies go to the catch below; nextValue may give
				// an array, an object or a plain value.
				Object json = new JSONTokener(new String(new URL(module.dataUrl + "?" + URLEncoder.encode(request, "UTF-8")).openStream().readAllBytes(), "UTF-8")).nextValue();
				DDComponentBean bean = new DDComponentBean();
				// A reply that is not an array is wrapped as a single item, and isComponentList
				// tells the subclass which case it got.
				bean.items = json instanceof JSONArray ? (JSONArray) json : new JSONArray().put(json);
				// offsets and the views are changed only on the thread of t's handler, not on this
				// worker.
				t.post(() -> {
					// The next offset is the request offset plus the items received: 20 items from
					// 0 gives 20, then 5 more gives 25. A refresh restarts from 0.
					offsets.put(t, offset + bean.getCount());
					onLoadDataSuccess(t, isRefresh, bean, json instanceof JSONArray);
				});
			} catch (Exception e) {
				// JobsTest expects a toast whose text starts with this prefix.
				t.post(() -> onLoadDataFail(t, new NetCode("加载失败：" + e.getMessage())));
			}
		}).start();
	}

	/**
	 * Sent as the request's type field.
	 */
	protected abstract String getContainerType();

	protected abstract void onLoadDataStart(T t, boolean isRefresh);

	/**
	 * Runs on the view's thread after the offset has been advanced.
	 */
	protected abstract void onLoadDataSuccess(T t, boolean isRefresh, DDComponentBean componentBean, boolean isComponentList);

	protected abstract void onLoadDataFail(T t, NetCode code);

	/**
	 * Gives the params sent with page t's requests.
	 */
	protected abstract JSONArray getLoadDataParams(T t);

	/**
	 * tag receives the page's params; the spacings arrive already scaled.
	 */
	protected abstract T getListLayout(Object tag, int position, int spaceTop, int spaceBottom);

	/**
	 * Called once per page, on its first showing.
	 */
	protected abstract void firstLoad(T t);

	/** A page's items, shown as list items. */
	public class DDComponentAdapter extends ArrayAdapter<JSONObject> {
		DDComponentAdapter() {
			super(mContext, 0);
		}

		/**
		 * A refresh replaces the items; otherwise they are appended. Elements that are not objects
		 * are added as null by optJSONObject.
		 */
		public void appendData(DDComponentBean bean, boolean isRefresh) {
			if (isRefresh) {
				clear();
			}
			for (int i = 0; i < bean.getCount(); i++) {
				add(bean.items.optJSONObject(i));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is always one this adapter made, so the cast holds.
			CmpItemView1 view = convertView != null ? (CmpItemView1) convertView : new CmpItemView1(mContext, module, listConfig);
			view.setData(position, getItem(position));
			return view;
		}
	}
}
