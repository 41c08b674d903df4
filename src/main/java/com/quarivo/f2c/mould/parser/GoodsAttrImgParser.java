/*
 * Maps one goods-attribute object to an ItemKey, adding an image URL only when its "needImg" value
 * is 1 and an image path is present.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONObject;

/**
 * goodsId is read from "id" here, not from "goods_attr_value_id".
 */
public class GoodsAttrImgParser extends JsonParser {

    public ItemKey parseGoodsAttrImg(JSONObject obj) {
        ItemKey goodsItem = new ItemKey();

        goodsItem.goodsAttrId = obj.optString("goods_attr_id");
        goodsItem.goodsId = obj.optString("id");
        // Only the value 1 sets needImg; a missing key reads as 0 and gives false.
        goodsItem.needImg = obj.optInt("need_img") == 1 ? true : false;
        goodsItem.name = obj.optString("name");
        goodsItem.value = obj.optString("value");
        
        String img = obj.optString("img");
        if (obj.optInt("needImg") == 1 && !TextUtils.isEmpty(img)) {
            // The size suffix goes onto the relative path before the base URL is put in front.
            goodsItem.imgUrl = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(img, 200, 200);
        }
        return goodsItem;
    }

    @Override
    public Entity parseItem(JSONObject json) {
        return parseGoodsAttrImg(json);
    }

}
