package com.quarivo.f2c.mould.types;

/**
 * Named reference with items. desc defaults to an empty string.
 */
public class Reference implements Entity {
    public String id;
    public String name;
    public String desc = "";
    public ItemList items;

    public ItemList children;
    public String summary;
    public ItemList brands;
    public String title;
    public String subtitle;
    public String iconCode;
    public String names;
}
