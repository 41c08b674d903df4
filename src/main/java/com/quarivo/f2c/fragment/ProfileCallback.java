/*
 * Stores a non-null profile result in MyhomeFragment1.userInfo and then calls updateHeader so the
 * header reflects it; a null result changes nothing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Attribute;

/**
 * Profile request callback
 * @ClassName ProfileCallback
 */
class ProfileCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	ProfileCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if(params.result != null) {
			owner.userInfo = (Attribute) params.result;
			owner.updateHeader();
		}
	}
	
}
