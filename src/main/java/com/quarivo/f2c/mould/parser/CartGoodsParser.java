/*
 * Converts one cart or checkout line into an OrderRecord. parseGoods reads prices with fallbacks,
 * picks the shop id and quantity from alternative keys, and builds a 100x100 image URL. It fills
 * two lists from nested data: goods_attr, a JSON string whose values GoodsAttrParser parses one by
 * one, and promotions, parsed by GoodsPromotionParser. Both helpers return null rather than an
 * empty list, so discounts and entries are null whenever nothing applies.
 */
package com.quarivo.f2c.mould.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.json.JsonParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

public class CartGoodsParser extends JsonParser {

    /**
     * 解析商品属性，每个键对应一条属性
     */
    private ArrayList parseGoodsAttrs(String data) throws JsonDataException,
            JSONException {
        // Each key of the attribute object holds one encoded attribute; empty values are skipped,
        // and null is returned if none remain.
        if (!TextUtils.isEmpty(data)) {
            JSONObject json = new JSONObject(data);
            // keysOf may return null; both a null result and zero keys lead to the null return
            // below.
            String[] keys = GoodsAttrParser.keysOf(json);
            if (keys != null && keys.length > 0) {
                ArrayList attrs = new ArrayList();
                for (String key : keys) {
                    String content = json.optString(key);
                    if (!TextUtils.isEmpty(content)) {
                        // A fresh GoodsAttrParser is created for each value, and parseEntity
                        // receives that key's raw string.
                        GoodsAttrParser parser = new GoodsAttrParser();
                        attrs.add(parser.parseEntity(content));
                    }
                }
                if (attrs.size() > 0) {
                    return attrs;
                }
            }
        }
        return null;
    }

    private ArrayList parsePromotions(JSONObject json) throws JsonDataException {
        // optString gives an empty string for a missing key, which skips parsing and returns null.
        String data = json.optString("promotions");
        if (!TextUtils.isEmpty(data)) {
            // The whole promotions text is handed to parseArrayField along with the field name
            // "promotions".
            GoodsPromotionParser parser = new GoodsPromotionParser();
            // 商品参与活动列表
            ArrayList promotions = parser.parseArrayField(data, "promotions");
            // Returns null instead of an empty list so the empty and absent cases look the same.
            if (promotions.size() > 0) {
                return promotions;
            }
        }
        return null;
    }

    protected OrderRecord parseGoods(JSONObject json) throws JsonDataException,
            JSONException {
        OrderRecord kit = new OrderRecord();

        // 商品属性“价格”
        kit.price = json.optDouble("price", 0d);

        // 商品属性“促销价格”
        kit.promotionPrice = json.optDouble("promotion_price", 0d);
        // Falls back from promotion_price to discountPrice to price, so a real price of 0 is
        // treated as missing.
        if (kit.promotionPrice == 0d)
            kit.promotionPrice = json.optDouble("discountPrice", 0d);
        // Example: price 99, promotion_price 0 and no discountPrice give 0 after the second read,
        // so promotionPrice becomes 99.
        if (kit.promotionPrice == 0d)
            kit.promotionPrice = kit.price;

        // 当前库存
        kit.inventory = json.optInt("inventory");

        // 商品属性“数量”
        kit.number = json.optInt("number");

        kit.brandId = json.optString("brand_id");

        // 店铺名称
        kit.shopName = json.optString("shop_name");

        // SKU名称
        kit.name = json.optString("name");

        // 所属店铺ID
        String shopId = json.optString("shop_id");

        // 无店铺ID时使用购物车ID
        if (!TextUtils.isEmpty(shopId)) {
            kit.shopId = shopId;
        } else {
            kit.shopId = json.optString("shopingcart_id");
        }

        // 条目标识
        kit.id = json.optString("id");

        // 商品类型
        kit.kind = 0;

        // 商品是否在售
        kit.onSale = json.optInt("status") == 0x4;

        // The checkout field will_buy_number takes priority over the cart count.
        if (json.has("will_buy_number")) {
            // If will_buy_number is present but not numeric, optInt gives 0 and the cart count is
            // not consulted.
            kit.quantity = json.optInt("will_buy_number");
        } else {
            kit.quantity = json.optInt("shopingcart_number");
        }

        // 商品属性标记
        kit.discounts = parseGoodsAttrs(json.optString("goods_attr"));

        // 商品图片
        String subUrl = json.optString("img_key");
        // goodsSeriesImg is used when img_key is empty.
        if (TextUtils.isEmpty(subUrl)) {
            subUrl = json.optString("goodsSeriesImg");
        }
        // The chosen path, which may be empty when neither key is set, is resolved against the
        // image base.
        kit.imageUrl = ApiRequestBuilder.resolveUrl(AppConfig.imageBaseUrl, subUrl);

        // The size suffix goes on after the base is resolved, giving a 100x100 thumbnail.
        kit.imageUrl = ApiRequestBuilder.appendSizeSuffix(kit.imageUrl, 100, 100);

        kit.seriesId = json.optString("series_id");

        // entries is null when promotions is missing, empty or yields no items.
        kit.entries = parsePromotions(json);

        return kit;
    }

    @Override
    protected Entity parseItem(JSONObject json) throws JsonDataException,
            JSONException {
        return parseGoods(json);
    }

}
