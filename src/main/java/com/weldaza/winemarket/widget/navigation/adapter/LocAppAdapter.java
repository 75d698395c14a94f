/*
 * An adapter shows each LocAppBean as a row with a logo and a name chosen from the bean's flag.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view's tag.
 */
package com.weldaza.winemarket.widget.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.LocAppBean;

import java.util.List;

public class LocAppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LocAppBean> apps;

	public LocAppAdapter(Context context, List<LocAppBean> apps) {
		inflater = LayoutInflater.from(context);
		// Keeps the caller's list reference, so the rows follow that list's contents whenever the
		// view is redrawn.
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_locapps, parent, false);
			holder = new ViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_applogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_locappname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The shown name is picked from the flag, not from the bean's appName; a flag outside the
		// three known values returns early, and that row gets neither text nor logo here.
		String name = ((LocAppBean) getItem(position)).getFlag();
		if ("baidu".equals(name)) {
			holder.nameView.setText("百度地图");
		} else if ("gaode".equals(name)) {
			holder.nameView.setText("高德地图");
		} else if ("tencent".equals(name)) {
			holder.nameView.setText("腾讯地图");
		} else {
			return convertView;
		}

		holder.logoView.setImageDrawable(apps.get(position).getApplogo());
		return convertView;
	}

	class ViewHolder {
		ImageView logoView;
		TextView nameView;
	}
}
