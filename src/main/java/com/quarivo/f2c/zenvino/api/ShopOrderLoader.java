/*
 * Fetches text from the parameters' URL, parses it with SystemTimeParser and delivers the entity
 * through the parameters in applyResult(). All exceptions are caught, so request() returns an
 * entity or null, and the task key is released whichever way it ends.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.SystemTimeParser;

final class ShopOrderLoader extends RequestTask {

    final Context context;

    ShopOrderLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // A task cancelled before this point returns null without any network call.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                SystemTimeParser parser = new SystemTimeParser();
                result = parser.parseEntity(xml);
            }
        } catch (Exception e) {
            // Any exception from execute(), the String cast or the parser is swallowed, and the
            // result stays null.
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
