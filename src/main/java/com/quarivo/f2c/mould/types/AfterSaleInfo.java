/*
 * Besides the product fields it carries after-sale data: cause and content text, money amounts as
 * doubles, and audit status both as a code and as text. Picture data is held as strings, an array
 * and a count, which nothing here keeps in step. It does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
package com.quarivo.f2c.mould.types;

/**
 * Plain product record with no behaviour. Every field is public and set directly.
 */
public class AfterSaleInfo implements Entity {
	public long id;
	public String title;
	public String summary;
	public double price;
	public String category;
	public String brand;
	public String url;
	public String color;
	public String size;
	public String material;
	public String[] tags;
	public int sortIndex;
	public boolean enabled;
	public int rank;
	public int level; 
	public int sales;
	public double score;
	public int stock;
	public String remark;
	public double weight;
	public double volume;
	public long timestamp;

    public String m;
    public int r;
    public String u;
    public String v;
    public String complaintPictures;
    public int afterSaleType;
    public String cancelCode;
    public String cause;
    public String auditingStatusStr;
    public int causeType;
    public String content;
    public double shouldPayMoney;
    public double moneyReturn;
    public double giftcardMoney;
    public boolean refund;
    public long orderId;
    public int pictureNum;
    public int auditingStatus;
    public int quantity;
    public String lastDesc;
    public String complain;
    public String companyName;
    public String companyCode;
    public String pictures;
    public double totalReturn;
    public String[] pictureUrls;
    /**
     * A raw long here, unlike the String createTime of Comment and CommentItem.
     */
    public long createTime;
}
