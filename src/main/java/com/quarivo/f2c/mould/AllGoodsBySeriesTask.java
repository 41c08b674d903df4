/*
 * Fetches params.url as text, parses it as a JSON object and returns that object inside an Extra,
 * releasing the request key on every path through the try. applyResult stores the result on params
 * and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Wraps the response as JSONObject in an Extra; the entity is returned after the finally block.
 */
final class AllGoodsBySeriesTask extends RequestTask {
    final Context context;

    AllGoodsBySeriesTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        com.quarivo.f2c.mould.types.Extra entity;
        String content;
        HttpRequest http;
        try {
            http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // Cancel return lies inside the try, so the key is still released.
            if (isCancelled())
                return null;
            // The URL is set first and the response is read only after the cancel check; a body
            // that is not a JSON object throws on the lines below.
            content = (String) http.getResponse();
            entity = new com.quarivo.f2c.mould.types.Extra();
            JSONObject json = new JSONObject(content);
            entity.json = json;
        } catch (Exception e) {
            e.printStackTrace();
            // Needed because entity is not definitely assigned on the failure path.
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return entity;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        // A null from a cancelled or failed request is delivered as well.
        params.result = result;
        params.deliver();
    }
}
