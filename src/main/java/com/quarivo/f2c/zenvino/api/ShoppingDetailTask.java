/*
 * Fetches params.url as text, parses the reply with StatusParser into a Status entity, and hands
 * it back through the same RequestParams. request stops before sending if the task was cancelled
 * and returns null when parsing fails; applyResult stores that result in params.result and calls
 * deliver.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.StatusParser;

final class ShoppingDetailTask extends RequestTask {

    final Context context;

    ShoppingDetailTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams params) {
        try {
            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(params.url);
            if (isCancelled())
                return null;
            String str = (String) request.execute();
            StatusParser seriesParser = new StatusParser();
            // A parser result of another type raises ClassCastException, which this catch does not
            // handle.
            return (com.quarivo.f2c.zenvino.model.Status) seriesParser.parseEntity(str);
        } catch (JsonDataException e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity entity, RequestParams params) {
        params.result = entity;
        params.deliver();
    }

}
