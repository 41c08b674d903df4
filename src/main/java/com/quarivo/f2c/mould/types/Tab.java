/*
 * Tab with title, icon, id and items, plus province list and count, status and version.
 */
package com.quarivo.f2c.mould.types;

public class Tab implements Entity {
    public String title;
    public String icon;
    public String id;
    public ItemList items;

    public ItemList provinces;
    public String proCount;
    public String status;
    public String version;
}
