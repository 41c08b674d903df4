/*
 * Turns one goods JSON object into an OrderRecord: parseItem delegates to parseGoods, which copies
 * price, name, ids, count and status, builds a sized image URL and fills two lists through helper
 * parsers. parseGoodsAttrs feeds each keyed attribute JSON string to a new GoodsAttrParser, and
 * parsePromotions reads the promotion array through CouponParser. Both helpers return null instead
 * of an empty list, so users of the record must handle null lists.
 */
package com.quarivo.f2c.mould.types;

import android.text.TextUtils;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.parser.CouponParser;
import com.quarivo.f2c.mould.parser.GoodsAttrParser;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsParser extends JsonParser {

    /**
     * value must be JSON object text; each non-empty string stored under a key returned by keysOf
     * becomes one parsed entity, added in the order keysOf returns the keys.
     */
    private ArrayList parseGoodsAttrs(String value) throws JsonDataException, JSONException {
        if (!TextUtils.isEmpty(value)) {
            JSONObject joa = new JSONObject(value);
            String[] ids = GoodsAttrParser.keysOf(joa);
            if (ids != null && ids.length > 0) {
                ArrayList goods = new ArrayList();
                for (String id : ids) {
                    String json = joa.optString(id);
                    if (!TextUtils.isEmpty(json)) {
                        GoodsAttrParser parser = new GoodsAttrParser();
                        goods.add(parser.parseEntity(json));
                    }
                }
                if (goods.size() > 0) {
                    return goods;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when the promotion key is missing or empty, or when the parsed list has no
     * items.
     */
    private ArrayList parsePromotions(JSONObject joa) throws JsonDataException {
        String promotions = joa.optString("promotion");
        if (!TextUtils.isEmpty(promotions)) {
            CouponParser parser = new CouponParser();
            ArrayList items = parser.parseArrayField(promotions, "promotion");
            if (items.size() > 0) {
                return items;
            }
        }

        return null;
    }

	protected OrderRecord parseGoods(JSONObject obj) throws JsonDataException, JSONException{
		OrderRecord order = new OrderRecord();

       // Missing prices default to 0.
       order.price = obj.optDouble("price", 0);
       order.promotionPrice = obj.optDouble("promotionPrice", 0);
       order.name = obj.optString("name");
       order.shopId = obj.optString("shop_id");
       order.goodsId = obj.optString("goodsId");
       order.type = 0;
       // Status 4 marks the line unavailable; any other value, including a missing status, which
       // optInt reads as 0, leaves it available.
       order.unavailable = obj.optInt("status") == 4;
       // willBuyNumber, when present, wins over shopingcart_number even if its value is 0.
       if(obj.has("willBuyNumber")) {
           order.count = obj.optInt("willBuyNumber");
       }else {
           order.count = obj.optInt("shopingcart_number");
       }
        // A missing bondedId becomes 0.
        order.bondedId = obj.optInt("bondedId");

       String goodsAttr = obj.optString("goodsAttr");
       // A JSON null comes back from optString as the text "null" and is skipped here; a missing
       // key gives an empty string, for which parseGoodsAttrs returns null.
       if (!goodsAttr.equals("null")) {
           order.discounts = this.parseGoodsAttrs(goodsAttr);
       }

       // imgKey is preferred; goodsSeriesImg is used only when imgKey is missing or empty.
       String img = obj.optString("imgKey");
       if(TextUtils.isEmpty(img)) {
           img = obj.optString("goodsSeriesImg");
       }
       // The image key is first resolved against the configured image base URL, and the 100 by 100
       // size suffix is then appended to that resolved URL.
       order.imageUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, img);
       order.imageUrl = ApiRequestBuilder.appendSizeSuffix(order.imageUrl, 100, 100);
       order.goodsSeriesId = obj.optString("goodsSeriesId");
       // entries gets the parsed promotion list, or null when there is none.
       order.entries = this.parsePromotions(obj);

		return order;
	}

	/**
	 * Overrides the base parser's per-item hook and only delegates to parseGoods.
	 */
	@Override
	protected Entity parseItem(JSONObject obj) throws JsonDataException, JSONException {
		return parseGoods(obj);
	}

}
