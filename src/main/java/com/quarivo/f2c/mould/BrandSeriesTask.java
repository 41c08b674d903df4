/*
 * Fetches params.url as text with load, wraps the body as a JSON object in an Extra, and releases
 * the request key whether or not parsing works. applyResult stores the Extra or null on params and
 * delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class BrandSeriesTask extends RequestTask {
    final Context context;
    BrandSeriesTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
        hr.load(rp.url);
        // The body is read with getResult right after load, with no cancel check between the two
        // calls.
        String buf = (String) hr.getResult();
        Extra extra = null;
        try {
            extra = new Extra();
            // Null or malformed text throws here, and the catch returns null instead of an Extra
            // without json.
            extra.json = new JSONObject(buf);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure path, so the key is released whether an
            // Extra is returned or null.
            RequestHelper.releaseKey(getKey());
        }
        return extra;
    }

    @Override
    public void applyResult(Entity result, RequestParams rp) {
        // Receivers see a failed parse as a null result.
        rp.result = result;
        rp.deliver();
    }
}
