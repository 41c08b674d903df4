package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Item ordered by rank.
 */
public class SortableItem implements Entity, Serializable, Comparable {
    public String name;
    public String label;

    public int rank;

    /**
     * Never returns 0, so equal ranks compare as -1 in both directions. Sorts can therefore give
     * an unstable order for ties.
     */
    public int compareWith(SortableItem another) {
        return rank > another.rank ? 1 : -1;
    }

    @Override
    public int compareTo(Object arg0) {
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
