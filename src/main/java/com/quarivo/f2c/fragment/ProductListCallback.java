/*
 * Receives the user's posts for MyhomeFragment1, stores them in productList and attaches
 * gridAdapter to the grid; a null result leaves both in place.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

import java.util.List;

/**
 * 发布的Post回调
 * @ClassName ProductListCallback
 */
class ProductListCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	ProductListCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			owner.productList = (List<Post>) params.result;
			owner.gridView.setAdapter(owner.gridAdapter);
		}
	}
	
}
