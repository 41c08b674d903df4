/*
 * Fetches a URL as text and wraps the whole reply, parsed as a JSONObject, in an Extra.
 * applyResult stores that Extra, or null, on the params and calls deliver(). The key is released
 * after parsing in a finally block, or in the else branch if the task was cancelled before
 * sending.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class MouldRawTask extends RequestTask {
    final Context context;

    MouldRawTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        Extra extra = null;
        // When cancelled, null is returned and the key is released at once.
        if (!isCancelled()) {
            String str = (String) httpRequest.execute();
            try {
                Extra extra2 = new Extra();
                // A reply that is not a JSON object throws here, the catch logs it, and extra
                // stays null because the assignment below is skipped.
                extra2.json = new JSONObject(str);
                extra = extra2;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                RequestHelper.releaseKey(getKey());
            }
        } else {
            RequestHelper.releaseKey(getKey());
        }
        // Null when cancelled before the request or when parsing failed; otherwise an Extra
        // holding the full reply.
        return extra;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
