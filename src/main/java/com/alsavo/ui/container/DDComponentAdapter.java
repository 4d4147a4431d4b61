package com.alsavo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.component.v2.CmpItemView1;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's items, each shown as a list item component.
 */
public class DDComponentAdapter extends BaseAdapter {
	private final Context mContext;
	private final DDModule module;
	private final DDListConfig listConfig;
	private final List<JSONObject> items = new ArrayList<>();

	public DDComponentAdapter(Context context, DDModule module, DDListConfig listConfig) {
		this.mContext = context;
		this.module = module;
		this.listConfig = listConfig;
	}

	public void appendData(DDComponentBean bean, boolean isRefresh) {
		if (isRefresh) {
			items.clear();
		}
		items.addAll(bean.items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CmpItemView1 view = convertView instanceof CmpItemView1 ? (CmpItemView1) convertView : new CmpItemView1(mContext, module, listConfig);
		view.setData(position, items.get(position));
		return view;
	}
}
