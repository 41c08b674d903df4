/*
 * Base for the requesters: runRequest calls the subclass's request unless the task is already
 * cancelled. onPostExecute hands the entity to deliverResult, which removes the task from
 * RequestHelper before applyResult runs.
 */
package com.quarivo.f2c.mould;

import com.quarivo.f2c.json.CompatAsyncTask;
import com.quarivo.f2c.mould.types.Entity;

public abstract class RequestTask extends CompatAsyncTask {

	private String key;

	private RequestParams callback;

	private String name;

	public RequestTask(String key, RequestParams callback) {
		this.key = key;
		this.callback = callback;
		parseName(key);
	}

	/**
	 * Keeps the text before the first colon as name only when the key splits into at least two
	 * parts. "home:3" gives "home", while "home" or "home:" (split drops trailing empty parts)
	 * leave name null.
	 */
	private void parseName(String key) {
		if (key != null) {
			String[] split = key.split(":");
			if (split != null && split.length >= 2) {
				name = split[0];
			}
		}
	}

	public abstract Entity request(RequestParams params);

	protected Entity runRequest(Void... params) {
		RequestParams categoryParams = callback;
		Entity entity = null;
		if (!isCancelled()) {
			entity = request(categoryParams);
		}
		return entity;
	}

	public String getName() {
		return name;
	}

	public void deliverResult(Entity result) {
		RequestHelper.getInstance().remove(this);
		applyResult(result, callback);
	}

	public abstract void applyResult(Entity result, RequestParams params);

	public String getKey() {
		return key;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runRequest((Void[])params);
	}

	@Override
	protected void onCancelled() {
		RequestHelper.getInstance().remove(this);
	}

	@Override
	public void onPostExecute(Object result) {
		deliverResult((Entity) result);
	}
}
