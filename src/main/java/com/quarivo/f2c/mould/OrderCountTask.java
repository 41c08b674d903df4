/*
 * Fetches order count text, parses it into an OrderCount entity and hands it to the caller through
 * the request params, releasing the task key on every path out of request.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.OrderCountParser;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Fetches an order count and parses it with OrderCountParser; the result is cast to OrderCount, so
 * the parser must return that type.
 */
final class OrderCountTask extends RequestTask {
    final Context context;

    OrderCountTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // Cancellation returns inside the try, so the finally still runs and frees the key.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            return (com.quarivo.f2c.mould.types.OrderCount) new OrderCountParser().parseEntity(content);
        } catch (JsonDataException e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }
}
