/*
 * Loads text from rp.url and parses the array under the "data" field with CartGoodsParser.
 * applyResult stores the resulting entity, or null, on the RequestParams and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.text.TextUtils;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.CartGoodsParser;
import com.quarivo.f2c.mould.types.Entity;

final class DataListOrEmptyTask extends RequestTask {
    final Context context;
    DataListOrEmptyTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // Cancellation and an empty or null body both return null before parsing, and the
            // finally still releases the key.
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            if (TextUtils.isEmpty(buf)) return null;

            CartGoodsParser dp = new CartGoodsParser();
            // Any exception from loading or parsing is printed and yields null.
            return dp.parseArrayField(buf, "data");

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            RequestHelper.releaseKey(getKey());
        }
        return null;
    }

    @Override
    public void applyResult(Entity result, RequestParams rp) {
        rp.result = result;
        rp.deliver();
    }
}
