/*
 * Fetches a URL as text and parses the whole reply with UserParser into a ProductBundle.
 * applyResult stores that bundle, or null, on the params and calls deliver(). The key is released
 * in the finally block after parsing, or in the else branch when the task was cancelled before the
 * request.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.UserParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ProductBundle;

final class ProEmptyViewClickListener extends RequestTask {
    /**
     * Passed to the HttpRequest created in request().
     */
    final Context context;

    ProEmptyViewClickListener(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
        httpRequest.setUrl(params.url);
        ProductBundle productBundle = null;
        // When cancelled, null is returned and the key is released without running the request.
        if (!isCancelled()) {
            // Cancellation is checked only once, before this call; a cancel during the fetch does
            // not stop parsing.
            String str = (String) httpRequest.execute();
            try {
                UserParser userParser = new UserParser();
                // If UserParser returns something other than a ProductBundle, the cast throws
                // ClassCastException, which the catch below logs, leaving the result null.
                ProductBundle entity = (ProductBundle) userParser.parseEntity(str);
                productBundle = entity;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                RequestHelper.releaseKey(getKey());
            }
        } else {
            RequestHelper.releaseKey(getKey());
        }
        // Null when the task was cancelled first or when parsing or the cast failed.
        return productBundle;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }
}
