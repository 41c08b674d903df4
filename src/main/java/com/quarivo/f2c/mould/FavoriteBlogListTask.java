/*
 * Fetches params.url as text, records its top-level hasMore flag on params, and returns the
 * "returndata" array as parsed by ActivityPostParser, or null on cancellation or any error. The
 * key is released on every path through the try.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.ActivityPostParser;
import com.quarivo.f2c.net.HttpRequest;

import org.json.JSONObject;

/**
 * Reads the hasMore flag from the top level and parses the "returndata" array with
 * ActivityPostParser.
 */
final class FavoriteBlogListTask extends RequestTask {
    final Context context;

    FavoriteBlogListTask(String id, RequestParams params, Context context) {
        super(id, params);
        this.context = context;
    }

    @Override
    public com.quarivo.f2c.mould.types.Entity request(RequestParams params) {
        String content;
        try {
            HttpRequest http = new HttpRequest(context, HttpRequest.MODE_TEXT);
            http.setUrl(params.url);
            // Inside the try, so the finally releases the key even for a cancelled task.
            if (isCancelled())
                return null;
            content = (String) http.getResponse();
            JSONObject json = new JSONObject(content);
            // optBoolean gives false when the key is missing or not boolean.
            boolean hasMore = json.optBoolean("hasMore");
            // Stored on params before parsing, so the flag is set even if the array parse then
            // fails.
            params.setParam("hasMore", hasMore);
            // The parser is given the raw text again rather than the JSONObject built above.
            return new ActivityPostParser().parseArrayField(content, "returndata");
        } catch (Exception e) {
            // Any failure, from an unparsable body to a parser error, falls through to the null
            // return.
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
