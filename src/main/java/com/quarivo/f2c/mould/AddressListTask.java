/*
 * Fetches params.url as text, turns its "data" array into an Entity, releases the request key, and
 * delivers whatever was produced through params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.AddressWithIdCardParser;
import com.quarivo.f2c.mould.types.Entity;

/**
 * Parses the "data" array of the response with AddressWithIdCardParser, with no cancellation
 * check.
 */
final class AddressListTask extends RequestTask {

	final Context context;

	AddressListTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		// Outside the try, so an exception from execute skips the finally and the key is not
		// released.
		final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.execute(params.url);

		// The body comes from getBody after execute and is cast to String; it reaches the parser
		// without any check.
		final String response = (String) request.getBody();

		Entity ret = null;
		try {

			AddressWithIdCardParser parser = new AddressWithIdCardParser();

			// Any parse failure leaves ret null.
			ret = parser.parseArrayField(response, "data");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after a successful parse and after a caught failure alike.
			RequestHelper.releaseKey(getKey());
		}

		return ret;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		// A null result is delivered too, so the receiver sees a failure as params.result being
		// null.
		params.result = result;
		params.deliver();
	}

}
