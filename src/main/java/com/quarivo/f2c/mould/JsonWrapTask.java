/*
 * Fetches a text response, parses it as a JSONObject and returns it inside an Extra entity.
 * Cancellation, parse failure and success all pass through one finally that releases the task key.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class JsonWrapTask extends RequestTask {
    final Context context;

    JsonWrapTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        com.quarivo.f2c.mould.types.Extra entity = null;
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // Returning inside the try means the finally releases the key for a cancelled task
            // too.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            // The Extra is built only after parsing succeeds, so a malformed body goes straight to
            // the catch and a null result.
            JSONObject json = new JSONObject(content);
            entity = new com.quarivo.f2c.mould.types.Extra();
            entity.json = json;
            return entity;
        } catch (Exception e) {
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
