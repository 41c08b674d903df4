/*
 * Fetches a JSON object from the parameters' URL, records its "hasMore" flag as a request
 * parameter and parses its "returndata" field with OrderParser, reading the "ordertail" array
 * field. The entity goes back to the caller through applyResult(), and the parameters also carry
 * the flag. The task key is released on each exit from request().
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.OrderParser;

import org.json.JSONObject;

final class OrderTailLoader extends RequestTask {

    final Context context;

    OrderTailLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(requestParams.url);

            // No request is sent once the task is cancelled, so hasMore is not set and null is
            // returned.
            if (!isCancelled()) {
                String json = (String) request.execute();

                // got returndata, hasMore
                JSONObject root = new JSONObject(json);
                // optString gives the empty string when "returndata" is absent, and the string
                // form of the value when it is an object or array.
                String rawData = root.optString("returndata");
                boolean hasMore = root.optBoolean("hasMore");
                // The flag is stored before parsing, so it stays set even when parsing then fails;
                // an absent "hasMore" is stored as false.
                requestParams.setParam("hasMore", hasMore);
                OrderParser taskFactory = new OrderParser();
                result = taskFactory.parseArrayField(rawData, "ordertail");
            }
        } catch (Exception e) {
            // Invalid JSON makes the JSONObject constructor throw, which lands here and leaves
            // result null.
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return result;
    }

    @Override
    public void applyResult(Entity ent, RequestParams params) {
        params.result = ent;
        params.deliver();
    }

}
