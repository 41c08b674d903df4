/*
 * Fetches a text body and reads the "returndata" array of image ids. Each id becomes a
 * SortableItem holding its position, a fixed-size image URL and a full-size URL, and the items are
 * collected in an ItemList. Debug logging is tied to HomeRequester.DEBUG.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.SortableItem;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

final class VoteImageRequester extends RequestTask {
	final Context context;

	VoteImageRequester(String key, RequestParams params, Context context) {
		super(key, params);
		this.context = context;
	}

	@Override
	public Entity request(RequestParams params) {
		try {
			HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
			request.setUrl(params.url);
			if (isCancelled())
				return null;
			String dataString = (String) request.getResult();
			if (HomeRequester.DEBUG) {
				Log.e("HomeRequester", dataString);
			}
			JSONObject jObject = new JSONObject(dataString);
			// getJSONArray throws when "returndata" is missing or not an array, and the catch
			// turns that into a null result. An empty array yields an empty ItemList instead.
			JSONArray array = jObject.getJSONArray("returndata");
			ItemList list = new ItemList();
			if (array.length() > 0) {
				int N = array.length();
				for (int i = 0; i < N; ++i) {
					String imageId = array.get(i).toString();
					SortableItem item = new SortableItem();
					item.index = i;
					item.imageUrl = ApiRequestBuilder.getFixedSizeImageUrl(imageId, "jpg");
					// Built by plain concatenation: an id "abc" gives AppConfig.imageBaseUrl
					// followed by "abc.jpg".
					item.originalUrl = AppConfig.imageBaseUrl + imageId + ".jpg";
					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			if (HomeRequester.DEBUG) {
				Log.e("HomeRequester", "getVoteResult exception " + e.toString());
			}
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
