/*
 * Toggles the checked flag of the cart record found through the clicked view's position tag,
 * mirrors it in the adapter's selected field, then sends message 5 with the whole items list to
 * the cart fragment's shared handler.
 */
package com.quarivo.f2c.adapter;

import android.os.Message;
import android.view.View;

import com.quarivo.f2c.fragment.SubShoppingCartFragment;
import com.quarivo.f2c.mould.types.OrderRecord;

class CheckClickListener implements View.OnClickListener {

	final CartAdapter owner;

	CheckClickListener(CartAdapter owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();
		OrderRecord o = (OrderRecord) owner.items.get(position);
		if (o.checked) {

			o.checked = false;
			owner.selected = false;

		} else {

			o.checked = true;
			owner.selected = true;
		}
		Message m = SubShoppingCartFragment.cartHandler
				.obtainMessage(5);
		m.obj = owner.items;
		SubShoppingCartFragment.cartHandler.sendMessage(m);

	}

}
