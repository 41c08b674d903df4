/*
 * Queued by HomeRequester.getShopDataV2, it requests p.url and returns the reply's "returndata"
 * object inside an Extra. It returns null if the task was cancelled first or anything throws, and
 * the key is freed in every case. applyResult sets p.result and calls deliver.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

final class ShopDataV2Task extends RequestTask {
    final Context context;

    ShopDataV2Task(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    @Override
    public Entity request(final RequestParams p) {
        try {

            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(p.url);

            if (isCancelled()) {
                return null;
            }

            String s = (String) request.execute();
            // A reply without a "returndata" object still gives an Extra, whose json is then null,
            // rather than a null result.
            JSONObject jsonObject = new JSONObject(s);
            Extra e = new Extra();
            e.json = jsonObject.optJSONObject("returndata");
            return e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return null;
    }

    @Override
    public void applyResult(final Entity o, final RequestParams p) {
        p.result = o;
        p.deliver();
    }
}
