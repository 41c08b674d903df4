/*
 * Requests the URL as text, parses the reply and returns an Extra holding only its "status"
 * sub-object. applyResult stores the entity as the params result and delivers it. Any exception is
 * printed and gives null, and the key is released in finally on every path.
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

final class StatusObjectTask extends RequestTask {
    final Context context;

    StatusObjectTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // A cancelled task returns null before the network call; the finally block still
            // releases the key.
            if (isCancelled()) {
                return null;
            }
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            Extra extra = new Extra();
            // The outer object is replaced by its "status" child. optJSONObject gives null when
            // that child is missing or not an object, so a non-null Extra with a null json can be
            // delivered.
            jsonObject = jsonObject.optJSONObject("status");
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
