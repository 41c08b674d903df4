/*
 * Builds pull-menu rows for TitleBar from pullMenuItems, caching each row's views in a TabHolder.
 * A row is inflated, styled and fixed at 49 dp high only when no recycled view is passed. Every
 * call then sets the badge icon, label text, row id, counter text and label color from the
 * TitleBarAction at that position.
 */
package com.quarivo.f2c.view;

import android.graphics.Color;
import android.text.TextUtils;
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

class TabAdapter extends BaseAdapter {

	final TitleBar tabBar;

	TabAdapter(TitleBar tabBar) {
		this.tabBar = tabBar;
	}

	private LayoutInflater inflater;

	public TitleBarAction itemAt(int position) {
		return this.tabBar.pullMenuItems.get(position);
	}

	@Override
	public int getCount() {
		return this.tabBar.pullMenuItems.size();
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
		TabHolder h = null;
		final TitleBarAction action = this.itemAt(position);

		if (convertView == null) {
			h = new TabHolder(this);

			this.inflater = LayoutInflater.from(this.tabBar.context);
			convertView = this.inflater.inflate(R.layout.dummy_layout_menu_tabs, null);

			h.icon = ((ImageView) convertView.findViewById(R.id.hot));

			h.label = ((TextView) convertView.findViewById(R.id.news));
			h.label.setGravity(Gravity.CENTER);
			h.label.setTextSize(16.0f);
			h.label.setTextColor(Color.WHITE);
			h.label.setBackgroundResource(action.backgroundResId);

			h.subLabel = ((TextView) convertView.findViewById(R.id.sub_label));

			convertView.setTag(h);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(this.tabBar.context, 49.0f));
			convertView.setLayoutParams(params);

			convertView.setTag(h);
		} else {
			h = (TabHolder) convertView.getTag();
		}

		if (action.showBadge)
			h.icon.setVisibility(View.VISIBLE);
		else
			h.icon.setVisibility(View.GONE);
		if (action.textResId > 0)
			h.label.setText(action.textResId);
		// Only positive ids are set. ItemClickForwarder reports view.getId(), so this id is what a
		// tap on the row sends to onSelect.
		if (action.id > 0)
			convertView.setId(action.id);

		// The counter is shown only for text that is non-empty and not "0" or "null". Otherwise it
		// is hidden and emptied, so a recycled row shows no earlier value.
		if (!TextUtils.isEmpty(action.badge) && !action.badge.equals("0") && !action.badge.equals("null")) {
			h.subLabel.setVisibility(View.VISIBLE);
			h.subLabel.setText(action.badge);
		} else {
			h.subLabel.setVisibility(View.GONE);
			h.subLabel.setText("");
		}
		// Color is set on every bind, so a recycled row takes this action's selected state.
		if (action.selected) {
			h.label.setTextColor(this.tabBar.context.getResources().getColor(R.color.mprimaryColor));
		} else {
			h.label.setTextColor(Color.WHITE);
		}
		return convertView;
	}
}
