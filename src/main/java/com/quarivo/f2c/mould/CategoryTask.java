/*
 * Fetches category text from params.url, appends the raw body to category.txt under the storage
 * root directory, and parses it into a category tree with CategoryTreeParser. applyResult stores
 * the tree, or null, in params.result and calls params.deliver().
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.CategoryTreeParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.FileUtils2;

final class CategoryTask extends RequestTask {

	final Context context;

	CategoryTask(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
		request.execute(params.url);

		String cache = (String) request.getBody();
		Entity ret = null;

		// keep a local copy of the raw category response
		FileUtils2.appendText(FileUtils2.getExternalStoragePath()+FileUtils2.rootDir, "category.txt", cache);

		// The append runs before this try, so the file gets the body even when parsing then fails.
		try {

			// A parse exception is only logged, so ret stays null and null is what applyResult
			// delivers.
			ret = CategoryTreeParser.parseCategories(cache);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Being in finally, the key is released after both a good parse and a caught
			// exception.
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
