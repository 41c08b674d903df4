/*
 * Fetches a URL as text, parses the reply as a JSON object, and returns an Extra holding only its
 * "status" member. applyResult stores the result on the params and calls deliver(). The finally
 * block releases the key on early cancellation return, on failure and on success.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class MouldStatusTask extends RequestTask {
    final Context context;

    MouldStatusTask(String key, RequestParams params, Context context) {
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
            // A body that is not a JSON object throws here and the catch returns null, so no Extra
            // is produced.
            JSONObject jsonObject = new JSONObject(jsonString);
            Extra extra = new Extra();
            // optJSONObject gives null when "status" is missing or not an object, so an Extra can
            // still be returned with a null json field.
            extra.json = jsonObject.optJSONObject("status");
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
