/*
 * Handles taps on AttributeShow option lists and reports an ATTRIBUTE_SHOW event when constructed.
 * A tap on an enabled cell marks its position selected. If its ItemKey differs from currentAttr,
 * the listener stores the key and selects goods: the key's first child with one list, or with
 * several lists a child shared with each other list's selected option, redrawing every list.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;

import java.util.ArrayList;

class AttributeClickListener implements AdapterView.OnItemClickListener {

	final AttributeShow show;

	private AttributeAdapter adapter;

	public AttributeClickListener(final AttributeShow show, final AttributeAdapter adapter) {
		this.show = show;
		com.quarivo.f2c.mould.ApiRequests.reportEvent(RequestType.ATTRIBUTE_SHOW);
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (view.isEnabled()) {
			// selectedIndex moves even when the key equals currentAttr and the method returns
			// without redrawing.
			this.adapter.selectedIndex = position;

			ItemKey key = (ItemKey) view.getTag();

			if (key.equals(this.show.currentAttr))
				return;
			else
				this.show.currentAttr = key;
			switch (this.show.adapters.size()) {
			case 1:
				this.show.selectGoods(((Integer) key.children.get(0)).intValue());
				this.adapter.notifyDataSetChanged();
				break;
			default:
				for (AttributeAdapter adapter : (ArrayList<AttributeAdapter>) this.show.adapters) {
					if (!adapter.itemAt(adapter.selectedIndex).shopId.equals(key.shopId)) {
						for (Object child : key.children) {
							int skuId = (Integer) child;
							if (adapter.itemAt(adapter.selectedIndex).children.contains(Integer.valueOf(skuId))) {
								this.show.selectGoods(skuId);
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
