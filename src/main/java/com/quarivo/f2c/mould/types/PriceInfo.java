package com.quarivo.f2c.mould.types;

/**
 * Price held as text, defaulting to "0" with an empty unit.
 */
public class PriceInfo implements Entity {
    public int priceType;
    public String price = "0";
    public String currency;
    public String unit = "";
    public String label;
}
