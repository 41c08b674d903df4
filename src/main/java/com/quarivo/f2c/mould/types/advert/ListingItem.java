/*
 * Serializable Entity built on Placeholder, with paging values (pageNo, pageSize, pageCount,
 * total), times as longs and a ContactInfo in meta.
 */
package com.quarivo.f2c.mould.types.advert;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.ItemList;
import java.io.Serializable;
import java.util.ArrayList;

public class ListingItem extends Placeholder implements Entity, Serializable {

    public String path;
    public int height;
    public ContactInfo meta;
    public String imAccount;
    public int rank;
    public int pageSize;
    public int width;
    public long lastSeen;
    public long updatedTime;
    public int total;
    public int importance;
    public double score;
    public int level;
    public long createdTime;
    public int itemType;
    public int status;
    public long expireTime;
    public String title;
    public String subtitle;
    public int pageNo;
    public int pageCount;
    public int sortType;
    public String code;
    public String name;
    public String note;
    /**
     * Raw ArrayList: element types are unchecked until read, and every non-null element must be
     * Serializable for this object to serialize.
     */
    public ArrayList children;
    /**
     * owner is an ItemList, separate from the raw children list.
     */
    public ItemList owner;
    public int flags;

}
