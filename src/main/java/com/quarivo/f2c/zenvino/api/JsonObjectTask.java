/*
 * Requests the URL as text, parses the reply as a JSON object and returns that whole object in an
 * Extra. A failure at any step is printed and makes the result null. The finally block releases
 * the key on every path, and applyResult writes the entity into the params result before
 * delivering.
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

final class JsonObjectTask extends RequestTask {
    final Context context;

    JsonObjectTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // A cancelled task returns null before the network call, yet the key is still
            // released.
            if (isCancelled()) {
                return null;
            }
            // The cast assumes MODE_TEXT yields a String; if it does not, the ClassCastException
            // is caught below and the result is null.
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            Extra extra = new Extra();
            extra.json = jsonObject;
            return extra;
        } catch (Exception e) {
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
