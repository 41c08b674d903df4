package com.quarivo.f2c.mould.types;

import java.util.List;

/**
 * Section holding two untyped lists.
 */
public class Section implements Entity {
    public String title;
    public String subtitle;

    public List items;
    public List rows;
}
