/*
 * Wraps a caller's listener so that a fetched contact page is first stored in
 * ContactsCache.cachedBean, cast to ItemList, and then passed on unchanged. The stored value is
 * replaced on every response, including a null result, and a null listener just skips forwarding.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class CacheDownloadCallback implements RequestListener {

	final RequestListener callback;

	final ContactsCache owner;

	CacheDownloadCallback(ContactsCache owner, RequestListener listener) {
		this.owner = owner;
		callback = listener;
	}

	@Override
	public void onRequest(RequestParams params) {

		ItemList serviceList = (ItemList) params.result;
		owner.cachedBean = serviceList;

		if (callback != null) {
			callback.onRequest(params);
		}

	}
}
