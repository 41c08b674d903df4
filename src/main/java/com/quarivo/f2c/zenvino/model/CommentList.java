/*
 * Pairs a response Status with a raw, untyped items list.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;

import java.util.List;

public class CommentList implements Entity {

    public Status status;

    public List items;

}
