/*
 * Handles a list request for ProductBaseInfoFragment1. It closes the loading dialog if one exists,
 * then passes a non-null result list to updateSkuFromList; a null result only closes the dialog.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class ListResultCallback implements RequestListener {
        final ProductBaseInfoFragment1 fragment;

        ListResultCallback(ProductBaseInfoFragment1 productbaseinfofragment1) {
            this.fragment = productbaseinfofragment1;
        }

        @Override
        public void onRequest(RequestParams requestparams) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            if (requestparams.result != null) {
                ArrayList arraylist = (ArrayList) requestparams.result;
                fragment.updateSkuFromList(arraylist);
            }
        }
    }
