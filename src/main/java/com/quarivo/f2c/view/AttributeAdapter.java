/*
 * Supplies the option cells of one attribute list for AttributeShow. Each cell shows either an
 * image loaded from remark or the trimmed goodsId as text, and is tagged with its ItemKey for
 * AttributeClickListener. Cells are never disabled, and selectedIndex starts at 0, so the first
 * option is highlighted before any tap.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;

class AttributeAdapter extends BaseAdapter {

	final AttributeShow show;

	ArrayList<ItemKey> items = new ArrayList<ItemKey>();

	public int selectedIndex = 0;

	public AttributeAdapter(final AttributeShow show, final ArrayList<ItemKey> items) {
		this.show = show;
		this.items = items;
	}

	/**
	 * Positions are passed straight to the list, so any position outside 0 to size - 1 throws
	 * IndexOutOfBoundsException.
	 */
	public ItemKey itemAt(int position) {
		return this.items.get(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		View view = convertView;

		if (view == null)
			view = this.show.inflater.inflate(R.layout.dummy_checkable_layout, null);

		ItemKey item = this.itemAt(position);

		TextView text = (TextView) view.findViewById(R.id.text);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);

		if (item.checked) {
			icon.setVisibility(View.VISIBLE);

			ImageLoaderHelper.displayImage(item.remark, icon);
		} else {
			icon.setVisibility(View.GONE);
			text.setText(item.goodsId.trim());
		}
		// The selected position gets the first background color and every other position the
		// second.
		view.setBackgroundColor(position == this.selectedIndex ? -2555904 : -1);

		view.setTag(item);

		return view;
	}
}
