/*
 * Turns an order JSON object into an Order. parseOrder reads the flat fields and scales money
 * amounts through DecimalUtils.divide2 with 100 and 2. It then calls parseGoodsInfo,
 * parseBuyerInfo and, when an address key exists, parseAddress; parseGoodsInfo in turn calls
 * parseGoodsAttrs. Image keys become URLs by prefixing AppConfig.imageBaseUrl, and helpers return
 * null for absent sub-objects, which leaves the matching Order field null.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser extends JsonParser {

    /**
     * Maps each goodsAttrInfo element into an ItemKey, with name going into shopId and attr_value
     * into goodsId. The list is assigned only after the whole loop, so a non-object element throws
     * ClassCastException, which is caught and printed, and attrs is left unset; a missing or empty
     * array also leaves it unset.
     */
    private void parseGoodsAttrs(GoodsInfo inputItem, JSONObject input) {
        JSONArray attrs = input.optJSONArray("goodsAttrInfo");
        if (attrs != null) {
            int count = attrs.length();
            if (count > 0) {
                try {
                    ArrayList<ItemKey> list = null;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    for (int i = 0; i < count; i++) {
                        JSONObject row = (JSONObject) attrs.get(i);
                        ItemKey key = new ItemKey();
                        key.shopId = row.optString("name");
                        key.goodsId = row.optString("attr_value");
                        list.add(key);
                    }
                    inputItem.attrs = list;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null unless address is an object with an orderAddress key whose value parses as
     * JSON. The orderAddress value is read as a string and parsed again as a JSONObject, and only
     * consignee is copied from it.
     */
    private Address parseAddress(JSONObject input) {
        Address outputAddress = new Address();
        JSONObject addrObj = input.optJSONObject("address");
        if (addrObj != null && addrObj.has("orderAddress")) {
            String str = addrObj.optString("orderAddress");
            try {
                JSONObject json = new JSONObject(str);
                if (json != null) {
                    outputAddress.consignee = json.optString("consignee");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return outputAddress;
    }

    /**
     * Returns null when userInfo is absent. faceUrl is prefixed only when it is non-empty, so a
     * missing key leaves it null rather than the bare base URL.
     */
    private UserDetail parseBuyerInfo(JSONObject input) {
        JSONObject buyerObj = input.optJSONObject("userInfo");

        UserDetail outputBuyerInfo;

        if (buyerObj != null) {
            outputBuyerInfo = new UserDetail();

            String faceUrl = buyerObj.optString("faceUrl");
            if (!TextUtils.isEmpty(faceUrl)) {
                outputBuyerInfo.faceUrl = AppConfig.imageBaseUrl + faceUrl;
            }

            outputBuyerInfo.nickname = buyerObj.optString("nickname");
            outputBuyerInfo.id = buyerObj.optString("id");
        } else {
            outputBuyerInfo = null;
        }
        return outputBuyerInfo;
    }

    /**
     * Returns null without a goodsInfo object. goodsNum falls back to the goods_num key, but num
     * reads only goodsNum, so num is 0 when just goods_num is sent. unitPrice comes from price and
     * price from goodsSumPrice, each defaulting to 0.00 before scaling.
     */
    private GoodsInfo parseGoodsInfo(JSONObject input) {
        JSONObject goodsObj = input.optJSONObject("goodsInfo");

        GoodsInfo outputGoodsInfo;

        if (goodsObj != null) {
            outputGoodsInfo = new GoodsInfo();
            outputGoodsInfo.id = goodsObj.optString("goodsId");
            outputGoodsInfo.goodsName = goodsObj.optString("goodsName");
            if (goodsObj.has("goodsNum")) {
                outputGoodsInfo.goodsNum = goodsObj.optString("goodsNum");
            } else if (goodsObj.has("goods_num")) {
                outputGoodsInfo.goodsNum = goodsObj.optString("goods_num");
            }

            String imageUrl = goodsObj.optString("goodsImgKey");
            if (!TextUtils.isEmpty(imageUrl)) {
                outputGoodsInfo.imageUrl = AppConfig.imageBaseUrl + imageUrl;
            }

            outputGoodsInfo.unitPrice = DecimalUtils.divide2(goodsObj.optDouble("price", 0.00), 100, 2);
            outputGoodsInfo.num = goodsObj.optInt("goodsNum");
            outputGoodsInfo.price = DecimalUtils.divide2(goodsObj.optDouble("goodsSumPrice", 0.00), 100, 2);

            parseGoodsAttrs(outputGoodsInfo, goodsObj);

        } else {
            outputGoodsInfo = null;
        }

        return outputGoodsInfo;
    }

    /**
     * Returns null for null input; keys missing from the JSON leave empty strings, 0 or false
     * through the opt getters.
     */
    protected Order parseOrder(JSONObject json) {
        if (json == null) {
            return null;
        }

        Order order = new Order();

        order.addressId = json.optString("addressId");
        order.deposit = DecimalUtils.divide2(json.optDouble("deposit", 0.00), 100, 2);
        order.depositTime = json.optLong("depositTime");
        order.eventId = json.optString("eventId");
        order.expressCompanyId = json.optString("expressCompasyId");
        order.expressNo = json.optString("expressNo");
        order.freight = json.optString("freight");
        order.goodsId = json.optString("goodsId");
        order.invoice = json.optBoolean("invoice");
        order.orderNo = json.optString("orderNo");
        order.receiTime = json.optLong("receiTime");
        order.sendTime = json.optLong("sendTime");
        order.status = json.optInt("status");
        // The scaled double is concatenated into a string, so a result of 12.0 becomes "12.0", not
        // "12.00".
        order.tail = "" + DecimalUtils.divide2(json.optDouble("tail", 0.00), 100, 2);
        order.tailTime = json.optLong("tailTime");
        order.userId = json.optString("userId");
        order.createTime = json.optLong("createTime");
        order.totalPrice = DecimalUtils.divide2(json.optDouble("totalMoney", 0.00), 100, 2);
        order.userName = json.optString("userName");
        order.goodsInfo = parseGoodsInfo(json);
        order.userDetail = parseBuyerInfo(json);
        // parseBuyerInfo can return null, so the order number is copied into sessionId only when a
        // buyer was parsed.
        if (order.userDetail != null) {
            order.userDetail.sessionId = order.orderNo;
        }
        // parseAddress also returns null when the key is missing; this check only skips the call.
        if (json.has("address")) {
            order.address = parseAddress(json);
        }

        return order;
    }

    @Override
    protected Entity parseItem(JSONObject json) {
        return parseOrder(json);
    }

}
