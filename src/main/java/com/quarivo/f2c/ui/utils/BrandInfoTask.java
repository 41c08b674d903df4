/*
 * Sends the fixed brand query as a text-mode HttpRequest and keeps the reply only if it passes the
 * checks in handleResponse. doInBackground and onPostExecute just cast their untyped arguments and
 * delegate to fetchInBackground and handleResponse.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.net.HttpRequest;

final class BrandInfoTask extends CompatAsyncTask {

	final Context context;
	final String query;

	BrandInfoTask(final Context context, final String query) {
		this.context = context;
		this.query = query;
	}

	protected String fetchInBackground(Void... k) {
		HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.setPayload(query);

		return (String) request.send();
	}

	/**
	 * A rejected response leaves the stored data and the refresh time unchanged. Responses are
	 * rejected if they are null, have 500 characters or fewer, or lack img_path.
	 */
	protected void handleResponse(String response) {
		// Only store a response that carries brand images.
		if (response != null && response.indexOf("img_path") != -1
				&& response.length() > 500) {
			PreferenceStore.setBrandData(response);
			BrandInfoSync.markRefreshed();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}
}
