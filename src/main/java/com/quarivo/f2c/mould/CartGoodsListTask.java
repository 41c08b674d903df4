/*
 * Fetches params.url as text and parses the cart goods from its "data" array with CartGoodsParser.
 * It returns null when cancelled, when the body is null, or when parsing throws JsonDataException,
 * and the key is released on every path through the try.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.CartGoodsParser;
import com.quarivo.f2c.mould.types.Entity;

final class CartGoodsListTask extends RequestTask {
    final Context context;
    CartGoodsListTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // Inside the try, so a cancelled task still reaches the finally and releases its key.
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            // Only null is rejected, so an empty string still reaches the parser.
            if (null == buf) return null;

            CartGoodsParser dp = new CartGoodsParser();
            // Only the "data" array of the body becomes the result. Only JsonDataException is
            // caught, so other errors leave after the key is released.
            return dp.parseArrayField(buf, "data");

        } catch (JsonDataException e) {
            // The error is only logged; control falls through to the null return below.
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
