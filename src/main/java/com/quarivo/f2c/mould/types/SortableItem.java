/*
 * Serializable item ordered by its int rank, carrying name, label, image URLs, type, description,
 * title and index.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class SortableItem implements Entity, Serializable, Comparable {
    public String name;
    public String label;

    public int rank;

    /**
     * Returns 0 for equal ranks, so ties compare consistently in both directions.
     */
    public int compareWith(SortableItem another) {
        // Integer.compare gives the sign without subtracting, so ranks such as Integer.MAX_VALUE
        // and -1 still order correctly.
        return Integer.compare(rank, another.rank);
    }

    @Override
    public int compareTo(Object arg0) {
        // Casts the argument, so comparing with a non-SortableItem throws ClassCastException.
        return compareWith((SortableItem) arg0);
    }

    public String imageUrl;
    public int type;
    public String url;
    public String desc;
    public String description;
    public String title;
    public int index;
    public String originalUrl;
    public String thumbUrl;
}
