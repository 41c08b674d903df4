/*
 * Serializable template extending Placeholder, with category, tags, ordering, weight, visibility
 * flags, image, attributes, stock and limit.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;

public class Template extends Placeholder implements Entity, Serializable {
    public String id;
    public String name;
    public String category;
    public ArrayList tags;
    public int sortOrder;
    /**
     * Starts as an empty string.
     */
    public String description = "";
    public double weight;
    /**
     * Enabled and visible both start true.
     */
    public boolean enabled = true;
    public boolean visible = true;
    public String imageUrl;

    /**
     * Starts at 0.
     */
    public int version = 0;

    public ArrayList attrs;
    public String tip;
    public ArrayList<ItemKey> attributes;
    public int stock;
    public int limit;
    public String remark;
}
