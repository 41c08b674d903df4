/*
 * Fetches statistics text and parses it with StatsParser, casting the result to OrderCount before
 * applyResult stores and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.StatsParser;
import com.quarivo.f2c.net.HttpRequest;

/**
 * Same flow as the order count task, but the body is parsed with StatsParser into an OrderCount.
 */
final class StatsTask extends RequestTask {
    final Context context;

    StatsTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // The early return is inside the try, so the finally frees the key on cancellation as
            // well.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            return (com.quarivo.f2c.mould.types.OrderCount) new StatsParser().parseEntity(content);
        } catch (JsonDataException e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    /**
     * The result is stored before deliver is called, so it is already on the params when delivery
     * runs.
     */
    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        params.result = result;
        params.deliver();
    }
}
