/*
 * Fetches text from the parameters' URL, parses it with StatusParser and returns the entity, which
 * applyResult() sets on the parameters before calling deliver(). The finally block releases the
 * task key on each exit from request(), including when an exception escapes.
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

final class ItemDetailStrictLoader extends RequestTask {
    final Context context;

    ItemDetailStrictLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // Cancellation is checked before the network call, so a cancelled task returns null
            // without fetching anything.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                StatusParser parser = new StatusParser();
                result = parser.parseEntity(xml);
            }
        } catch (JsonDataException jsonde) {
            // Only JsonDataException is handled, and it yields null; other unchecked exceptions
            // propagate once the key is released.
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
