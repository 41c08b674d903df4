/*
 * Requests a URL as text, saves the reply's top-level "hasMore" value into the params, and parses
 * the "returndata" array with TopicPostParser into an ItemList. applyResult sets the list, or
 * null, as the params' result and calls deliver(). The key is released in the finally block after
 * parsing, or in the else branch when the task was cancelled first.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.TopicPostParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

/**
 * Returns the "returndata" list through TopicPostParser and copies "hasMore" into the params.
 */
final class MouldRecordListTask extends RequestTask {
    /**
     * Used only to build the HttpRequest in request().
     */
    final Context context;

    MouldRecordListTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ItemList itemList = null;
        // A cancelled task does not send the request and releases its key at once.
        if (!isCancelled()) {
            String str = (String) httpRequest.execute();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // opt hands over the raw value, or null when the key is absent, with no boolean
                // conversion. Because it runs before list parsing, a failed parse can leave
                // "hasMore" set alongside a null result.
                params.setParam("hasMore", jsonObject.opt("hasMore"));
                TopicPostParser topicParser = new TopicPostParser();
                // The full body is parsed again from text for the list, separately from the
                // JSONObject used for "hasMore".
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
        // Null if the task was cancelled before sending or if any exception was caught in parsing.
        return itemList;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
