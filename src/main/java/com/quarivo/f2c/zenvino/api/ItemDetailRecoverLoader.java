/*
 * Downloads text from the parameters' URL, parses it with StatusParser and returns the entity,
 * which applyResult() stores on the parameters before delivering them. The task key is released in
 * a finally block, so it is freed on success, on cancellation and when an exception escapes.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.StatusParser;

final class ItemDetailRecoverLoader extends RequestTask {
    final Context context;

    ItemDetailRecoverLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // If the task was cancelled, no request is sent and request() returns null.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                StatusParser parser = new StatusParser();
                result = parser.parseEntity(xml);
            }
        } catch (JsonDataException jsonde) {
            // Only JsonDataException is caught, leaving the result null; other unchecked
            // exceptions propagate after the key has been released.
            jsonde.printStackTrace();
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
