/*
 * Node with id, name, path and image URL plus two ItemList fields, items and children.
 */
package com.quarivo.f2c.mould.types;

public class Pointer implements Entity {
    public String id;
    public String name;
    public String path;
    public ItemList items;

    public String imageUrl;
    public ItemList children;
}
