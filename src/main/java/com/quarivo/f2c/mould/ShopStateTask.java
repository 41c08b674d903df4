/*
 * Fetches a response from the request's URL and returns the entity CounterParser builds from the
 * whole body, delivered to the request through applyResult. The response is read before the
 * cancellation check. A cancel, a null body or any exception, including a failed cast, returns
 * null, and the finally block releases the key on every one of these paths.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.IntPair;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.CounterParser;

/**
 * Parses the score-exchange response with CounterParser into an IntPair.
 */
final class ShopStateTask extends RequestTask {

    final Context context;

    ShopStateTask(String key, RequestParams task, Context context) {
        super(key, task);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams task) {
        HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);

        httpRequest.setUrl(task.url);
        String xmlString = (String) httpRequest.getResponse();

        try {
            if (isCancelled()) {
                return null;
            } else if (xmlString == null) {
                return null;
            }
            return (IntPair) new CounterParser().parseEntity(xmlString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity data, RequestParams task) {
        task.result = data;
        task.deliver();
    }
}
