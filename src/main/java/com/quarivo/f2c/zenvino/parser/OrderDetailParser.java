/*
 * Builds an Order from an order detail response. parseOrderDetail checks the status code, descends
 * into "returndata" and reads "address" with AddressParser at that level. It then descends into
 * "ordertail" when present and passes that object to parseOrder. parseOrder copies the scalar
 * fields, gets goods data from parseGoodsInfo or else parseAttrList, reads the buyer through
 * UserParser and builds its own address, which parseOrderDetail replaces. Money fields go through
 * DecimalUtils.divide2 with 100 and 2, and absent amounts count as 0.
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.AddressParser;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailParser extends JsonParser {
    
    /**
     * Copies "goodsAttrInfo" entries into ItemKey pairs, name into shopId and attr_value into
     * goodsId. Any failure, such as a non-object element, is printed and leaves ret.attrs
     * unset.
     */
    private void parseAttributes(GoodsInfo ret, JSONObject obj) {
        JSONArray jsonAttrs = obj.optJSONArray("goodsAttrInfo");
        if (jsonAttrs != null) {
            int len = jsonAttrs.length();
            if (len > 0) {
                try {
                    ArrayList<ItemKey> attributes = null;
                    if (null == attributes) {
                        attributes = new ArrayList<ItemKey>();
                    }
                    for (int i = 0; i < len; i++) {
                        JSONObject item = (JSONObject) jsonAttrs.get(i);
                        ItemKey sa = new ItemKey();
                        sa.shopId = item.optString("name");
                        sa.goodsId = item.optString("attr_value");
                        attributes.add(sa);
                    }
                    // The list is stored only after every element is read, so a failure part way
                    // through leaves attrs unset rather than partly filled.
                    ret.attrs = attributes;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private Order parseOrder(JSONObject obj) throws JsonDataException, JSONException {
        Order ret = new Order();
        ret.addressId = obj.optString("addressId");
        ret.deposit = DecimalUtils.divide2(obj.optDouble("deposit", 0), 100, 2);
        ret.depositTime = obj.optLong("depositTime");
        ret.eventId = obj.optString("eventId");
        // Several keys land in fields with other names: expressCompasyName goes to note,
        // reviewTime to finishTime, limitCount to count and limitStart to quantity. Keys are read
        // exactly as spelled.
        ret.expressCompanyId = obj.optString("expressCompasyId");
        ret.expressNo = obj.optString("expressNo");
        ret.note = obj.optString("expressCompasyName");
        ret.freight = obj.optString("freight");
        ret.goodsId = obj.optString("goodsId");
        ret.invoice = obj.optBoolean("invoice");
        ret.orderNo = obj.optString("orderNo");
        ret.receiTime = obj.optLong("receiTime");
        ret.sendTime = obj.optLong("sendTime");
        ret.finishTime = obj.optLong("reviewTime");
        ret.status = obj.optInt("status");
        ret.tail = obj.optString("tail");
        ret.tailTime = obj.optLong("tailTime");
        ret.userId = obj.optString("userId");
        ret.userName = obj.optString("userName");
        String facurl = obj.optString("faceUrl");
        if (!TextUtils.isEmpty(facurl)) {
            // No size suffix is appended and the URL is stored in remark; an empty key leaves
            // remark unset.
            ret.remark = AppConfig.imageBaseUrl + facurl;
        }
        ret.createTime = obj.optLong("createTime");
        ret.count = obj.optInt("limitCount");
        ret.quantity = obj.optInt("limitStart");
        ret.totalPrice = DecimalUtils.divide2(obj.optDouble("totalMoney", 0), 100, 2);
        ret.goodsInfo = parseGoodsInfo(obj);
        // parseGoodsInfo returns null when "goodsInfo" is not an object, and parseAttrList returns
        // null when "attrList" is not an array, so goodsInfo can end up null.
        if(ret.goodsInfo == null){
        	ret.goodsInfo = parseAttrList(obj);
        }
        
        if (obj.has("userInfo")) {
            JSONObject js = obj.getJSONObject("userInfo");

            UserParser up = new UserParser();
            UserDetail userinfo = (UserDetail) up.parseChecked(js);
            // Order matters here: id first takes the parsed sessionId, and only then is sessionId
            // replaced by the order number. Swapping the lines would make id equal orderNo.
            userinfo.id = userinfo.sessionId;
            ret.userDetail = userinfo;
            ret.userDetail.sessionId = obj.optString("orderNo");
        }

        // goodsNum is stored in version, and isHasScore in refunded.
        ret.version = obj.optInt("goodsNum");

        ret.refunded = obj.optBoolean("isHasScore");
        // A new Address is always attached here and filled from snake_case keys when "address"
        // exists. parseOrderDetail later overwrites ret.address with its own result, which may be
        // null.
        ret.address = new Address();
        if (obj.has("address")) {
            JSONObject js = obj.getJSONObject("address");

            ret.address.cityName = js.optString("city_name");
            ret.address.areaId = js.optInt("area_id");
            ret.address.provinceId = js.optInt("province_id");
            ret.address.status = js.optInt("status");
            ret.address.consignee = js.optString("consignee");
            ret.address.tel = js.optString("tel");
            ret.address.phone = js.optString("phone");
            ret.address.zipcode = js.optString("zipcode");
            ret.address.isDefault = js.optInt("is_default");
            ret.address.id = js.optString("id");
            ret.address.cityId = js.optInt("city_id");
            ret.address.provinceName = js.optString("province_name");
            ret.address.address = js.optString("address");
            ret.address.areaName = js.optString("area_name");
            ret.address.userId = js.optString("user_id");

        }

        return ret;
    }
    
    /**
     * Returns null when "goodsInfo" is absent or not an object, which makes parseOrder fall back
     * to parseAttrList.
     */
    private GoodsInfo parseGoodsInfo(JSONObject obj) {
        GoodsInfo ret = new GoodsInfo();
        JSONObject jsonInfo = obj.optJSONObject("goodsInfo");
        if (jsonInfo != null) {
            ret.id = jsonInfo.optString("goodsId");
            ret.goodsName = jsonInfo.optString("goodsName");
            // "goodsNum" takes precedence over "goods_num"; with neither key present, goodsNum
            // stays unset.
            if (jsonInfo.has("goodsNum")) {
                ret.goodsNum = jsonInfo.optString("goodsNum");
            }else{
                if (jsonInfo.has("goods_num")) {
                    ret.goodsNum = jsonInfo.optString("goods_num");
                }
            }
            
            String img = jsonInfo.optString("goodsImgKey");

            if (!TextUtils.isEmpty(img)) {
                ret.imageUrl = AppConfig.imageBaseUrl + img;
            }

            ret.unitPrice = DecimalUtils.divide2(jsonInfo.optDouble("price", 0), 100, 2);
            // count reads the same "goodsNum" key as an int, so "3" gives 3, while a value found
            // only under "goods_num" leaves count at 0.
            ret.count = jsonInfo.optInt("goodsNum");
            ret.price = DecimalUtils.divide2(jsonInfo.optDouble("goodsSumPrice", 0), 100, 2);

            parseAttributes(ret, jsonInfo);
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Reads "attrList" from the order object itself, putting attrName into shopId and attrValue
     * into goodsId. An empty array still yields a GoodsInfo holding only goodsNum.
     */
    private GoodsInfo parseAttrList(JSONObject obj) {
        JSONArray jsonAttrs = obj.optJSONArray("attrList");
        GoodsInfo ret = null;
        if (jsonAttrs != null) {
            ret = new GoodsInfo();
            if(obj.has("goodsNum")){
                ret.goodsNum = obj.optString("goodsNum");
            }else{
                if(obj.has("goods_num")){
                    ret.goodsNum = obj.optString("goods_num");
                }
            }
            int len = jsonAttrs.length();
            if (len > 0) {
                try {
                    ArrayList<ItemKey> attributes = null;
                    if (null == attributes) {
                        attributes = new ArrayList<ItemKey>();
                    }
                    for (int i = 0; i < len; i++) {
                        JSONObject item = (JSONObject) jsonAttrs.get(i);
                        ItemKey sa = new ItemKey();
                        sa.shopId = item.optString("attrName");
                        sa.goodsId = item.optString("attrValue");
                        attributes.add(sa);
                    }
                    ret.attrs = attributes;

                } catch (Exception e) {
                    // A failing element, such as one that fails the cast, is printed and leaves
                    // attrs unset, while goodsNum stays set.
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }


    protected Order parseOrderDetail(JSONObject obj) throws JsonDataException, JSONException {
        Order ret = null;

        if (obj.has("status")) {
            JSONObject status = obj.optJSONObject("status");
            if (status != null) {
                // getInt throws JSONException when the status object has no numeric "code". A
                // non-zero code returns null, and a missing or non-object "status" skips the
                // check.
                int code = status.getInt("code");
                if (code != 0) {
                    return ret;
                }
            }
        }
        if (obj.has("returndata")) {
            // A "returndata" that is not an object throws JSONException; without it, the top-level
            // object is read directly.
            obj = obj.getJSONObject("returndata");
        }

        Address address = null;
        // The address is read before descending into "ordertail", so it comes from the returndata
        // level, not from the order tail.
        if (obj.has("address")) {
            JSONObject js = obj.getJSONObject("address");

            AddressParser ap = new AddressParser();

            address = (Address) ap.parseChecked(js);
        }
        obj = obj.has("ordertail") ? obj.getJSONObject("ordertail") : obj;
        ret = parseOrder(obj);
        // This replaces the address that parseOrder built, so ret.address is null when this level
        // has no "address".
        ret.address = address;
        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException, JSONException {
        return parseOrderDetail(object);
    }

}
