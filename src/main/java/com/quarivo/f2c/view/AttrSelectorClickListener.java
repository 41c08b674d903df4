/*
 * Handles taps on an AttrSelector1 option list. A repeat tap on the selected cell opens the
 * attribute popup. A new tap stores the ItemKey in checkedAttrs under its shopId and, if it
 * differs from currentAttr, makes it current. With one list it selects the key's first child as
 * goods; with several, goods is selected once the other lists complete the set, and a still-null
 * goods is reported to attrChangeListener with a null template.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.ItemKey;

import java.util.ArrayList;

class AttrSelectorClickListener implements AdapterView.OnItemClickListener {

	final AttrSelector1 selector;

	private AttrSelectorAdapter adapter;

	public AttrSelectorClickListener(final AttrSelector1 selector, final AttrSelectorAdapter adapter) {
		this.selector = selector;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (view.isEnabled()) {
			if (this.adapter.selectedIndex == position)
				this.selector.showAttrPopup(view);
			else {
				this.adapter.selectedIndex = position;

				ItemKey key = (ItemKey) view.getTag();

				try {
					this.selector.checkedAttrs.put(key.shopId, key);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (key.equals(this.selector.currentAttr))
					return;
				else
					this.selector.currentAttr = key;
				switch (this.selector.adapters.size()) {
				case 1:
					this.selector.selectGoods((Integer) key.children.get(0), view);
					this.adapter.notifyDataSetChanged();
					break;
				default:
					int count = 0;
					for (AttrSelectorAdapter adapter : (ArrayList<AttrSelectorAdapter>) this.selector.adapters) {
						if ((adapter.itemAt(adapter.selectedIndex) != null)
								&& (!adapter.itemAt(adapter.selectedIndex).shopId.equals(key.shopId))) {
							count++;
							// Fires when this key completes the set: with getAttrsNumber() at 3,
							// two other selected lists give 2 + 1 = 3 and select getSkuId().
							if (this.selector.getAttrsNumber() == count + 1) {
								this.selector.selectGoods(this.selector.getSkuId(), view);
							}
						}
						adapter.notifyDataSetChanged();
					}
					if (this.selector.goods == null) {
						if (this.selector.currentAttr != null) {
							this.selector.attrChangeListener.onItemSelected(null, view);
						}
					}
				}
			}
		}
	}
}
