/*
 * Fetches a URL as text and builds two lists from the reply: LabelValue entries from the top-level
 * "extArr_01" array via OrderInfoParser, and ShopInfo entries from the "order" array inside "data"
 * via OrderDetailParser. mergeOrderInfo then copies each entry's value onto the shops whose id
 * equals its label, and the shop list is returned. applyResult stores it on the params and calls
 * deliver(). The finally block releases the key on every path.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parse.order.OrderDetailParser;
import com.quarivo.f2c.mould.parse.order.OrderInfoParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.ref.LabelValue;
import com.quarivo.f2c.mould.types.ref.ShopInfo;

import org.json.JSONObject;

final class MouldOrderMergeTask extends RequestTask {
    final Context context;

    MouldOrderMergeTask(String key, RequestParams params, Context context) {
        super(key, params);
        this.context = context;
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public Entity request(RequestParams params) {
        try {
            HttpRequest httpRequest = new HttpRequest(this.context, HttpRequest.MODE_TEXT);
            httpRequest.setUrl(params.url);
            if (isCancelled()) {
                return null;
            }
            String jsonString = (String) httpRequest.execute();
            // optJSONObject yields null when "data" is missing or not an object; the toString()
            // call further down then throws NullPointerException, which the catch turns into a
            // null result.
            JSONObject jsonObject = new JSONObject(jsonString).optJSONObject("data");
            OrderInfoParser orderInfoParser = new OrderInfoParser();
            // This list is read from the top level of the raw body, not from inside "data".
            ItemList orderInfoList = orderInfoParser.parseArrayField(jsonString, "extArr_01");
            OrderDetailParser orderDetailParser = new OrderDetailParser();
            // Shops come from the "order" array inside "data", so "data" is serialised back to
            // text for the parser.
            ItemList shopList = orderDetailParser.parseArrayField(jsonObject.toString(), "order");
            mergeOrderInfo(shopList, orderInfoList);
            return shopList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            RequestHelper.releaseKey(getKey());
        }
    }

    @Override // com.quarivo.f2c.mould.RequestTask
    public void applyResult(Entity value, RequestParams params) {
        params.result = value;
        params.deliver();
    }

    // copies the value of each order info onto every shop whose id matches its label
    private void mergeOrderInfo(ItemList shopList, ItemList orderInfoList) {
        // Each order info is compared with every shop, so the work is size(infos) times
        // size(shops). When two infos share a label, the later one wins: with shops "7" and "8"
        // and infos ("7","a") then ("7","b"), shop 7 ends with info "b" and shop 8 is left
        // unchanged.
        for (int i = 0; i < orderInfoList.size(); i++) {
            for (int j = 0; j < shopList.size(); j++) {
                ShopInfo shopInfo = (ShopInfo) shopList.get(j);
                LabelValue orderInfo = (LabelValue) orderInfoList.get(i);
                // A shop with a null id throws NullPointerException here, which propagates to the
                // catch in request() and makes the whole result null.
                if (shopInfo.id.equals(orderInfo.label)) {
                    ((ShopInfo) shopList.get(j)).info = ((LabelValue) orderInfoList.get(i)).value;
                }
            }
        }
    }
}
