package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.util.List;

/**
 * list is a raw List, so elements need casting.
 */
public class Group implements Entity {

    public String code;

    public String name;

    public int total;

    public List list;

}
