/*
 * Parses a goods detail response into a GoodsDetail. The status is read first, and a non-zero code
 * stops parsing. Otherwise the "returndata" object supplies the scalar fields, the goods list via
 * GoodsListItemParser, the attribute labels via parseAttrs and the image URLs built from "imgArr".
 */
package com.quarivo.f2c.zenvino.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.Labels;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailParser extends JsonParser {
    
    /**
     * Returns null when "attr" is absent. Otherwise it returns a list with one Labels entry per
     * object element, skipping elements that are not objects.
     */
    private ArrayList parseAttrs(JSONObject obj) {
        ArrayList ret = null;
        if (obj.has("attr")) {
            JSONArray anArray = obj.optJSONArray("attr");
            ret = new ArrayList(2);
            int len = anArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = anArray.optJSONObject(i);
                if (jsonObject != null) {
                    Labels label = new Labels();
                    label.key = jsonObject.optString("attrId");
                    label.value = jsonObject.optString("attrName");

                    String values = jsonObject.optString("attrVal").trim();
                    // The value is taken from "attrVal", falling back to "attrValue" when that is
                    // empty.
                    if (TextUtils.isEmpty(values))
                        values = jsonObject.optString("attrValue").trim();
                    // A bracketed value loses its first and last characters and is split on
                    // commas, so "[red,blue]" gives {"red", "blue"}; any other value, including
                    // "", becomes a one-item array.
                    if (values.startsWith("[")) {
                        label.values = values.substring(1, values.length() - 1).split(
                                ",");
                    } else {
                        label.values = new String[] {values };
                    }
                    
                    ret.add(label);
                }
            }
        }
        
        return ret;
    }
    
    private ItemList parseGoods(JSONObject obj) throws JsonDataException {
        ItemList goods = null;
        // The goods list is parsed only when "goodsArr" exists and its string form is not empty;
        // otherwise goods stays null.
        if (obj.has("goodsArr") && !TextUtils.isEmpty(obj.optString("goodsArr"))) {
            JSONArray goodsJson = obj.optJSONArray("goodsArr");
            GoodsListItemParser p = new GoodsListItemParser();
            goods = p.parseList(goodsJson);
        }
        
        return goods;
    }
    
    protected GoodsDetail parseGoodsDetail(JSONObject obj) throws JsonDataException, JSONException {
        GoodsDetail ret = new GoodsDetail();

        StatusParser sp = new StatusParser();
        ret.status = (Status) sp.parseChecked(obj);
        // A non-zero code returns a GoodsDetail that holds only the status.
        if (ret.status.code != 0) {
            return ret;
        }
        
        if (obj.has("returndata")) {
            JSONObject returndata = obj.getJSONObject("returndata");
            ret.myWant = returndata.optInt("myWant") == 1;
            ret.uploadLocation = returndata.optString("uploadLocation");
            ret.goodsName = returndata.optString("goodsName");
            ret.adSpeech = returndata.optString("adSpeech");
            // An absent avgPrice counts as 0. The value goes through DecimalUtils.divide2 with 100
            // and 2, and the result is formatted by DecimalUtils.formatMoney.
            ret.avgPrice = DecimalUtils.formatMoney(Double.valueOf(DecimalUtils.divide2(returndata.optDouble(
                    "avgPrice", 0), 100, 2)));
            ret.categoryId = returndata.optString("categoryId");
            ret.restrictions = returndata.optInt("restrictions");
            ret.salesStatus = returndata.optInt("salesStatus");
            ret.goods = parseGoods(returndata);
            ret.attrs = parseAttrs(returndata);

            JSONArray imgArr = returndata.optJSONArray("imgArr");
            if (imgArr != null) {
                int imageCount = imgArr.length();
                if (imageCount > 0) {
                    String[] images = new String[imageCount];
                    for (int i = 0; i < imageCount; i++) {
                        // Each element must be a JSONObject, or the cast throws
                        // ClassCastException; its "imgKey" becomes imageBaseUrl + key +
                        // "-300-300".
                        JSONObject jsonObject = (JSONObject) imgArr.get(i);
                        images[i] = AppConfig.imageBaseUrl
                                + jsonObject.optString("imgKey") + "-300-300";
                    }
                    ret.images = images;
                }
            }
        } else {
            // Without "returndata" the result is null, even though the status was parsed.
            ret = null;
        }

        return ret;
    }
    
    @Override
    protected Entity parseItem(JSONObject object) throws JsonDataException, JSONException {
        return parseGoodsDetail(object);
    }

}
