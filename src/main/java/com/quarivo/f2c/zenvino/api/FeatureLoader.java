/*
 * Downloads text from the parameters' URL, turns it into an entity with OrderDetailParser and
 * passes that entity back through the parameters in applyResult(). The key given at construction
 * is released in the finally block of request(), whichever way that method exits.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.OrderDetailParser;

final class FeatureLoader extends RequestTask {
    final Context context;

    FeatureLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // Cancellation is checked before execute(), so a cancelled task skips the network call
            // and yields null.
            if (!isCancelled()) {
                String json = (String) request.execute();
                OrderDetailParser parser = new OrderDetailParser();
                result = parser.parseEntity(json);
            }
        } catch (JsonDataException jsonde) {
            // A JsonDataException leaves result null; other unchecked exceptions escape the
            // method, but the key is still released first.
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
