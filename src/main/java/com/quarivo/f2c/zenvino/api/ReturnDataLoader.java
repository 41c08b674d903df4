/*
 * Fetches a JSON object from the parameters' URL, takes its "returndata" field as text and parses
 * that with CountsParser. The resulting entity goes back through the parameters in applyResult().
 * All exceptions are caught, so request() returns an entity or null, and the task key is released
 * on each exit.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.CountsParser;

import org.json.JSONObject;

final class ReturnDataLoader extends RequestTask {

    final Context context;

    ReturnDataLoader(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context,
                    HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // Once the task is cancelled, no request is made and null is returned.
            if (!isCancelled()) {
                String json = (String) request.execute();
                // optString returns the empty string when "returndata" is absent, and the string
                // form of the value when it is an object or array, so CountsParser always receives
                // text.
                final String rawData = new JSONObject(json)
                        .optString("returndata");
                CountsParser parser = new CountsParser();
                result = parser.parseEntity(rawData);
            }
        } catch (Exception e) {
            // Malformed JSON fails in the JSONObject constructor and ends up here, leaving result
            // null.
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return result;
    }

    @Override
    public void applyResult(Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }

}
