/*
 * Loads text from rp.url, stops early on cancellation, and wraps the body, parsed as a JSONObject,
 * in an Extra. applyResult stores the Extra, or null, and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class JsonHolderNoCheckTask extends RequestTask {
    final Context context;
    JsonHolderNoCheckTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        Extra extra = null;
        // Because the fetch also sits inside this try, an exception from loading is printed and
        // yields null, just like a parse failure.
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // Cancellation returns null before parsing, and the finally still releases the key.
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();      // json
            extra = new Extra();
            extra.json = new JSONObject(buf);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
        // Reached only when parsing succeeded, so extra.json is set.
        return extra;
    }

    @Override
    public void applyResult(Entity result, RequestParams rp) {
        rp.result = result;
        rp.deliver();
    }
}
