/*
 * Uploads imageFile to params.url under the field name "uimage" through post, then wraps the JSON
 * reply in an Extra. A task cancelled during the upload returns null. A failed upload or an
 * unparsable reply is logged and returns null. The key is released in finally on all of these
 * paths.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpParams;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传图片
 * */
final class ImageUploadTask extends RequestTask {

	final Context context;
	/**
	 * The same file is sent on each call to request.
	 */
	final File imageFile;

	ImageUploadTask(String key, RequestParams params, Context context,
			File imageFile) {
		super(key, params);
		this.context = context;
		this.imageFile = imageFile;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			final HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			HttpParams args = new HttpParams();
			args.putFile("uimage", imageFile);

			// post is used here, unlike the execute calls in the plain fetch tasks, because the
			// file goes in as form arguments.
			request.post(params.url, args);

			if (isCancelled()) {

				return null;
			}
			final String response = (String) request.getBody();

			JSONObject json = new JSONObject(response);
			// The parsed reply is kept whole in Extra.json, and readers pick their fields from it.
			Entity et = new Extra();
			((Extra) et).json = json;

			return et;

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
