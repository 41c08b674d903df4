/*
 * Requests the URL as text, parses the reply as a JSON object and returns it whole inside an
 * Extra. applyResult writes the entity, or null after any failure, to the params result and
 * delivers it. The key is released in finally on every path.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestTask;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class RawJsonTask extends RequestTask {
    final Context context;

    /**
     * The context is kept for building the HttpRequest in request.
     */
    RawJsonTask(String key, RequestParams params, Context templateContext) {
        super(key, params);
        this.context = templateContext;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);

            // A cancelled task returns null before any network traffic; the finally block still
            // runs.
            if (isCancelled()) {
                return null;
            }
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            Extra extra = new Extra();
            extra.json = jsonObject;
            return extra;

        } catch (Exception e) {
            // Network, cast and JSON errors all end here and make the result null instead of
            // propagating.
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;

    }

    @Override
    public void applyResult(Entity entity, RequestParams requestParams) {
        requestParams.result = entity;
        requestParams.deliver();
    }
}
