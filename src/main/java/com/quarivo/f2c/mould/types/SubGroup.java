package com.quarivo.f2c.mould.types;

/**
 * A named subgroup of items.
 */
public class SubGroup implements Entity {
	public String name;
	public ItemList items;

    public String total;
    public ItemList list;
    public String count;
    public String title;
}
