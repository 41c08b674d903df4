/*
 * Wraps a caller's listener so that a contact status response refreshes ContactsCache.cachedList
 * only when it holds a Section with at least one contact. Empty, null or missing results leave the
 * old cache in place. In every case the wrapped listener, if present, gets the same params exactly
 * once.
 */
package com.quarivo.f2c.contacts;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;

class CacheUploadCallback implements RequestListener {

	final RequestListener callback;

	final ContactsCache owner;

	CacheUploadCallback(ContactsCache owner, RequestListener listener) {
		this.owner = owner;
		callback = listener;
	}

	@Override
	public void onRequest(RequestParams params) {

		if (params != null && params.result != null) {
			Section section = (Section) params.result;

			if (section.contacts != null && section.contacts.size() > 0) {
				owner.cachedList = section.contacts;

				if (callback != null) {
					callback.onRequest(params);
				}
				return;
			}
		}

		if (callback != null) {
			callback.onRequest(params);
		}
	}

}
