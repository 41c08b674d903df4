/*
 * Adapts the RequestListener callback into a two-argument handler for callers that only want the
 * JSON object carried by an Extra result.
 */
package com.quarivo.f2c.json;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

/**
 * A request whose answer is handed over as a JSON object, or as an error when none came back.
 */
public class BetterJsonRequest {

	/**
	 * Request listener that passes the Extra's JSON on to handleResponse; a missing result or
	 * one without JSON gives an Error and a null object.
	 */
	public static abstract class JsonRequestCallback implements RequestListener {

		public abstract void handleResponse(Error error, JSONObject object);

		@Override
		public void onRequest(RequestParams params) {
			// Exactly one of handleResponse's arguments is non-null. A null params, a result that
			// is not an Extra, and an Extra with null json all produce the "no response" Error.
			Object result = params == null ? null : params.result;
			if (result instanceof Extra && ((Extra) result).json != null) {
				handleResponse(null, ((Extra) result).json);
			} else {
				handleResponse(new Error("no response"), null);
			}
		}
	}
}
