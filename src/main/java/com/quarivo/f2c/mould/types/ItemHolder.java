package com.quarivo.f2c.mould.types;

/**
 * Pairs a name with one ProductInfo2.
 */
public class ItemHolder implements Entity {
     public String name;
     public ProductInfo2 product;

    public ProductInfo2 afterSale;
    public String status;
}
