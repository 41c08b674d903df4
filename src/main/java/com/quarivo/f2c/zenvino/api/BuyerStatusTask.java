/*
 * Requests the URL as text, parses the reply as a JSON object and keeps only its "status"
 * sub-object in the returned Extra. applyResult puts the entity into the params result and
 * delivers it. Any exception is printed and gives null, and the key is released in finally on
 * every path, including cancellation.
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

final class BuyerStatusTask extends RequestTask {
    final Context context;

    BuyerStatusTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // A task cancelled before the fetch returns null without any network traffic.
            if (isCancelled()) {
                return null;
            }
            String rawResult = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(rawResult);
            Extra extra = new Extra();
            // optJSONObject gives null when "status" is missing or not an object, so the caller
            // can get a non-null Extra whose json is null.
            extra.json = jsonObject.optJSONObject("status");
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
