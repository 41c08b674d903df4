/*
 * Fetches a URL as text and turns the reply's "returndata" array into an ItemList with
 * CommentJsonParser. applyResult then hands that list, or null, back by setting it on the params
 * and calling deliver(). The key given at construction is released in the finally block, whether
 * request() returns early on cancellation, returns the list, or fails.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.adapter.CommentJsonParser;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

final class MouldAdapterListTask extends RequestTask {
    final Context context;

    MouldAdapterListTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        try {
            HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(params.url);
            // Cancellation is checked once, before the network call, so a cancel after this point
            // does not stop the fetch or the parsing.
            if (isCancelled()) {
                return null;
            }
            String jsonString = (String) httpRequest.execute();
            CommentJsonParser parser3 = new CommentJsonParser();
            return parser3.parseArrayField(jsonString, "returndata");
        } catch (JsonDataException e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        // The result is set before deliver() so that whatever deliver() notifies can read it; a
        // null from request() is delivered the same way.
        params.result = value;
        params.deliver();
    }
}
