/*
 * Runs one text fetch for params.url, turns the body into a Tag entity and hands it to the params
 * for delivery. Whether to decrypt is decided per response by isEncrypted.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.StatusParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Tag;
import com.quarivo.f2c.ui.utils.StringUtils;

/**
 * Decrypts the body when needed and parses it into a Tag through StatusParser rather than
 * NestedStatusParser.
 */
final class DecryptedEntityRequester extends RequestTask {
	final Context context;

	DecryptedEntityRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			// The cancellation check sits between setUrl and getResult, so a cancelled task
			// returns before the body is read.
			if (isCancelled())
				return null;
			String dataString;
			if (request.isEncrypted()) {
				String data = (String) request.getResult();
				dataString = StringUtils.decryptServerText(data);
			} else {
				dataString = (String) request.getResult();
			}
			StatusParser statusParser = new StatusParser();
			return (Tag) statusParser.parseEntity(dataString);
		} catch (JsonDataException e) {
			// Only JsonDataException is caught; an exception from decryptServerText or elsewhere
			// propagates after the finally block releases the key.
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey(getKey());
		}
		return null;
	}

	@Override
	public void applyResult(Entity result, RequestParams params) {
		params.result = result;
		params.deliver();
	}

}
