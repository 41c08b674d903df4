/*
 * Fetches a URL as text, parses the whole reply as one JSON object, and wraps it unchanged in an
 * Extra. applyResult stores that Extra, or null, as the params' result and calls deliver(). The
 * finally block releases the task's key on every exit from request(), including early return on
 * cancellation.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class MouldJsonTask extends RequestTask {
    final Context context;

    MouldJsonTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        try {
            HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(params.url);
            if (isCancelled()) {
                return null;
            }
            String jsonString = (String) httpRequest.execute();
            // A body that is not a JSON object, such as a top-level array, makes this constructor
            // throw JSONException, which the catch turns into null.
            JSONObject jsonObject = new JSONObject(jsonString);
            Extra extra = new Extra();
            // No fields are extracted; receivers read whatever they need from extra.json
            // themselves.
            extra.json = jsonObject;
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
