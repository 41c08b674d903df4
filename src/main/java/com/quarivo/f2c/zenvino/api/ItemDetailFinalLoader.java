/*
 * Fetches text from the parameters' URL, parses it with StatusParser and delivers the entity
 * through the parameters in applyResult(). Every exception is caught, so request() returns either
 * a parsed entity or null, and the task key is released on each path.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.StatusParser;

final class ItemDetailFinalLoader extends RequestTask {
    final Context context;

    ItemDetailFinalLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // When the task is already cancelled, no request is made and null is returned.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                StatusParser parser = new StatusParser();
                result = parser.parseEntity(xml);
            }
        } catch (Exception e) {
            // Any failure in execute(), the String cast or parsing is swallowed and yields a null
            // result.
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
