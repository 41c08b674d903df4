/*
 * Fetches params.url as text, parses it as a JSON object and returns it inside an Extra, then
 * delivers whatever request returned through params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Wraps the response body as JSONObject in an Extra, with no cancel check.
 */
final class BlogListTask extends RequestTask {
    final Context context;

    BlogListTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        com.quarivo.f2c.mould.types.Extra entity;
        String content;
        HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
        http.setUrl(params.url);
        // Read outside the try, so an exception thrown here skips releaseKey.
        content = (String) http.getResponse();
        try {
            // Parsing happens before the Extra is built, so a body that is not a JSON object
            // creates no Extra and the catch returns null.
            JSONObject json = new JSONObject(content);
            entity = new com.quarivo.f2c.mould.types.Extra();
            entity.json = json;
        } catch (Exception e) {
            e.printStackTrace();
            // Required because entity is not definitely assigned on this path.
            return null;
        } finally {
            // Reached both after a successful parse and after the return in the catch.
            RequestHelper.releaseKey(getKey());
        }
        return entity;
    }

    @Override
    public void applyResult(com.quarivo.f2c.mould.types.Entity result, RequestParams params) {
        // The result may be null; it is delivered either way.
        params.result = result;
        params.deliver();
    }
}
