/*
 * Badge text and color, plus a name, an id and two ItemList fields.
 */
package com.quarivo.f2c.mould.types;

public class Badge implements Entity {
    public String text;
    public String color;
    public ItemList items;

    public String name;
    public String id;
    public ItemList cities;
}
