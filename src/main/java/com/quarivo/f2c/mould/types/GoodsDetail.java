/*
 * Large mutable goods record extending Template, made only of public fields with no behaviour of
 * its own. Prices appear both as doubles (price, promotionPrice, skuPrice) and as strings
 * (promoPrice, groupPrice, shippingFee), so callers must know which form a value uses. Several
 * collections are raw ArrayLists, hence the rawtypes suppression; only attrs, skuAttributes and
 * promotionRules carry element types. comment, remark, categoryName and specText start as empty
 * strings, while every other reference field starts null.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class GoodsDetail extends Template {

    public double price;//商品价格
    public double promotionPrice;//商品促销价格
    public double marketPrice;//商品原价
    public int quantity;//商品数量
    /**
     * comment and remark default to empty strings rather than null, so callers can append or
     * compare without a null check.
     */
    public String comment = "";//商品备注
    public String remark = "";//商品备注
    public long createTime;//创建时间
    public ArrayList promotions;//参加的活动

    public String shopId;//店ID
    public String shopName;//店名

    public String goodsName;//商品名字
    public String coverImage;
    public String goodsImage;
    public String categoryName = "";

    public String goodsId;
    
    public String specText = "";
    
    public String brand;
    public String sku;
    public double rating;
    public int sortIndex;

    /**商品动态属性集 */
    public ArrayList attributes;
    public int stock;

    public String skuCode;
    public String categoryId;
    public String spec;
    public String color;
    public String size;
    public String skuId;
    public String taxRate;
    public String inventoryStatus;
    public String countdownText;
    public int groupCount;
    public String goodsCode;
    /**
     * images and imageUrls are separate arrays; both stay null until assigned.
     */
    public String[] images;
    public String[] imageUrls;
    public String title;
    public String count;
    public String promoPrice;
    public String extraInfo;
    public String attrDesc;
    public String option;
    public String image;
    public String material;
    public String code;
    public String selectable;
    public String storedKey;
    /**
     * remainSeconds and countdown are two independent long fields; setting one does not update the
     * other.
     */
    public long remainSeconds;
    public double discountPrice;
    public ArrayList extras;
    public ArrayList entries;
    public String brandName;
    public String stockInfo;
    public String shippingFee;
    public boolean purchasable;
    public String storeId;
    public String largeImageUrl;
    public ArrayList discounts;
    public String limit;
    public String groupPrice;
    /**
     * attrs and skuAttributes both hold ItemKey elements.
     */
    public ArrayList<ItemKey> attrs;
    public long countdown;
    public String barcode;
    public String unit;
    public int type;
    public String subtitle;
    public int freight;
    /**
     * originalPrice and currentPrice are lists, not numbers, unlike price and marketPrice above.
     */
    public ArrayList originalPrice;
    public ArrayList currentPrice;
    public String thumbnail;
    public String brandId;
    public String available;
    public ArrayList discount;
    public boolean pinned;
    public int overseas;
    public boolean onSale;
    public boolean skuOnSale;
    public String currencyId;
    public String spuCategoryId;
    public int inventory;
    public String manufacturerId;
    public String saleCount;
    public String commentCount;
    public String skuGoodsId;
    public String spuName;
    public int countryId;
    public String goodsCount;
    public String spuBrandName;
    public String spuShopName;
    public String spuShopId;
    public String spuBrandId;
    public double skuPrice;
    public double unitPrice;
    public double skuPromotionPrice;
    public double basePrice;
    public double freightAmount;
    public ArrayList spuFreightRules;
    public String identification;
    public String spuAdvertisement;
    public String skuImageUrl;
    public ArrayList<ItemKey> skuAttributes;
    /**
     * Typed list of CouponRule, unlike the raw promotions list near the top.
     */
    public ArrayList<CouponRule> promotionRules;
    public int purchaseLimit;
    public String promoText;
    public String transactionId;
    public String note;
    public double activityPrice;
    public int grouponStock;
    public String lockState;
}
