/*
 * Requests a URL as text, copies the reply's top-level "hasMore" value into the params, and parses
 * the "returndata" array with TopicParser into an ItemList. applyResult puts the list, or null, on
 * the params and calls deliver(). The key is released in the finally block after parsing, or in
 * the else branch if the task was cancelled before sending.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parse.order.TopicParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

final class TabClickListener extends RequestTask {
    /**
     * Used to build the HttpRequest in request().
     */
    final Context context;

    TabClickListener(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ItemList exchangeList = null;
        // When the task is already cancelled, no request is sent and the key is released at once.
        if (!isCancelled()) {
            String str = (String) httpRequest.execute();
            try {
                JSONObject jsonObject = new JSONObject(str);
                // opt stores the raw JSON value, or null when "hasMore" is missing. Since this
                // happens before list parsing, "hasMore" can stay set when the parser fails and
                // null is returned.
                params.setParam("hasMore", jsonObject.opt("hasMore"));
                // TopicParser reads the full body string again rather than the JSONObject above,
                // so the reply is parsed twice.
                ItemList arrayField = new TopicParser().parseArrayField(str, "returndata");
                exchangeList = arrayField;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                RequestHelper.releaseKey(getKey());
            }
        } else {
            RequestHelper.releaseKey(getKey());
        }
        // Null when cancelled beforehand or when any exception was caught during parsing.
        return exchangeList;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
