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
public class OrderDetail2 extends OrderBase implements Entity, Serializable {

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

    public String shippingFee = "0";
    public String invoiceTitle = "";
    public String taxNo = "0";
    public String refundNo = "0";
    public boolean cancelled = false;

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
    public ArrayList c;
    public String d;
    public String h;
    public String i;
    public String e;
    public String a;
    public int f;
    public String g;
    public String s;
    public int o;
    public double p;
    public int q;
    public ArrayList<CouponRule> k;
    public ArrayList<CouponRule> j;
    public ArrayList<CouponRule> l;
    public String n;
    public int m;
    public ArrayList<GoodsDetail> M;
    public ItemList b;
    public String r;
    public int F;
    public int G;
    public int H;
    public int D;
    public int E;
    public double P;
    public double Q;
    public String t;
    public HashMap<String, String> N;
    public String advertisement;
}
