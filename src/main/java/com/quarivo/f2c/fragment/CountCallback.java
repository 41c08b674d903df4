/*
 * Handles a request result for ProductBaseInfoFragment2 by reading the count text of an ItemInfo
 * and reflecting it in the fragment's count badge. A parsed count is stored in itemCount; zero
 * hides the badge and any other number shows it through showCountBadge.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;

class CountCallback implements RequestListener {
        final ProductBaseInfoFragment2 fragment;

        CountCallback(ProductBaseInfoFragment2 productbaseinfofragment2) {
            this.fragment = productbaseinfofragment2;
        }

        @Override
        public void onRequest(RequestParams requestparams) {
            if (requestparams.result != null) {
                ItemInfo iteminfo = (ItemInfo) requestparams.result;
                if (!TextUtils.isEmpty(iteminfo.countText)) {
                    try {
                        // Text that is not an integer makes parseInt throw, and the exception is
                        // only logged, leaving itemCount and the badge unchanged; a null result or
                        // empty text is skipped the same way.
                        fragment.itemCount = Integer.parseInt(iteminfo.countText);
                        if (fragment.itemCount == 0) {
                            fragment.countBadge.setVisibility(View.GONE);
                        } else {
                            fragment.showCountBadge();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
