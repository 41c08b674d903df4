/*
 * Large mutable product record made only of public fields, with no behaviour. Price, weight and
 * the counters are plain ints here, unlike the double prices in other entities, and productId is
 * an int rather than a string. extra refers to an ActivityDetail; reference fields start null,
 * numeric fields zero and flags false.
 */
package com.quarivo.f2c.mould.types;

public class ProductInfo implements Entity {
	public String productName;
	public String category;    // 类别
	public String description;
	public String origin;
	public String color;
	public String size;
	   
	/**
	 * weight and price are ints, so fractional values cannot be stored in them.
	 */
	public int weight;
	public int count;
	public String unit;
	public int price;
	public String tag;
	public String imageInfo;

	public String title;

	public int productId;

	public String coverUrl;
	public int width;
	public int height;

	public String spec;
	public String model;
	public String remark;
	public String brandName;
	public String material;
	public String style;
	public int views;
	public int likes;
	public int favorites;
	public int comments;
	public int rating;
	public int ratingCount;
	public int status;
	public int rank;
	public ActivityDetail extra;
	public int stock;
	public int sales;
	public boolean featured;
	public boolean onSale;
	public String detailUrl;
	public int priority;
	public String shopName;
	public int minOrder;
	public int maxOrder;
	public String note;     // 备注

    public String barcode;
    public String createDate;
    public String summary;
    public String subtitle;
}
