/*
 * Product with price, stock, rating, category and tags, plus coupon fields such as discount,
 * dates, sum and user range.
 */
package com.quarivo.f2c.mould.types;

import java.util.ArrayList;
import java.util.List;

public class Product implements Entity {
    public String id;
    public String name;
    public double price;
    public String imageUrl;
    public double rating;
    public int stock;
    public String brand;
    public int categoryId;
    public boolean onSale;
    public List tags;

    /**
     * Two objects are equal exactly when both are Product and share categoryId; id, name and price
     * are ignored, so products 1 and 2 in category 7 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof Product) {
            Product p = (Product) obj;
            return p != null && p.categoryId == categoryId;
        } else {
            return false;
        }
    }

    public String goodsId;
    public int amount;
    public String number;
    public String date;
    public String title;
    public String code;
    public boolean selected;
    public int discountType;
    public double discount;
    public String subtitle;
    public String dateFrom;
    public String dateTo;
    public double sum;
    public double total;
    public int type;
    public String categoryName;
    /**
     * User range as a typed list of strings.
     */
    public ArrayList<String> userRange;
    public String shopId;
}
