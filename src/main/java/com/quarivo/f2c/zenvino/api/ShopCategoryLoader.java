/*
 * Requests text from the parameters' URL, parses it with OrderListParser and returns the entity,
 * which applyResult() assigns to the parameters before calling deliver(). Every exception is
 * caught, so the result is a parsed entity or null, and the task key is released on each path.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.OrderListParser;

final class ShopCategoryLoader extends RequestTask {
    final Context context;

    ShopCategoryLoader(String key, RequestParams params,
            Context ctx) {
        super(key, params);
        context = ctx;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context,
                    HttpRequest.MODE_TEXT);
            request.setUrl(params.url);

            // The cancellation check comes before execute(), so a cancelled task never reaches the
            // network.
            if (!isCancelled()) {
                String xml = (String) request.execute();
                OrderListParser parser = new OrderListParser();
                result = parser.parseEntity(xml);
            }
        } catch (Exception e) {
            // Any failure in the fetch, the String cast or parsing is swallowed and leaves the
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
