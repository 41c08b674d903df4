/*
 * Loads text from rp.url and parses it with OrderBatchParser into an ItemInfo, with no cancel
 * check and no decryption. applyResult stores the entity, or null, on the RequestParams and
 * delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.OrderBatchParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemInfo;

final class CiResultTask extends RequestTask {
    final Context context;
    CiResultTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
        hr.load(rp.url);
        String buf = (String) hr.getResult();
        // Any exception from parsing or from the ItemInfo cast is printed and yields null, and the
        // key is released either way.
        try {
            OrderBatchParser op = new OrderBatchParser();
            return (ItemInfo) op.parseEntity(buf);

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
