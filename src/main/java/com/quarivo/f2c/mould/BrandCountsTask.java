/*
 * Fetches a text response and wraps it, parsed as a JSONObject, in an Extra entity for the caller,
 * with no model parser in between.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

final class BrandCountsTask extends RequestTask {
    final Context context;

    BrandCountsTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        com.quarivo.f2c.mould.types.Extra entity = null;
        String content;
        HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
        http.setUrl(params.url);
        // This check sits before the try, so the key must be released by hand here.
        if (isCancelled()) {
            RequestHelper.releaseKey(getKey());
            return null;
        }
        // getResponse runs outside the try, so the catch and finally below cover only the JSON
        // parsing.
        content = (String) http.getResponse();
        try {
            entity = new com.quarivo.f2c.mould.types.Extra();
            entity.json = new JSONObject(content);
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
