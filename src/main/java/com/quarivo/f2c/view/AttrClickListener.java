/*
 * Handles taps on an AttrSelector option list. A repeat tap on the selected cell shows a tip. A
 * new tap makes the cell's ItemKey the default attribute and selects a sku: the key's first child
 * when there is one list, or, with several lists, a child the key shares with another list's
 * selected option.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.ItemKey;

import java.util.ArrayList;

class AttrClickListener implements AdapterView.OnItemClickListener {

	final AttrSelector selector;

	private AttrAdapter selection;

	public AttrClickListener(final AttrSelector selector, final AttrAdapter selection) {
		this.selector = selector;
		this.selection = selection;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (view.isEnabled()) {
			if (this.selection.selectedIndex == position)
				this.selector.showTip(view);
			else {
				this.selection.selectedIndex = position;
				ItemKey key = (ItemKey) view.getTag();
				if (key.equals(this.selector.defaultAttr))
					return;
				else
					this.selector.defaultAttr = key;
				switch (this.selector.adapters.size()) {
				case 1:
					this.selector.selectAttr(((Integer) key.children.get(0)).intValue(), view);
					this.selection.notifyDataSetChanged();
					break;
				default:
					for (AttrAdapter adapter : (ArrayList<AttrAdapter>) this.selector.adapters) {
						// Lists whose selected option has the tapped key's shopId are skipped.
						// Otherwise the first key child found in that option's children is
						// selected, e.g. key [7, 9] against option [9, 12] selects 9.
						if (!adapter.getAttrItem(adapter.selectedIndex).shopId.equals(key.shopId)) {
							for (Object child : key.children) {
								int skuId = (Integer) child;
								if (adapter.getAttrItem(adapter.selectedIndex).children.contains(skuId)) {
									this.selector.selectAttr(skuId, view);
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}
}
