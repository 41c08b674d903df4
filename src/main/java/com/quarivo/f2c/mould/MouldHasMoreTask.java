/*
 * Requests a URL as text, copies the reply's top-level "hasMore" value into the params, and parses
 * the "returndata" array with TopicPostParser into an ItemList. applyResult places the list, or
 * null, on the params and calls deliver(). The key is released after parsing in a finally block,
 * or in the else branch if the task was cancelled first.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

/**
 * Returns the "returndata" list parsed by TopicPostParser and stores "hasMore" in the params.
 */
final class MouldHasMoreTask extends RequestTask {
    /**
     * Given to the HttpRequest that request() builds.
     */
    final Context context;

    MouldHasMoreTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ItemList itemList = null;
        // When cancelled, null is returned and the key is released at once.
        if (!isCancelled()) {
            String str = (String) httpRequest.execute();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // The value goes in as opt returns it, unconverted and null when the key is
                // missing. Because this precedes list parsing, "hasMore" may already be set when
                // parsing fails and null is returned.
                params.setParam("hasMore", jsonObject.opt("hasMore"));
                TopicPostParser topicParser = new TopicPostParser();
                // parseArrayField works from the full body string, not from the JSONObject above,
                // so the text is parsed a second time.
                ItemList arrayField = topicParser.parseArrayField(str, "returndata");
                itemList = arrayField;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                RequestHelper.releaseKey(getKey());
            }
        } else {
            RequestHelper.releaseKey(getKey());
        }
        // Null when the task was cancelled before sending, or when any exception was caught while
        // parsing.
        return itemList;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
