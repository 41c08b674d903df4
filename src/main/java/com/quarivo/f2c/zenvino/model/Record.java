/*
 * Serializable page record: a Status and ItemList plus a name, description, page number and page
 * size.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

import java.io.Serializable;

public class Record implements Entity, Serializable {

    public Status status;

    public ItemList info;

    public String name;

    public String desc;

    public int pageNum;

    public int pageSize;

}
