/*
 * Fetches text from the parameters' URL, turns it into an entity with CategoryResultParser and
 * returns it, after which applyResult() stores the entity on the parameters and delivers them.
 * Every exception is caught, so the result is a parsed entity or null, and the task key is
 * released on every path.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.CategoryResultParser;

final class JsonItemLoader extends RequestTask {
    final Context context;

    JsonItemLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // A cancelled task skips the network call, and request() returns null.
            if (!isCancelled()) {
                String json = (String) request.execute();
                CategoryResultParser parser = new CategoryResultParser();
                result = parser.parseEntity(json);
            }
        } catch (Exception e) {
            // Failures in execute(), the String cast or parsing are all swallowed here, leaving
            // the result null.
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
