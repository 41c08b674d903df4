/*
 * On flag with options, plus comments list and hasMore flag.
 */
package com.quarivo.f2c.mould.types;

public class Toggle implements Entity {
    public boolean on;
    public ItemList options;

    public ItemList comments;
    public boolean hasMore;
}
