/*
 * Requests a URL as text, stores the reply's top-level "hasMore" value in the params, and parses
 * the "returndata" array with TopicPostParser into an ItemList. applyResult places the list, or
 * null, as the params' result and calls deliver(). The key is released in the finally block after
 * parsing, or in the else branch when the task was already cancelled.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

/**
 * Returns the "returndata" list through TopicPostParser, with "hasMore" saved to the params.
 */
final class MouldSummaryTask extends RequestTask {
    /**
     * Handed to the HttpRequest built in request().
     */
    final Context context;

    MouldSummaryTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ItemList itemList = null;
        // A cancelled task skips the request and releases its key at once.
        if (!isCancelled()) {
            String str = (String) httpRequest.execute();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // The value is passed on exactly as opt returns it, null when absent. Setting it
                // before list parsing means "hasMore" can be present even when parsing fails and
                // null is returned.
                params.setParam("hasMore", jsonObject.opt("hasMore"));
                TopicPostParser topicParser = new TopicPostParser();
                // TopicPostParser parses the body string again instead of reusing the JSONObject
                // above.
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
        // Null means cancellation before sending or a caught exception while parsing.
        return itemList;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
