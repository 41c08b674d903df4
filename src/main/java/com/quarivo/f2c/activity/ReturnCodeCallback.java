/*
 * Reads returndata from a request result and records success or failure on the owning RequestTask;
 * on success it asks the owner for items under this tag.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class ReturnCodeCallback implements RequestListener {
	final RequestTask owner;
	final String tag;

	ReturnCodeCallback(RequestTask owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A null result leaves returnCode and returnMessage as they were.
		if (params.result != null) {
			Extra extra = (Extra) params.result;
			if (extra.json != null) {
				String returnCode = extra.json
						.optString("returndata");
				// "0" means success and triggers requestItems. Any other string, including the
				// empty one optString gives for a missing key, is kept as the message with code 2.
				if ("0".equals(returnCode)) {
					owner.returnCode = 1;
					owner.returnMessage = null;
					owner.requestItems(tag);
				} else {
					owner.returnCode = 2;
					owner.returnMessage = returnCode;
				}
			} else {
				// A result without JSON still counts as success but loads nothing more.
				owner.returnCode = 1;
				owner.returnMessage = null;
			}
		}
	}
}
