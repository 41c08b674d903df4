/*
 * Product attributes (discount, color, size, brand, price, stock, rating, weight) in one record
 * with gift card and coupon fields, each set independently.
 */
package com.quarivo.f2c.mould.types;

public class Detail implements Entity {

	public int id;
	public double discount;
	public String name;
	public String desc;
	public String code;
	public String unit;
	public String image;

	public String color;
	public String size;
	public String brand;
	public double price;
	public int count;
	public double rating;
	public int stock;
	public String remark;
	/**
	 * Weight is a plain double; no unit is fixed by this class.
	 */
	public double weight;

    public int type;
    public String giftcardId;
    public String giftcardNumber;
    public String giftcardCreateTime;
    /**
     * Sum and balance are independent doubles; nothing here keeps the balance at or below the sum.
     */
    public double giftcardSum;
    public double giftcardBalance;
    public int status;
    public String couponId;
    public String couponCreateTime;
    /**
     * Coupon dates are held as strings, so comparing them as dates needs parsing first.
     */
    public String couponDateFrom;
    public String couponDateTo;
    public String couponShopId;
    public double couponSum;
    public double couponTotal;
    public int couponType;
    public String couponShopName;
}
