/*
 * Handles the server reply to a quantity change for the row at position. On success it looks up
 * the requested quantity in the fragment's pendingMap under key, writes it into that row,
 * recomputes the total and refreshes the list. Every other outcome shows a failure toast and
 * dismisses the loading dialog. Nothing happens once the fragment is detached from its activity.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class QuantityUpdateCallback implements RequestListener {

	final SubShoppingCartFragment cartFragment;
	final String key;
	final int position;

	QuantityUpdateCallback(SubShoppingCartFragment cartFragment, String key, int pos) {
		this.cartFragment = cartFragment;
		this.key = key;
		position = pos;
	}

	@Override
	public void onRequest(RequestParams params) {
		AddressInfo result = new AddressInfo();
		result = (AddressInfo) params.result;
		if (cartFragment.getActivity() != null) {
			if (result == null || TextUtils.isEmpty(result.returnData)) {
				if (cartFragment.loadingDialog.isShowing()) {
					cartFragment.loadingDialog.dismiss();
				}
				ToastUtils.show(cartFragment.getActivity(), R.string.update_failed);

			} else {
				String districtNo = result.returnData;
				// Success counts whether or not the loading dialog is still showing.
				if (districtNo.equals("1")) {
					cartFragment.loadingDialog.dismiss();
					// The pendingMap value must be a decimal integer string, because
					// Integer.parseInt turns it into the new quantity; for example "3" sets the
					// row's quantity to 3.
					String tempKey = (String) cartFragment.pendingMap.get(key);
					if (TextUtils.isEmpty(tempKey)) {
						cartFragment.loadingDialog.dismiss();
						ToastUtils.show(cartFragment.getActivity(), R.string.update_failed);
					} else {
						int quantity = Integer.parseInt(tempKey);
						cartFragment.cartItems.get(position).quantity = quantity;
						cartFragment.recalculateTotal();
						cartFragment.cartAdapter.notifyDataSetChanged();
						ToastUtils.show(cartFragment.getActivity(), R.string.update_success);
						cartFragment.hideKeyboard();
					}
				} else {
					ToastUtils.show(cartFragment.getActivity(), R.string.update_failed);
					cartFragment.loadingDialog.dismiss();
				}
			}
		}
	}

}
