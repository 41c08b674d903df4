/*
 * Receives the followed-brand list for MyhomeFragment1, stores it in historyList and attaches
 * historyAdapter to the third list view; a null result leaves both untouched.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ShippingInfo;

import java.util.ArrayList;

/**
 * 关注品牌列表回调
 * @ClassName BrandListCallback
 */
class BrandListCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	BrandListCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			owner.historyList = (ArrayList<ShippingInfo>) params.result;
			owner.thirdListView.setAdapter(owner.historyAdapter);
		}
	}
	
}
