/*
 * Pairs a response Status with an ItemList held in data.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;

public class PageResult implements Entity {

    public Status status;

    public ItemList data;

}
