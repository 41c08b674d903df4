package com.quarivo.f2c.mould.types;

/**
 * Pairs a name with one AfterSaleInfo.
 */
public class ItemHolder implements Entity {
     public String name;
     public AfterSaleInfo product;

    public AfterSaleInfo afterSale;
    public String status;
}
