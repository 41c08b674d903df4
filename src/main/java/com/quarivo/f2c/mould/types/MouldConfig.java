/*
 * Page configuration holding a layout code, version, content, sidebar, header and footer lists,
 * and category, hit, country and brand lists.
 */
package com.quarivo.f2c.mould.types;

public class MouldConfig implements Entity {
    /**
     * Int layout code; its meaning is set by whatever reads this config.
     */
    public int layout;          
    public String version;
    public ItemList content;
    public ItemList sidebar;
    public ItemList header;
    public ItemList footer;
    public Extra meta;

    public ItemList extras;
    public ItemList categories;
    public ItemList hits;
    public String categoryName;
    public int categoryCount;
    public Extra correction;
    public ItemList countries;
    public ItemList brands;
}
