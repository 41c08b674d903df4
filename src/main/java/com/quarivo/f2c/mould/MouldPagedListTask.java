/*
 * Requests a URL as text, records the reply's top-level "hasMore" value in the params, and parses
 * the "returndata" array with TaskParser into an ItemList. applyResult sets the list, or null, as
 * the params' result and calls deliver(). The key is released in the finally block after an early
 * cancellation return, a failure, or success.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.TaskParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import org.json.JSONObject;

final class MouldPagedListTask extends RequestTask {
    final Context context;

    MouldPagedListTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        try {
            HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(params.url);
            if (isCancelled()) {
                return null;
            }
            String jsonString = (String) httpRequest.execute();
            JSONObject jsonObject = new JSONObject(jsonString);
            // opt passes the raw JSON value through, or null when "hasMore" is absent. It is set
            // before parsing, so it can remain set even when parsing fails and null is returned.
            params.setParam("hasMore", jsonObject.opt("hasMore"));
            TaskParser parser = new TaskParser();
            // The parser re-reads the complete body text rather than the JSONObject above.
            return parser.parseArrayField(jsonString, "returndata");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
