/*
 * Builds ActionPopupMenu rows from PopupMenuItems, inflating popup_item_action once per new view
 * and caching its icon and label in an ItemViewHolder stored as the view's tag.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.List;

class PopupItemAdapter extends ArrayAdapter<PopupMenuItem> {

	final ActionPopupMenu owner;

	public PopupItemAdapter(ActionPopupMenu actionPopupMenu, Context context, List<PopupMenuItem> objects) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
		this.owner = actionPopupMenu;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder = null;
		
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.popup_item_action, null);
			holder = new ItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.label = (TextView) convertView.findViewById(R.id.item_label);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		PopupMenuItem item = getItem(position);
		
		// Items without an icon hide the ImageView with GONE, so the label takes its space and a
		// recycled row's old icon stays hidden.
		if (item.getIcon() != null) {
			holder.icon.setImageDrawable(item.getIcon());
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		
		holder.label.setText(item.getTitle());
		
		return convertView;
	}
}
