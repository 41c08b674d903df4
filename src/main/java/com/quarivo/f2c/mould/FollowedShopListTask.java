/*
 * Fetches params.url as text and parses its "data" array with FollowedShopParser. It returns null
 * when cancelled, when the body is null, or on any exception; the request key is released in every
 * case, and applyResult delivers the outcome through params.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.FollowedShopParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "data" array with FollowedShopParser after checking that the body is JSON.
 */
final class FollowedShopListTask extends RequestTask {
    final Context context;

    FollowedShopListTask(String id, RequestParams p, Context context) {
        super(id, p);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // The check runs before getResponse is called and inside the try, so cancelling still
            // releases the key.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            // A null body returns null here; the finally block still releases the key.
            if (content == null) {
                return null;
            }
            // throws JSONException if the response is not valid JSON
            new JSONObject(content);
            // The JSONObject built above is discarded; the parser works from the raw text.
            return new FollowedShopParser().parseArrayField(content, "data");
        } catch (JSONException e) {
            e.printStackTrace();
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
