/*
 * Reads the cart count from a request result and updates the badge of AttributeSelectionActivity:
 * a count of zero hides the badge, and any other count refreshes it.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class ParseCountCallback implements RequestListener {

    final AttributeSelectionActivity outer;

    ParseCountCallback(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (null != params.result) {
            ItemInfo itemInfo = (ItemInfo) params.result;
            if (!TextUtils.isEmpty(itemInfo.iconUrl)) {
                try {
                    // The number is carried in iconUrl. If it does not parse, the exception is
                    // printed, cartCount keeps its old value and the badge is left as it was.
                    this.outer.cartCount = Integer.parseInt(itemInfo.iconUrl);
                    if (this.outer.cartCount == 0) {
                        this.outer.cartBadge.setVisibility(View.GONE);
                    } else {
                        this.outer.refreshCartBadge();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
