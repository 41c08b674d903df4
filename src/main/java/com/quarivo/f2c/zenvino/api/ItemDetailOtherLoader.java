/*
 * Fetches text from the parameters' URL, parses it with StatusParser and passes the entity back
 * through the parameters in applyResult(). Every exception is caught, so the caller gets an entity
 * or null, and the task key is released whichever way request() ends.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.StatusParser;

final class ItemDetailOtherLoader extends RequestTask {
    final Context context;

    ItemDetailOtherLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // Cancellation is checked before execute(), so a cancelled task sends no request and
            // yields null.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                StatusParser parser = new StatusParser();
                result = parser.parseEntity(xml);
            }
        } catch (Exception e) {
            // A failure anywhere in fetching, casting or parsing is swallowed and leaves the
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
