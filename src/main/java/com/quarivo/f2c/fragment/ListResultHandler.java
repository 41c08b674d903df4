/*
 * Request listener that closes the fragment's progress layout if it exists. It then hands a
 * non-null result, cast to an ArrayList, to ProductBaseInfoFragment2.applyGoodsList.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class ListResultHandler implements RequestListener {
    final ProductBaseInfoFragment2 fragment;

    ListResultHandler(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        // The dismiss runs before the result check, so a null result also closes the progress
        // layout.
        if (fragment.progressLayout != null) {
            fragment.progressLayout.dismiss();
        }
        if (params.result != null) {
            ArrayList list = (ArrayList) params.result;
            ProductBaseInfoFragment2.applyGoodsList(fragment, list);
        }
    }
}
