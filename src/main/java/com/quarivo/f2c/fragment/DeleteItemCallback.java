/*
 * Handles the server reply to deleting the cart row at a fixed position, removing that row from
 * cartItems on success and otherwise re-expanding the row view. A null result only shows a failure
 * toast and leaves the list and keyboard as they are.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CartItemHolder;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class DeleteItemCallback implements RequestListener {
	
	final SubShoppingCartFragment cartFragment;
	final int position;
	
	final View view;
	
	DeleteItemCallback(SubShoppingCartFragment cartFragment,int pos,View v){
		this.cartFragment = cartFragment;
		this.position = pos;
		this.view = v;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null) {
			ToastUtils.show(cartFragment.getActivity(), R.string.dele_failed);
		} else {
			AddressInfo result = (AddressInfo) params.result;
			String districtNo = result.returnData;
			// A returndata value of "1" means the delete succeeded; any other value restores the
			// row.
			if (districtNo.equals("1")) {
				// position must still index the same row as when the request was sent, because the
				// removal is by index.
				cartFragment.cartItems.remove(position);
				CartItemHolder cartH = (CartItemHolder) view.getTag();
				cartH.needInflate = true;
				cartFragment.cartAdapter.notifyDataSetChanged();
				cartFragment.recalculateTotal();

				int len = cartFragment.cartAdapter.getCount();
				// After the last row is removed the adapter count is 0, so the empty state is
				// shown.
				if (len <= 0) {
					cartFragment.showEmptyState(true);
				}
				ToastUtils.show(cartFragment.getActivity(), R.string.dele_success);
			} else {
				ToastUtils.show(cartFragment.getActivity(), R.string.dele_err_try);
				cartFragment.expandView(view);
				CartItemHolder cartH = (CartItemHolder) cartFragment.animatingView.getTag();
				cartH.needInflate = true;
				cartFragment.cartAdapter.notifyDataSetChanged();
			}
			cartFragment.hideKeyboard();
		}
	}

}
