/*
 * Closes the loading dialog when there is one and passes a non-null list result on to the
 * fragment's SKU selection update; a null result is ignored.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class ProductListCallback2 implements RequestListener {
	ProductListCallback2(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		
		if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();         
         
		if (params.result != null) {
			ArrayList lists = (ArrayList) params.result;
			// The list is passed as a raw ArrayList, and its element type is left to
			// updateSelectedSku.
			fragment.updateSelectedSku(lists);
		}
		
	}
	final ProductBaseInfoFragment fragment;
}
