/*
 * Request listener that reads a cart count from the result's iconUrl field and stores it in
 * cartBadgeCount. It hides the count label when the count is zero and calls updateCartBadge
 * otherwise.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class SoldCountHandler implements RequestListener {
    final ProductBaseInfoFragment3 fragment;

    SoldCountHandler(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        // A null result, or an empty iconUrl, leaves the badge and the stored count unchanged.
        if (params.result == null) {
            return;
        }
        ItemInfo str = (ItemInfo) params.result;
        if (!TextUtils.isEmpty(str.iconUrl)) {
            // A non-numeric value throws before the assignment, so the exception is printed and
            // cartBadgeCount keeps its old value.
            try {
                fragment.cartBadgeCount = Integer.parseInt(str.iconUrl);
                if (fragment.cartBadgeCount == 0) {
                    fragment.cartCountText.setVisibility(View.GONE);
                } else {
                    fragment.updateCartBadge();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
