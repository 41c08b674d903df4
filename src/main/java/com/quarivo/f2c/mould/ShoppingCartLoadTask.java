/*
 * Loads text from rp.url, parses it with GoodsIdsParser into an AddressInfo, and writes the
 * caller's "shoppingcartId" param into its province field. applyResult then stores that entity, or
 * null, on the RequestParams and delivers it.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.GoodsIdsParser;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.mould.types.Entity;

final class ShoppingCartLoadTask extends RequestTask {
    final Context context;
    ShoppingCartLoadTask(String key, RequestParams rp, Context context) {
        super(key, rp); this.context = context;
    }

    @Override
    public Entity request(RequestParams rp) {
        try {
            HttpRequest hr = new HttpRequest(context, HttpRequest.MODE_TEXT);
            hr.load(rp.url);
            // A cancelled task returns null before parsing, and the finally still releases the
            // key.
            if (isCancelled()) return null;
            String buf = (String) hr.getResult();
            GoodsIdsParser op = new GoodsIdsParser();
            AddressInfo entity = (AddressInfo) op.parseEntity(buf);
            // The cart id travels back on the result, so a receiver can match the response to the
            // cart it asked about.
            entity.province = (String) rp.getParam("shoppingcartId");
            return entity;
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
