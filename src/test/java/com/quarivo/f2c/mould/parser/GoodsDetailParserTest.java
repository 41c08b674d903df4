/*
 * Builds product detail bodies around a fixed SpuInfo named Coat with goods_status 4. It checks
 * the SKU list GoodsDetailParser derives from attrArr and priceArr and the status it keeps.
 */
package com.quarivo.f2c.mould.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.GoodsSeries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SKU rules of the product detail's parser: attribute values join the goods that list them,
 * bonded stock comes from the price map alone, and a product on sale without SKUs is not on sale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsDetailParserTest {

    /**
     * spu is spliced inside SpuInfo after goods_status, and arrays after data inside returndata,
     * so each must be empty or begin with a comma. For example, parse("", "") gives
     * {"returndata":{"data":{"SpuInfo":{"name":"Coat","goods_status":4}}}}.
     */
    private static GoodsSeries parse(String spu, String arrays) throws Exception {
        return (GoodsSeries) new GoodsDetailParser().parseEntity("{\"returndata\":{\"data\":{\"SpuInfo\":{\"name\":\"Coat\","
                + "\"goods_status\":4" + spu + "}}" + arrays + "}}");
    }

    @Test
    public void attributeValuesJoinTheGoodsThatListThem() throws Exception {
        GoodsSeries product = parse(",\"spuAttribute\":{\"id\":\"88\",\"goods_attr\":[{\"name\":\"Colour\",\"values\":["
                + "{\"id\":\"201\",\"value\":\"Red\"},{\"id\":\"202\",\"value\":\"Blue\"}]}]}",
                ",\"attrArr\":{\"121\":\"[202]\"},\"priceArr\":{\"121\":{\"price\":\"120\",\"inventory\":\"5\"}}");
        // The status stays 4 because the product has a SKU.
        assertEquals(4, product.goodsStatus);
        GoodsDetail goods = product.skuList.get(0);
        assertEquals("121", goods.skuGoodsId);
        assertEquals(5, goods.inventory);
        ItemKey colour = goods.skuAttributes.get(0);
        // Goods 121 lists value id 202, so its colour is Blue; its inventory of 5 comes from
        // priceArr.
        assertEquals("Blue", colour.value);
        // The attribute's name lands in shopId and the goods id 121 in count.
        assertEquals("Colour", colour.shopId);
        assertEquals(121, colour.count);
        // direct-mail goods: an unknown value id is passed over, and goods sharing a value keep their own ids
        product = parse(",\"spuAttribute\":{\"id\":\"88\",\"goods_attr\":[{\"name\":\"Colour\",\"values\":[{\"id\":\"202\",\"value\":\"Blue\"}]}]}",
                ",\"attrArr\":{\"120\":\"[999]\",\"121\":\"[202]\",\"122\":\"[202]\"},\"priceArr\":\"null\"");
        // Here priceArr is the text "null" rather than an object, and the second SKU's Blue value
        // still carries 121.
        assertEquals(121, product.skuList.get(1).skuAttributes.get(0).count);
    }

    @Test
    public void bondedStockComesFromThePriceMap() throws Exception {
        // With attrArr as the text "null", the single SKU comes from the priceArr key 88.
        GoodsSeries product = parse("", ",\"attrArr\":\"null\",\"priceArr\":{\"88\":{\"price\":\"10\",\"inventory\":\"3\",\"promotion_price\":\"8\"}}");
        GoodsDetail goods = product.skuList.get(0);
        assertEquals("88", goods.skuGoodsId);
        assertEquals(3, goods.inventory);
        assertEquals(8.0, goods.skuPromotionPrice, 0);
        // The SKU carries inventory 3 and promotion price 8 from that entry and is marked on sale.
        assertTrue(goods.onSale);
    }

    @Test
    public void onSaleWithoutGoodsIsNotOnSale() throws Exception {
        // A body with neither attrArr nor priceArr yields no SKUs, and goods_status 4 comes back
        // as 0.
        assertEquals(0, parse("", "").goodsStatus);
    }
}
