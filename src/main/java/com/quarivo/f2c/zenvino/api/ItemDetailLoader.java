/*
 * Fetches text from the parameters' URL, parses it with StatusParser and delivers the entity
 * through the parameters in applyResult(). All exceptions are caught, so request() returns either
 * a parsed entity or null, and the task key is released on every path.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.StatusParser;

final class ItemDetailLoader extends RequestTask {
    final Context context;

    ItemDetailLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // A task cancelled before this check makes no network call and returns null.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                StatusParser parser = new StatusParser();
                result = parser.parseEntity(xml);
            }
        } catch (Exception e) {
            // Any exception from the fetch, the String cast or the parser is swallowed, which
            // leaves the result null.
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
