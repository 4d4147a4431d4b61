package com.alsavo.ui.container;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.utils.DDScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container screen with a tab for each page of its module; each page is a list loaded from the content server.
 * The app sets module and listConfig before adding it.
 */
public abstract class DDContainerListPagerBase<T extends View> extends Fragment {
	private static final int PAGE_SIZE = 20;
	public DDModule module;
	public DDListConfig listConfig;
	protected Context mContext;
	protected List<T> itemViews = new ArrayList<>();
	private final List<T> loaded = new ArrayList<>();
	private final Map<T, Integer> offsets = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		return getContentView(inflater);
	}

	protected View getContentView(LayoutInflater inflater) {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(mContext);
		FrameLayout pages = new FrameLayout(mContext);
		root.addView(tabs);
		root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		List<DDModule.Page> list = module.pages == null || module.pages.isEmpty() ? Collections.singletonList(new DDModule.Page()) : module.pages;
		for (int i = 0; i < list.size(); i++) {
			final int position = i;
			TextView tab = new TextView(mContext);
			tab.setText(list.get(i).title);
			tab.setOnClickListener(v -> showPage(position));
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			T t = getListLayout(list.get(i).params, i, DDScreenUtils.to320(listConfig.marginTop), DDScreenUtils.to320(listConfig.marginBottom));
			itemViews.add(t);
			pages.addView(t);
		}
		showPage(0);
		return root;
	}

	/** Shows a page, loading it the first time. */
	private void showPage(int position) {
		for (int i = 0; i < itemViews.size(); i++) {
			itemViews.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
		}
		T t = itemViews.get(position);
		if (!loaded.contains(t)) {
			loaded.add(t);
			firstLoad(t);
		}
	}

	protected DDComponentAdapter getAdapter() {
		return new DDComponentAdapter(mContext, module, listConfig);
	}

	/** Loads a page's items from the content server: from the start on refresh, else after those it shows. */
	public void loadData(final T t, final boolean isRefresh) {
		onLoadDataStart(t, isRefresh);
		final int offset = isRefresh || !offsets.containsKey(t) ? 0 : offsets.get(t);
		final JSONArray params = getLoadDataParams(t);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				JSONObject request = new JSONObject().put("params", params).put("offset", offset).put("count", PAGE_SIZE).put("type", getContainerType());
				HttpURLConnection connection = (HttpURLConnection) new URL(module.dataUrl).openConnection();
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(request.toString().getBytes(StandardCharsets.UTF_8));
				}
				Object json = new JSONTokener(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).nextValue();
				boolean isComponentList = json instanceof JSONArray;
				JSONArray array = isComponentList ? (JSONArray) json : new JSONArray().put((JSONObject) json);
				DDComponentBean bean = new DDComponentBean();
				for (int i = 0; i < array.length(); i++) {
					bean.items.add(array.getJSONObject(i));
				}
				handler.post(() -> {
					offsets.put(t, offset + bean.getCount());
					onLoadDataSuccess(t, isRefresh, bean, isComponentList);
				});
			} catch (Exception e) {
				handler.post(() -> onLoadDataFail(t, new NetCode(-1, "加载失败：" + e.getMessage())));
			}
		}).start();
	}

	protected abstract String getContainerType();

	protected abstract void onLoadDataStart(T t, boolean isRefresh);

	protected abstract void onLoadDataSuccess(T t, boolean isRefresh, DDComponentBean componentBean, boolean isComponentList);

	protected abstract void onLoadDataFail(T t, NetCode code);

	protected abstract JSONArray getLoadDataParams(T t);

	protected abstract T getListLayout(Object tag, int position, int spaceTop, int spaceBottom);

	protected abstract void firstLoad(T t);
}
