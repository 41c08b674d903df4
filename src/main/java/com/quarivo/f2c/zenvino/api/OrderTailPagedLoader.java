/*
 * Fetches a JSON object from the parameters' URL, stores its "totalNum" and "hasMore" values as
 * request parameters, and parses its "returndata" field with OrderParser, reading the "ordertail"
 * array field. applyResult() then puts the entity on the same parameters and delivers them, so the
 * counters and the result travel together. The task key is released on each exit from request().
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

final class OrderTailPagedLoader extends RequestTask {

    final Context context;

    OrderTailPagedLoader(final String key, RequestParams params,
            Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(requestParams.url);
            // If the task is cancelled, neither counter is written and null is returned.
            if (!isCancelled()) {
                String json = (String) request.execute();
                // got returndata, totalNum
                JSONObject root = new JSONObject(json);
                String rawData = root.optString("returndata");
                // optInt yields 0 when "totalNum" is absent or not numeric, so a response of
                // {"hasMore":true} stores totalNum 0 and hasMore true.
                requestParams.setParam("totalNum", root.optInt("totalNum"));
                boolean hasMore = root.optBoolean("hasMore");
                requestParams.setParam("hasMore", hasMore);
                OrderParser taskFactory = new OrderParser();
                // The counters are already set at this point, so a parse failure here still leaves
                // them on the parameters.
                result = taskFactory.parseArrayField(rawData, "ordertail");
            }
        } catch (Exception e) {
            // A malformed body makes the JSONObject constructor throw, which lands here; no
            // counter is set and the result is null.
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
