/*
 * Downloads a URL as text, parses the full reply into a JSONObject, and returns it wrapped in an
 * Extra without extracting any fields. applyResult sets that value on the params and calls
 * deliver(). Early return on cancellation, failure and success each pass through the finally block
 * that releases the key.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class MouldObjectTask extends RequestTask {
    final Context context;

    MouldObjectTask(String key, RequestParams params, Context context) {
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
            // If the reply is not a JSON object, this throws JSONException and the broad catch
            // returns null instead of an Extra.
            JSONObject jsonObject = new JSONObject(jsonString);
            Extra extra = new Extra();
            // The whole reply object is kept, so callers must read its fields from extra.json.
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
