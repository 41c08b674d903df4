/*
 * Loads one search page, fills a new ItemList through SearchResultParser and hands it to the
 * listener through the params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.SearchResultParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

/**
 * One more page of a full search: the items SearchResultParser reads from the response, or null
 * when there is no response.
 */
final class SearchPageTask extends RequestTask {

	final Context context;

	SearchPageTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.execute(params.url);
			// Cancellation is checked after execute, so the request has already run when a
			// cancelled task returns null.
			if (isCancelled()) {
				return null;
			}
			final String response = (String) request.getBody();
			if (response == null) {
				return null;
			}
			ItemList list = new ItemList();
			new SearchResultParser().parseSearchResult(response, list);
			// The list is returned whatever the parser added to it, so a page with no items
			// arrives as an empty ItemList rather than null.
			return list;
		} catch (Exception e) {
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
