package com.quarivo.f2c.mould.types;

/**
 * Layout config grouping the content, sidebar, header and footer lists plus extra meta.
 */
public class MouldConfig implements Entity {
    public int layout;          
    public String version;
    public ItemList content;
    public ItemList sidebar;
    public ItemList header;
    public ItemList footer;
    public Extra meta;

    public ItemList cat1Items;
    public ItemList cat2Items;
    public ItemList cat3Items;
    public ItemList items;
    public ItemList extras;
    public String category;
    public int totalCount;
    public ItemList goods;
    public KeywordInfo keywordInfo;
    public ItemList goodsList;
    public ItemList categories;
    public ItemList hits;
    public String categoryName;
    public int categoryCount;
    public Extra correction;
    public ItemList countries;
    public ItemList brands;
}
