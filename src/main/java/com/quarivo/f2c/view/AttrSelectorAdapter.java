/*
 * Supplies the option cells of one attribute list for AttrSelector1 and tags each cell with its
 * ItemKey so the click listener can read it back. A cell's background marks whether it is the
 * selected position. Each cell is enabled or greyed by checking its item against every attribute
 * held in the selector's checkedAttrs map.
 */
package com.quarivo.f2c.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

class AttrSelectorAdapter extends BaseAdapter {

	final AttrSelector1 selector;

	ArrayList<ItemKey> items = new ArrayList<ItemKey>();

	public int selectedIndex = -1;

	public AttrSelectorAdapter(final AttrSelector1 selector, final ArrayList<ItemKey> items) {
		this.selector = selector;
		this.items = items;
	}

	/**
	 * Negative positions return null instead of throwing, so itemAt(selectedIndex) is null while
	 * selectedIndex is still -1. Positions at or past the size still throw.
	 */
	public ItemKey itemAt(int position) {
		if (position < 0) {
			return null;
		}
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

		// A recycled view is reused as is; a new one is inflated only when the list passes none.
		if (view == null)
			view = this.selector.inflater.inflate(R.layout.dummy_checkable_layout, null);

		ItemKey item = this.itemAt(position);

		TextView text = (TextView) view.findViewById(R.id.text);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);

		text.setTextColor(Color.BLACK);
		// Checked items show an image loaded from remark; others show the trimmed value as text.
		if (item.checked) {
			icon.setVisibility(View.VISIBLE);

			ImageLoaderHelper.displayImage(item.remark, icon);
		} else {
			icon.setVisibility(View.GONE);
			text.setText(item.value.trim());
		}
		// The selected position gets the first color and every other position the second, so the
		// highlight follows selectedIndex once the list is notified.
		view.setBackgroundColor(position == this.selectedIndex ? -2555904 : -3355444);

		// The click listener reads this tag back to learn which ItemKey was tapped.
		view.setTag(item);

		// an item stays enabled only while it still shares an available sku with every other checked attribute
		boolean enabledFlag = true;
		Iterator it = this.selector.checkedAttrs.entrySet().iterator();
		while ((it.hasNext()) && (enabledFlag)) {
			Map.Entry entity = (Map.Entry) it.next();
			ItemKey attr = (ItemKey) entity.getValue();
			// Checked attributes with the same shopId as this item are skipped, so a list's own
			// choice never disables its siblings.
			if ((attr != null) && (!item.shopId.equals(attr.shopId))) {
				// The loop ends as soon as the flag turns false. When ids are shared, the first
				// shared id in item order decides through its goods' skuOnSale, e.g. children [3,
				// 5] against [5, 8] checks goods 5. If no goods is found, the item stays enabled.
				enabledFlag = !Collections.disjoint(attr.children, item.children);
				if (enabledFlag) {
					GoodsDetail goods = null;
					for (Iterator iterator = item.children.iterator(); iterator.hasNext();) {
						int goodsId = ((Integer) iterator.next()).intValue();
						if (attr.children.contains(Integer.valueOf(goodsId))) {
							goods = this.selector.getGoodsById(goodsId);
							break;
						}
					}
					if (goods != null) {
						enabledFlag = goods.skuOnSale;
					}
				}
			}
		}

		if (!enabledFlag) {
			text.setBackgroundColor(Color.LTGRAY);
			icon.setBackgroundColor(Color.LTGRAY);
		} else {
			text.setBackgroundColor(Color.WHITE);
			icon.setBackgroundColor(Color.WHITE);
		}

		// The click listener ignores taps on cells disabled here.
		view.setEnabled(enabledFlag);

		return view;
	}
}
