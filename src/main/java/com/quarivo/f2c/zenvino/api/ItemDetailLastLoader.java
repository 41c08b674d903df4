/*
 * Loads text from the parameters' URL, parses it with GoodsDetailParser and returns the entity,
 * which applyResult() assigns to the parameters before calling deliver(). The finally block
 * releases the task key on each exit from request(), including a cancelled run and one that
 * throws.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.GoodsDetailParser;

final class ItemDetailLastLoader extends RequestTask {
    final Context context;

    ItemDetailLastLoader(String key, RequestParams params, Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // The cancellation check comes before the network call, so a cancelled task returns
            // null without sending anything.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                GoodsDetailParser parser = new GoodsDetailParser();
                result = parser.parseEntity(xml);
            }
        } catch (JsonDataException jsonde) {
            // Only JsonDataException is handled here, giving a null result; other unchecked
            // exceptions propagate after the key is released.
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
