/*
 * Fetches a topic response and returns the entity TopicPostParser builds from its "returndata"
 * value, or null on any failure.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Parses the "returndata" string into a Post with TopicPostParser.
 */
final class TopicTask extends RequestTask {
    final Context context;

    TopicTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            // The outer body must be a JSON object; only its "returndata" value, read with
            // optString, goes on to the parser.
            JSONObject json = new JSONObject(content);
            String returndata = json.optString("returndata");
            return new TopicPostParser().parseEntity(returndata);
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
