/*
 * Fetches a URL as text and returns the whole reply, parsed as one JSON object, inside an Extra.
 * applyResult stores that Extra, or null after any failure, as the params result and delivers it.
 * The request key is released in finally, so it is freed on success, on failure and on
 * cancellation alike.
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

final class BuyerJsonTask extends RequestTask {

    final Context context;

    BuyerJsonTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override
    public Entity request(RequestParams requestParams) {
        try {
            HttpRequest httpRequest = new HttpRequest(context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(requestParams.url);
            // Cancellation is tested only once, before the network call; a task cancelled during
            // execute still runs on to parsing.
            if (isCancelled()) {
                return null;
            }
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
