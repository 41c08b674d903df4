/*
 * Fetches a JSON body from the parameters' URL, copies its "hasMore" flag into the request
 * parameters, then parses the whole body with ResultParser. applyResult() places the entity on the
 * same parameters and delivers them, so the caller reads both the flag and the result from one
 * object. The task key is released on each exit from request().
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.ResultParser;

import org.json.JSONObject;

final class PagedResultLoader extends RequestTask {
    final Context context;

    PagedResultLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // A cancelled task sends no request, sets no flag and returns null.
            if (!isCancelled()) {
                String json = (String) request.execute();
                JSONObject jObj = new JSONObject(json);
                // optBoolean returns false when "hasMore" is missing or is not a boolean.
                boolean hasMore = jObj.optBoolean("hasMore");
                params.setParam("hasMore", hasMore);
                // ResultParser receives the full response text, not just one field of it.
                result = new ResultParser().parseEntity(json);
            }
        } catch (Exception e) {
            // Invalid JSON fails in the JSONObject constructor, so neither the flag nor the result
            // is set.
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
