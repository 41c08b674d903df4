/*
 * Runs the request and lets a NameHolder parse the text body, returning that holder as the entity.
 * A cancelled task releases its key and returns null before any parsing. applyResult stores the
 * result and calls params.deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.spec.NameHolder;

final class RecordTask extends RequestTask {

	final Context context;

	RecordTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		
		request.execute(params.url);

		// Returning here happens before the try, so a cancelled task releases its key here.
		if (isCancelled()) {
			RequestHelper.releaseKey(getKey());
			return null;
		}

		final String response = (String) request.getBody();
		// ret keeps null unless parse completes, so a failed parse delivers null.
		Entity ret = null;

		try {

			NameHolder holder = new NameHolder();
			// If parse throws, the assignment below is skipped and the exception is only logged.
			holder.parse(response);
			ret = holder;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}

		return ret;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
