package com.alsavo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.component.v2.CmpItemView1;

import org.json.JSONObject;

/** A page's items, shown as list items. */
public class DDComponentAdapter extends ArrayAdapter<JSONObject> {
	private final DDModule module;
	private final DDListConfig listConfig;

	public DDComponentAdapter(Context context, DDModule module, DDListConfig listConfig) {
		super(context, 0);
		this.module = module;
		this.listConfig = listConfig;
	}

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
		CmpItemView1 view = convertView instanceof CmpItemView1 ? (CmpItemView1) convertView : new CmpItemView1(getContext(), module, listConfig);
		view.setData(position, getItem(position));
		return view;
	}
}
