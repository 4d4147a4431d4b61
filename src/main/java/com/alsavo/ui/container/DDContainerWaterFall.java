/*
 * Shows paged component data as a multi-column list, with one MListViewLayout per page position.
 * getListLayout reuses a stored layout for a position, or builds and configures a new one whose
 * tag carries the JSON load parameters. The onLoadData callbacks then update that layout's
 * adapter, refresh time, pull-to-load state and failure view. getLoadDataParams reads the
 * parameters back from the tag.
 */
package com.alsavo.ui.container;

import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.MListViewLayout;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;

import org.json.JSONArray;

public class DDContainerWaterFall extends DDContainerListPagerBase<MListViewLayout> {

	@Override
	protected String getContainerType() {
		return "waterfall_container";
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return super.getContentView(inflater);
	}

	@Override
	protected void onLoadDataStart(MListViewLayout listView, boolean isRefresh) {
		if (isRefresh) {
			listView.getListView().showRefreshProgress();
		}
	}

	@Override
	protected void onLoadDataSuccess(MListViewLayout listView, boolean isRefresh, DDComponentBean componentBean, boolean isComponentList) {
		// Relies on the adapter being the one set through getAdapter() when this layout was built
		// in getListLayout.
		DDComponentAdapter adapter = (DDComponentAdapter) listView.getListView().getMyAdapter();
		if (isRefresh) {
			listView.updateRefreshTime("" + System.currentTimeMillis());
		}
		adapter.appendData(componentBean, isRefresh);
		listView.showData(true);
		// Paging continues only for component lists that returned a full page: a count of 20 or
		// more enables pull-to-load, while 19 turns it off.
		listView.getListView().setPullLoadEnable(isComponentList && componentBean.getCount() >= 20);
	}

	@Override
	protected void onLoadDataFail(MListViewLayout listView, NetCode code) {
		DDToast.showToast(mContext, code.msg);
		listView.showFailure();
	}

	@Override
	protected JSONArray getLoadDataParams(MListViewLayout t) {
		Object tag = t.getTag();

		// Any tag that is not a JSONArray, including null, yields null parameters.
		return tag == null || !(tag instanceof JSONArray) ? null : (JSONArray) tag;
	}

	@Override
	protected MListViewLayout getListLayout(Object tag, int position, int spaceTop, int spaceBottom) {
		MListViewLayout listViewLayout = null;

		// Positions within itemViews reuse the stored layout; any other position gets a freshly
		// configured one.
		if (itemViews != null && position < itemViews.size()) {
			listViewLayout = itemViews.get(position);
		} else {
			listViewLayout = new MListViewLayout(mContext, null);
			listViewLayout.setListLoadCall(this);
			// The column gap comes from the divider height, or 0 when no divider is configured.
			listViewLayout.getListView().setColumnNum(getColumnsNumber(), listConfig.divider != null ? DDScreenUtils.to320(listConfig.divider.height) : 0.0F);
			listViewLayout.getListView().setListSpace(spaceTop, spaceBottom);
			listViewLayout.getListView().setPadding(DDScreenUtils.to320(listConfig.marginLeft), 0, DDScreenUtils.to320(listConfig.marginRight), 0);
			listViewLayout.getListView().setFooterBg(listConfig.getBackgroundColor(mContext));
			listViewLayout.getListView().setAdapter(getAdapter());
			// Pull-to-load stays off until onLoadDataSuccess sees a full page.
			listViewLayout.getListView().setPullLoadEnable(false);
			listViewLayout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
			listViewLayout.setTag(tag);
		}

		return listViewLayout;
	}

	@Override
	protected void firstLoad(MListViewLayout t) {
		t.firstLoad();
	}

	protected int getColumnsNumber() {
		// Defaults to two columns when the config gives no per-line count.
		return listConfig.eachLineCount == null ? 2 : listConfig.eachLineCount;
	}
}
