/*
 * Goods and order data in one class, extending OrderBase. Apart from the defaults it is plain
 * public fields, and its only behaviour is findGoods, a linear search of goodsList. goodsList and
 * extras are raw collections, so element types are not checked when items are added, only when
 * findGoods casts them.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Many string fields start at "0" rather than null, so parsing them as numbers does not fail on a
 * fresh object.
 */
@SuppressWarnings("rawtypes")
public class GoodsSeries extends OrderBase implements Entity, Serializable {

    /**
     * note and invoiceTitle start as empty strings rather than "0", unlike the other text
     * defaults.
     */
    public String note = "";
    public double freight;//运费
    public double balance;//钱包余额

    public String prepayId = "0";//第三方支付号
    public String transactionId = "0";//交易序号
    public String tradeState = "0";
    public double weight = 0;
    public double volume = 0;

    public double totalPrice;
    public double paidPrice;//已付款


    public String orderType = "0";
    public String channel = "0";
    public String expireTime = "0";

    public int pageSize = 0;
    public int totalCount = 0;
    public int retryCount = 0;
    public int flag = 0;

    /**
     * shippingFee is text, while freight above is a double; nothing links the two.
     */
    public String shippingFee = "0";
    public String invoiceTitle = "";
    public String taxNo = "0";
    public String refundNo = "0";
    public boolean cancelled = false;

   	/**
   	 * findGoods casts every element to GoodsDetail, so this list must hold only GoodsDetail
   	 * objects or a search throws ClassCastException.
   	 */
   	public ArrayList goodsList;
	public HashMap extras;
	public int rank;

    /**
     * Matches by reference or by equals, so a null id finds a goods entry whose id is null;
     * returns null when there is no list or no match.
     */
    public GoodsDetail findGoods(String id) {
    	if (this.goodsList != null) {
    		Iterator ii = this.goodsList.iterator();
    		while(ii.hasNext()) {
    			GoodsDetail detail = (GoodsDetail)ii.next();
    			// The first match in list order wins. Example: with ids "1", "2", "2" in the list,
    			// findGoods("2") returns the second entry and never reaches the third.
    			if (detail.id == id || (detail.id != null && detail.id.equals(id))) {
    				return detail;
    			}
    		}
    	}
    	
    	return null;
    }

    public String seriesInfo;
    public int purchaseStatus;
    public CharSequence titleTag;
    public double marketPrice;
    public double salePrice;
    public ItemList coupons;
    public String selectedGoodsNo;
    public String lockState;
    public boolean favorited;
    public String summary;
    public String productId;
    public int saleState;
    public int type;
    public CharSequence discount;
    public double price;
    public ItemList details;
    public String remark;
    public String attrDesc;
    public String seriesId;
    public String sellerId;
    public String goodsId;
    public String clipId;
    public String title;
    public int saleType;
    public int firstTagFlag;
    public int secondTagFlag;
    public ItemList detailList;
    public boolean isLiked;
    public String picture;
    public ArrayList freightRules;
    public String spuAdvertisement;
    public String brandId;
    public String brandName;
    public String shopName;
    public String shopId;
    public int goodsStatus;
    public String categoryId;
    public String spuName;
    public int promotionType;
    public double activityPrice;
    public int grouponStock;
    public ArrayList<CouponRule> grouponRules;
    public ArrayList<CouponRule> secondKillRules;
    public ArrayList<CouponRule> promotionRules;
    public String promoText;
    public int promotionLimit;
    /**
     * Typed as GoodsDetail, but findGoods never searches it; only goodsList is examined.
     */
    public ArrayList<GoodsDetail> skuList;
    public ItemList spuImages;
    public String sendGoodsCountry;
    public int returnable;
    public int bondedId;
    public int bondedLimit;
    public int sendGoodsCountryId;
    public int otherSendCountry;
    public double minPrice;
    public double maxPrice;
    public String spuId;
    public HashMap<String, String> specParams;
    public String advertisement;
}
