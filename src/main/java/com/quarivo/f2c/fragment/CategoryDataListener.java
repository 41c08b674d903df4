/*
 * Passes a loaded category ItemList to the fragment's setCategories; a null result leaves the
 * categories unchanged.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class CategoryDataListener implements RequestListener {
	final CategoryFragment fragment;

	CategoryDataListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		if (requestparams.result != null)
			fragment.setCategories((ItemList) requestparams.result);
	}
}
