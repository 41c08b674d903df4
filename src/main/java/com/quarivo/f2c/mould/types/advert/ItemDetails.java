/*
 * Serializable Entity whose public fields are also reached through accessors; count, title and
 * label have setters but no getters, so they are read straight from the fields.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class ItemDetails implements Entity, Serializable {

    public String category;
    public String brand;
    public double rating;
    public double price;
    /**
     * stock and count are separate ints; setStock and setCount each write only their own field.
     */
    public int stock;
    public String subCategory;
    public String shop;
    public String imageUrl;
    public int count;
    public String title;
    public String label;

    public String getCategory() {
        return category;
    }

    public String getBrand() {
        return brand;
    }

    public double getRating() {
        return rating;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getShop() {
        return shop;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the value unchecked, so a negative or NaN price reaches getPrice as given.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    /**
     * Stores any int, negative included; nothing clamps stock to zero.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Like setPrice, the rating is stored unchecked, negative or NaN included.
     */
    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Null is stored as is, so getImageUrl may return null.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
