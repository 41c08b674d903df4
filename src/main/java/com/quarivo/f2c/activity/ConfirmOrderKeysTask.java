/*
 * Task that parses the activity's idsJson string in doInBackground and collects its top-level
 * keys. onPostExecute then passes the resulting list to checkKeys.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.json.CompatAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the keys of the order JSON in the background.
 */

class ConfirmOrderKeysTask extends CompatAsyncTask {

	final ConfirmOrderActivity activity;

	ConfirmOrderKeysTask(ConfirmOrderActivity a) {
		activity = a;
	}

	/**
	 * Returns the top-level keys of idsJson in iteration order.
	 */
	protected List<String> loadKeys(Void... params) {
		// The list starts out empty, so if idsJson is malformed and throws a JSONException, the
		// method still returns an empty list rather than null.
		List<String> keys = new ArrayList<String>();

		try {
			JSONObject json = new JSONObject(activity.idsJson);

			if (json == JSONObject.NULL) {
				keys = null;
			} else {

				Iterator<?> itor = json.keys();

				while (itor.hasNext()) {
					String key = (String) itor.next();
					keys.add(key);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return keys;
	}

	protected void checkKeys(List<String> keys) {
		// A null list is treated as holding zero keys.
		int len = keys == null ? 0 : keys.size();
		for (int i = 0; i < len; i++) {
			String key = keys.get(i);
			if (TextUtils.isEmpty(key)) {
			}
		}
	}

	@Override
	protected void onPostExecute(Object keys) {
		checkKeys((List<String>) keys);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// loadKeys is called with no arguments; the task's own params are not passed on.
		return loadKeys();
	}

}
