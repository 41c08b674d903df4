/*
 * Reads a count from the reply's ItemInfo and drives the cart badge: the badge is hidden when the
 * count is zero and refreshed through the fragment otherwise.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class ProductCountCallback implements RequestListener {
	ProductCountCallback(ProductBaseInfoFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		
		if (params.result != null) {
			ItemInfo count = (ItemInfo) params.result;

			// The count arrives as text in iconUrl. An empty value leaves the badge alone, and a
			// non-numeric one such as "abc" throws, is logged and also changes nothing.
			if (!TextUtils.isEmpty(count.iconUrl)) {
				try {
					fragment.unreadCount = Integer
							.parseInt(count.iconUrl);

					if (fragment.unreadCount == 0) {
						fragment.tvCartBadge.setVisibility(View.GONE);
					} else {
						fragment.updateCartBadge();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	final ProductBaseInfoFragment1 fragment;
}
