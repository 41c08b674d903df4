/*
 * Serializable product spec with name, price, stock, color, size, material and brand, plus brand
 * profile fields such as logo, image path and country.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Spec implements Entity, Serializable {
    public String name;
    /**
     * Price and stock are strings starting as "0" rather than numbers.
     */
    public String price = "0";
    public String stock = "0";
    
    public String color;
    public String size;
    public String material;
    public String brand;

    public String brandName;
    public String logoUrl;
    public String concernCount;
    public String id;
    public String imgPath;
    public String active;
    public String countryId;
    public String describe;
    public String count;
}
