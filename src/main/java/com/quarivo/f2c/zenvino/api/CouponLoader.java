/*
 * Fetches text from the URL held in the request parameters, parses it with ProductOrderParser and
 * returns the entity, which applyResult() then stores on the same parameters and delivers.
 * request() releases the task key on every exit, whether the fetch succeeds, is skipped or throws.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.zenvino.parser.ProductOrderParser;

final class CouponLoader extends RequestTask {
    final Context context;

    CouponLoader(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams params) {
        Entity result = null;
        try {
            HttpRequest request = new HttpRequest(context,
                    HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            // A task already cancelled here makes no network call, and request() returns null.
            if (!isCancelled()) {
                String json = (String) request.execute();
                ProductOrderParser parser = new ProductOrderParser();
                result = parser.parseEntity(json);
            }
        } catch (JsonDataException jsonde) {
            // Only JsonDataException is swallowed, which leaves the result null; any other
            // unchecked exception propagates after the finally block has released the key.
            jsonde.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return result;
    }

    @Override
    public void applyResult(Entity ent, RequestParams params) {
        // The entity, possibly null, is set before deliver() is called, so delivery runs with it
        // in place.
        params.result = ent;
        params.deliver();
    }

}
