/*
 * Maps one goods-attribute object to an ItemKey, as this parser's parseItem.
 */
package com.quarivo.f2c.mould.parser;

import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemKey;

import org.json.JSONObject;

public class GoodsAttrParser extends JsonParser {
    
    public ItemKey parseGoodsAttr(JSONObject obj) {
        ItemKey itemAttr = new ItemKey();

        itemAttr.goodsAttrId = obj.optString("goods_attr_id");
        itemAttr.valueId = obj.optString("goods_attr_value_id");
        // Only 1 gives true; a missing key or any other value gives false.
        itemAttr.needImg = obj.optInt("need_img") == 1 ? true : false;
        itemAttr.shopId = obj.optString("name");
        // The same "value" string is stored in both goodsId and value.
        itemAttr.goodsId = itemAttr.value = obj.optString("value");
        
        return itemAttr;
    }

    @Override
    public Entity parseItem(JSONObject json) {
        return parseGoodsAttr(json);
    }

}
