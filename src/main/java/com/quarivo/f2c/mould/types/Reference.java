/*
 * Named node with description, items, children and brands lists, an icon code and names.
 */
package com.quarivo.f2c.mould.types;

public class Reference implements Entity {
    public String id;
    public String name;
    /**
     * Starts as an empty string.
     */
    public String desc = "";
    public ItemList items;

    public ItemList children;
    public ItemList brands;
    public String iconCode;
    public String names;
}
