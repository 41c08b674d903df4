/*
 * Fetches a URL as text and parses the "returndata" array of the reply with TopicParser into an
 * ItemList, with no "hasMore" handling. applyResult puts the list, or null, on the params and
 * calls deliver(). The key is released in the finally block after parsing, or in the else branch
 * when the task was already cancelled.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parse.order.TopicParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

final class MouldPlainListTask extends RequestTask {
    final Context context;

    MouldPlainListTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ItemList itemList = null;
        // When cancelled, the key is released at once.
        if (!isCancelled()) {
            // Cancellation is checked only before this call; a cancel during the fetch does not
            // stop parsing.
            String str = (String) httpRequest.execute();
            try {
                TopicParser topicParser = new TopicParser();
                ItemList arrayField = topicParser.parseArrayField(str, "returndata");
                itemList = arrayField;
            } catch (JsonDataException e) {
                e.printStackTrace();
            } finally {
                RequestHelper.releaseKey(getKey());
            }
        } else {
            RequestHelper.releaseKey(getKey());
        }
        // Null when cancelled beforehand or when parsing raised JsonDataException.
        return itemList;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
