/*
 * Serializable display record with icon, title, link and pixel size, plus goods fields such as
 * brand, name, price, count and tag.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ItemInfo implements Entity, Serializable {
    public String iconUrl;
    public String title;
    public String subtitle;
    public String linkUrl;
    public int width;
    public int height;

    public String countText;
    public String imageUrl;
    public String brand;
    public String name;
    public String price;
    /**
     * Count and price are strings here, unlike the int width and height.
     */
    public String count;
    public String tag;
}
