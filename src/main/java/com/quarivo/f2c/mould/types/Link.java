/*
 * Link title, URL, target and ItemList children, plus name, id, area count and areas.
 */
package com.quarivo.f2c.mould.types;

public class Link implements Entity {
    public String title;
    public String url;
    public String target;
    public ItemList children;

    public String name;
    public String id;
    public String areaCount;
    public ItemList areas;
}
