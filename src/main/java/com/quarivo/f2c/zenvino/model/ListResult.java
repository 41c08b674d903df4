/*
 * Pairs a response Status with an untyped records list.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.util.List;

public class ListResult implements Entity {

    public Status status;

    public List records;

}
