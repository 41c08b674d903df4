package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.util.List;

/**
 * A category node; list holds its child nodes.
 */
public class Group implements Entity {

    public String code;

    public String name;

    public int total;

    public List<Group> list;

}
