/*
 * Loads text from rp.url, decrypts it when the response reports itself as encrypted, and parses it
 * with OrderBatchParser into an ItemInfo. applyResult then stores that entity, or null, on the
 * same RequestParams and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.OrderBatchParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.ui.utils.StringUtils;

final class CiDecodingTask extends RequestTask {
    final Context context;
    CiDecodingTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // A cancelled task returns null before decoding, and the finally block still releases
            // the key.
            if (isCancelled()) return null;
            String buf = hr.isEncrypted() ? StringUtils.decryptServerText((String) hr.getResult()) : (String) hr.getResult();
            OrderBatchParser op = new OrderBatchParser();
            // A JsonDataException is printed and the method returns null.
            return (ItemInfo) op.parseEntity(buf);

        } catch (JsonDataException e) {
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
