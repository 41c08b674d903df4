/*
 * Closes the loading dialog when one exists. It then passes a non-null result, cast to an
 * ArrayList, to onProductListLoaded; a null result only closes the dialog.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class ProductInfoCallback2 implements RequestListener {
    final ProductBaseInfoFragment3 owner;

    ProductInfoCallback2(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        if (owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        if (requestparams.result != null) {
            ArrayList arraylist = (ArrayList) requestparams.result;
            owner.onProductListLoaded(arraylist);
        }
    }
}
