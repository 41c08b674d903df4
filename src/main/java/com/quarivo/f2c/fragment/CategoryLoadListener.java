package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

/**
 * Applies loaded categories and then dismisses the loading dialog, also on a null result.
 */
class CategoryLoadListener implements RequestListener {
	final CategoryFragment fragment;

	CategoryLoadListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		if (requestparams.result != null)
			fragment.updateBrandNames((ItemList) requestparams.result);
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
			fragment.loadingDialog.dismiss();
	}
}
