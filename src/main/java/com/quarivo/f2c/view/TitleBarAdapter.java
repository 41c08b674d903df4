/*
 * Builds TitleBar's action menu rows from actionItems, caching each row's views in a
 * TitleBarHolder. A new row is inflated at 44 dp high, with a center-inside icon, 10 dp left label
 * padding and its badge hidden. Each bind then sets badge visibility, label, id and icon from the
 * action at that position.
 */
package com.quarivo.f2c.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;

class TitleBarAdapter extends BaseAdapter {

	final TitleBar titleBar;

	TitleBarAdapter(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	private LayoutInflater inflater;

	public TitleBarAction itemAt(int position) {
		return this.titleBar.actionItems.get(position);
	}

	@Override
	public int getCount() {
		return this.titleBar.actionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TitleBarAction action = this.itemAt(position);
		TitleBarHolder h = null;

		if (convertView == null) {
			h = new TitleBarHolder(this);

			this.inflater = LayoutInflater.from(this.titleBar.context);
			convertView = this.inflater.inflate(R.layout.dummy_layout_menu_items, null);
			h.icon = ((ImageView) convertView.findViewById(R.id.menu_icon));
			h.label = ((TextView) convertView.findViewById(R.id.news));
			h.badge = ((ImageView) convertView.findViewById(R.id.hot));
			h.badge.setVisibility(View.GONE);
			h.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			h.label.setGravity(Gravity.CENTER_VERTICAL);
			h.label.setPadding(DensityUtils.dip2px(this.titleBar.context, 10.0f), 0, 0, 0);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(this.titleBar.context, 44.0f));
			convertView.setLayoutParams(params);
			convertView.setTag(h);
		} else {
			h = (TitleBarHolder) convertView.getTag();
		}

		if (action.showBadge)
			h.badge.setVisibility(View.VISIBLE);
		else
			h.badge.setVisibility(View.GONE);
		// Label and id are applied only when positive and the icon only when non-zero; otherwise
		// the row's current value is left unchanged.
		if (action.textResId > 0)
			h.label.setText(action.textResId);
		if (action.id > 0)
			convertView.setId(action.id);
		if (action.iconResId != 0)
			h.icon.setImageResource(action.iconResId);
		return convertView;
	}
}
